package com.tormeria.diligent.server;

import com.google.gson.JsonObject;
import com.tormeria.diligent.server.Server.Fail;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.tormeria.diligent.server.Server.num;
import static com.tormeria.diligent.server.Server.text;

/** The backend stand-in's methods of accounts, the personal centre and the company's profile. */
class AccountApi {
    static final String NO_USER = "指定用户信息不存在。";

    /** Whether the operation is of the Type asked for; Type 2, the feed's, takes in praise posts' (3). */
    static boolean ofType(JsonObject operation, int type) {
        return num(operation, "Type") == type || type == 2 && num(operation, "Type") == 3;
    }

    static void register(Map<String, Server.Method> methods) {
        methods.put("uc.user.userlogin", (db, p) -> {
            JsonObject user = byMobile(db, text(p, "UserName"));
            if (user == null || !text(user, "UserPassword").equals(text(p, "Password"))) {
                throw new Fail("手机号或密码错误");
            }
            return OrganizationApi.userView(db, user);
        });

        methods.put("uc.user.insertuser", (db, p) -> {
            String mobile = text(p, "LinkMobile");
            if (byMobile(db, mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("UserName", mobile);
            user.addProperty("TrueName", text(p, "TrueName"));
            user.addProperty("UserPassword", text(p, "UserPassword"));
            user.addProperty("UserRegMobile", mobile);
            user.addProperty("LinkMobile", mobile);
            user.addProperty("EnterpriseBasicInfoID", 0);
            user.addProperty("UserLevel", 1);
            user.addProperty("UserScore", 0);
            user.addProperty("Sex", 0);
            user.addProperty("UserFace", "");
            user.addProperty("UserGroupID", num(p, "UserGroupID"));
            user.addProperty("AreaID", num(p, "AreaID"));
            user.addProperty("UserRegTime", Server.now());
            return Server.result(db.insert("users", user));
        });

        methods.put("uc.user.getenterprisebasicinfolist", (db, p) -> {
            String code = text(p, "InvitationCodeNum");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject company : db.where("companies", c -> text(c, "InvitationCodeNum").equals(code))) {
                rows.add(companyView(company));
            }
            return Server.page(rows, p);
        });

        methods.put("uc.user.getenterprisebasicinfo", (db, p) ->
                companyView(db.need("companies", num(p, "EnterpriseBasicInfoID"), "指定企业信息不存在。")));

        methods.put("uc.user.updateenterprisebasicinfo", (db, p) -> {
            JsonObject company = db.need("companies", num(p, "EnterpriseBasicInfoID"), "指定企业信息不存在。");
            for (String key : new String[]{"EnterpriseBasicInfoName", "EnterpriseReferred", "EnterpriseNO",
                    "ContactUser", "Founder", "Enterprisetype", "EnterpriseUserCount", "EnterpriseDescription", "State"}) {
                if (!text(p, key).isEmpty()) {
                    Server.patch(company, p, key);
                }
            }
            return Server.ok();
        });

        methods.put("uc.user.insertuseropration", (db, p) -> {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"UserID", "Applicant", "Type", "Module", "CompanyID", "RewardScore", "OprationType"}) {
                row.addProperty(key, num(p, key));
            }
            for (String key : new String[]{"OprationTitle", "OprationContent", "Mark"}) {
                row.addProperty(key, text(p, key));
            }
            if (num(row, "Applicant") == 0) {
                row.addProperty("Applicant", num(p, "UserID"));
            }
            JsonObject applicant = db.byId("users", num(row, "Applicant"));
            row.addProperty("ApplicantName", applicant == null ? "" : text(applicant, "TrueName"));
            row.addProperty("UserFace", applicant == null ? "" : text(applicant, "UserFace"));
            row.addProperty("AuditorsStatus", 0);
            row.addProperty("ApplyDate", Server.now());
            row.addProperty("OperatingDate", Server.now());
            return Server.result(db.insert("operations", row));
        });

        methods.put("uc.user.getuseroprationlist", (db, p) -> {
            int userId = num(p, "UserID");
            int companyId = num(p, "CompanyID");
            int type = num(p, "Type");
            int status = num(p, "Status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : db.where("operations", r -> (userId == 0 || num(r, "UserID") == userId)
                    && (companyId == 0 || num(r, "CompanyID") == companyId)
                    && (type == 0 || ofType(r, type))
                    && (status == 0 || num(r, "AuditorsStatus") == status))) {
                // The applicant's current name and face, as they may have changed since.
                JsonObject view = row.deepCopy();
                JsonObject applicant = db.byId("users", num(row, "Applicant"));
                if (applicant != null) {
                    view.addProperty("ApplicantName", text(applicant, "TrueName"));
                    view.addProperty("UserFace", text(applicant, "UserFace"));
                }
                rows.add(view);
            }
            Server.newestFirst(rows, "ApplyDate", "UserOprationID");
            return Server.page(rows, p);
        });

        methods.put("uc.user.audituseropration", (db, p) -> {
            int status = num(p, "Status");
            int userId = num(p, "UserID");
            List<JsonObject> rows;
            if (num(p, "UserOprationID") != 0) {
                JsonObject row = db.need("operations", num(p, "UserOprationID"), "指定的申请不存在。");
                JsonObject auditor = db.byId("users", userId);
                row.addProperty("AuditorsUserId", userId);
                row.addProperty("AuditorName", auditor == null ? "" : text(auditor, "TrueName"));
                rows = List.of(row);
            } else {
                int type = num(p, "Type");
                rows = db.where("operations", r -> ofType(r, type) && num(r, "UserID") == userId);
            }
            for (JsonObject row : rows) {
                row.addProperty("AuditorsStatus", status);
                row.addProperty("AuditorsDate", Server.now());
            }
            return Server.ok();
        });

        methods.put("uc.user.getuserinfobymobile", (db, p) -> {
            JsonObject user = byMobile(db, text(p, "Mobile"));
            if (user == null) {
                throw new Fail("该手机号未注册");
            }
            return OrganizationApi.userView(db, user);
        });

        methods.put("uc.user.updateuserpwd", (db, p) -> {
            JsonObject user = db.need("users", num(p, "UserID"), NO_USER);
            String old = text(p, "OldPassword");
            if (!old.isEmpty() && !old.equals(text(user, "UserPassword"))) {
                throw new Fail("原密码错误");
            }
            user.addProperty("UserPassword", text(p, "NewPassword"));
            return Server.ok();
        });

        methods.put("uc.user.getuserbyid", (db, p) ->
                OrganizationApi.userView(db, db.need("users", num(p, "UserID"), NO_USER)));

        methods.put("uc.user.updateuser", (db, p) -> {
            JsonObject user = db.need("users", num(p, "UserID"), NO_USER);
            Server.patch(user, p, "TrueName", "Sex", "UserFace", "Nick", "Birthday");
            if (p.containsKey("CompanyID")) {
                user.addProperty("EnterpriseBasicInfoID", num(p, "CompanyID"));
            }
            return Server.ok();
        });

        methods.put("uc.user.userphotoupload", (db, p) -> {
            byte[] bytes;
            try {
                // A '+' that the form encoding turned into a space is put back.
                bytes = Base64.getMimeDecoder().decode(text(p, "ImagePath").replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片数据有误");
            }
            if (bytes.length == 0) {
                throw new Fail("图片数据有误");
            }
            String path = "upload/" + (db.images.size() + 1) + ".jpg";
            db.images.put(path, bytes);
            return Server.result(path);
        });

        methods.put("uc.user.getuserpraiselist", (db, p) -> {
            int userId = num(p, "UserID");
            int companyId = num(p, "CompanyID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject praise : db.where("praises", r -> (userId == 0 || num(r, "PlusUserID") == userId)
                    && (companyId == 0 || num(r, "CompanyID") == companyId))) {
                JsonObject item = praise.deepCopy();
                JsonObject giver = db.byId("users", num(praise, "ApplyUserID"));
                item.addProperty("UserFace", giver == null ? "" : text(giver, "UserFace"));
                if (text(item, "ApplyUserName").isEmpty() && giver != null) {
                    item.addProperty("ApplyUserName", text(giver, "TrueName"));
                }
                String title = text(praise, "PraiseContentTitle");
                JsonObject journal = db.byId("journals", num(praise, "ContentID"));
                if (journal != null) {
                    title = text(journal, "UserJournalTitle").isEmpty()
                            ? text(journal, "UserJournalContent") : text(journal, "UserJournalTitle");
                }
                item.addProperty("UserJournalTitle", title);
                rows.add(item);
            }
            Server.newestFirst(rows, "CreateDate", "UserPraiseID");
            return Server.page(rows, p);
        });
    }

    /** The user whose login name or registered phone is the number, or null. */
    static JsonObject byMobile(Server db, String mobile) {
        if (mobile.isEmpty()) {
            return null;
        }
        for (JsonObject user : db.table("users")) {
            if (mobile.equals(text(user, "UserName")) || mobile.equals(text(user, "UserRegMobile"))) {
                return user;
            }
        }
        return null;
    }

    /** A copy of the company, with its headcount as its profile gives it. */
    static JsonObject companyView(JsonObject company) {
        JsonObject view = company.deepCopy();
        view.addProperty("EnterpriseUserCount", num(company, "EnterpriseUserCount"));
        view.addProperty("EnterpriseDescription", text(company, "EnterpriseDescription"));
        return view;
    }
}
