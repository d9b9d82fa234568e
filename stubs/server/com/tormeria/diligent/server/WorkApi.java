/*
 * Registers the handlers for journals, comments and praises, notices, notes and targets, all of
 * which read and write the shared Server tables through where, need, insert and delete. The
 * journal list filters by type, owner, department and PlanDate, then adds author, praise and
 * comment lists to each page item. The plan cards use periodStart and record to find a user's log
 * for the current period and for the next one. Comments and praises write an operations row for
 * the author, and praise can add score. A target creates one targetUsers row per department
 * member, and approval grants RewardScore to each member only once.
 */
package com.tormeria.diligent.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeria.diligent.server.Server.Fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.tormeria.diligent.server.Server.newestFirst;
import static com.tormeria.diligent.server.Server.now;
import static com.tormeria.diligent.server.Server.num;
import static com.tormeria.diligent.server.Server.ok;
import static com.tormeria.diligent.server.Server.page;
import static com.tormeria.diligent.server.Server.result;
import static com.tormeria.diligent.server.Server.text;

/**
 * The backend stand-in's methods of work logs and plans (journals of Type 1), the feed's talk
 * (Type 2) and praise (Type 3) posts with their comments and praises, notices, notes and targets.
 */
class WorkApi {
    /** The Calendar field of each PlanType: 1 year, 2 month, 3 week, 4 day. */
    private static final int[] PERIOD = {Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_MONTH};

    static void register(Map<String, Server.Method> methods) {
        // ---- journals ----
        methods.put("uc.user.getuserjournalpagelist", (db, p) -> {
            int type = num(p, "Type");
            int companyId = num(p, "CompanyID");
            int userId = num(p, "UserID");
            int journalId = num(p, "UserJournalID");
            int planType = num(p, "PlanType");
            int departmentId = num(p, "DepartmentID");
            String[] day = text(p, "PlanDate").trim().isEmpty() ? new String[0] : text(p, "PlanDate").trim().split("-");
            int year = day.length > 0 ? Server.toInt(day[0]) : num(p, "Year");
            int month = day.length > 1 ? Server.toInt(day[1]) : num(p, "Month");
            int date = day.length > 2 ? Server.toInt(day[2]) : 0;
            List<JsonObject> rows = db.where("journals", j -> {
                int t = num(j, "Type");
                int author = num(j, "UserID");
                if (type == 4 ? t != 2 && t != 3 : type != 0 && t != type) {
                    return false;
                }
                if (companyId != 0 && num(j, "CompanyID") != companyId || userId != 0 && author != userId
                        || journalId != 0 && num(j, "UserJournalID") != journalId
                        || planType != 0 && num(j, "PlanType") != planType) {
                    return false;
                }
                if (departmentId != 0 && db.where("relations", r -> num(r, "UserID") == author
                        && num(r, "DepartmentID") == departmentId).isEmpty()) {
                    return false;
                }
                if (year == 0 && month == 0 && date == 0) {
                    return true;
                }
                Calendar c = calendar(text(j, "PlanDate"));
                return c != null && (year == 0 || c.get(Calendar.YEAR) == year)
                        && (month == 0 || c.get(Calendar.MONTH) + 1 == month)
                        && (date == 0 || c.get(Calendar.DAY_OF_MONTH) == date);
            });
            newestFirst(rows, "CreateDate", "UserJournalID");
            JsonObject data = page(rows, p);
            JsonArray items = data.getAsJsonArray("Items");
            for (int i = 0; i < items.size(); i++) {
                items.set(i, journalView(db, items.get(i).getAsJsonObject()));
            }
            return data;
        });

        methods.put("uc.user.getmyjournallist", (db, p) -> {
            int userId = num(p, "UserID");
            JsonArray list = new JsonArray();
            for (int planType = 1; planType <= 4; planType++) {
                Calendar start = periodStart(new Date(), planType);
                JsonObject record = record(db, userId, planType, start);
                JsonObject work = new JsonObject();
                work.addProperty("UserID", userId);
                work.addProperty("PlanType", planType);
                work.addProperty("UserJournalID", record == null ? 0 : num(record, "UserJournalID"));
                start.add(PERIOD[planType - 1], 1);
                // Done once this period's summary and the next period's plan are written, as the
                // card's prompt asks.
                JsonObject next = record(db, userId, planType, start);
                boolean done = record != null && !text(record, "JournalSummary").isEmpty()
                        && next != null && !text(next, "UserJournalContent").isEmpty();
                work.addProperty("IsFinished", done ? 2 : 1);
                work.addProperty("DateLine", timeLeft(start.getTimeInMillis() - System.currentTimeMillis()));
                list.add(work);
            }
            return result(list);
        });

        methods.put("uc.user.getmythisandnextjournal", (db, p) -> {
            int userId = num(p, "UserID");
            int planType = Math.max(1, Math.min(4, num(p, "PlanType")));
            Calendar start = periodStart(new Date(), planType);
            JsonObject current = record(db, userId, planType, start);
            start.add(PERIOD[planType - 1], 1);
            JsonObject next = record(db, userId, planType, start);
            JsonArray list = new JsonArray();
            if (current != null) {
                current = current.deepCopy();
                current.addProperty("AdjustScore", 1);
                list.add(current);
            }
            if (next != null) {
                next = next.deepCopy();
                next.addProperty("AdjustScore", 2);
                list.add(next);
            }
            return result(list);
        });

        methods.put("uc.user.insertuserjournal", (db, p) -> {
            JsonObject user = db.need("users", num(p, "UserID"), AccountApi.NO_USER);
            int type = Math.max(1, num(p, "Type"));
            JsonObject journal = row(p, new String[]{"UserID", "CompanyID", "PlanType"},
                    "UserJournalTitle", "UserJournalContent");
            journal.addProperty("Type", type);
            journal.addProperty("Status", 1);
            journal.addProperty("CreateDate", now());
            if (type == 1) {
                journal.addProperty("PlanDate", date(text(p, "PlanDate"), false));
            }
            for (String key : new String[]{"JournalSummary", "ImageUrl", "ToUserID", "ToUserName"}) {
                if (!text(p, key).isEmpty()) {
                    journal.addProperty(key, text(p, key));
                }
            }
            int id = db.insert("journals", journal);
            db.addScore(num(user, "UserID"), 1, type);
            return result(id);
        });

        methods.put("uc.user.updateuserjournal", (db, p) -> {
            JsonObject journal = db.need("journals", num(p, "UserJournalID"), "日志不存在");
            Server.patch(journal, p, "UserJournalContent");
            if (p.containsKey("JournalSummary")) {
                if (text(p, "JournalSummary").isEmpty()) {
                    journal.remove("JournalSummary");
                } else {
                    journal.addProperty("JournalSummary", text(p, "JournalSummary"));
                }
            }
            return ok();
        });

        // ---- comments and praises, on logs and feed posts alike ----
        methods.put("uc.user.insertuserjournalcomment", (db, p) -> {
            JsonObject journal = db.need("journals", num(p, "UserJournalID"), "日志不存在");
            JsonObject comment = row(p, new String[]{"CreateUserID", "UserJournalID", "CommentUser"}, "CommentDesc");
            comment.addProperty("Type", num(journal, "Type") == 1 ? 1 : 2);
            comment.addProperty("CreateDate", now());
            int id = db.insert("comments", comment);
            notify(db, journal, num(p, "CreateUserID"), 3, text(p, "CommentDesc"));
            return result(id);
        });

        methods.put("uc.user.deleteuserjournalcomment", (db, p) -> {
            int id = num(p, "JournalCommentID");
            db.delete("comments", c -> num(c, "UserJournalCommentID") == id);
            return ok();
        });

        methods.put("uc.user.insertuserpraise", (db, p) -> {
            JsonObject journal = db.need("journals", num(p, "ContentID"), "内容不存在");
            int giver = num(p, "ApplyUserID");
            int receiver = num(journal, "UserID");
            int praiseType = Math.max(1, num(p, "PraiseType"));
            int type = Math.max(1, num(p, "Type"));
            int score = num(p, "PraiseScore");
            if (praiseType == 2 && (score < 1 || score > 10)) {
                throw new Fail("分数须在1到10之间");
            }
            if (!db.where("praises", r -> num(r, "ContentID") == num(journal, "UserJournalID")
                    && num(r, "ApplyUserID") == giver && num(r, "PraiseType") == praiseType
                    && num(r, "Type") == type).isEmpty()) {
                throw new Fail(praiseType == 2 ? "你已经打过分" : "你已经赞过了");
            }
            JsonObject praise = row(p, new String[]{"CompanyID", "ContentID", "PraiseScore", "Status"},
                    "PraiseContentTitle", "PraiseReaSon", "PraiseContents");
            praise.addProperty("PlusUserID", receiver);
            praise.addProperty("ApplyUserID", giver);
            praise.addProperty("ApplyUserName", name(db, giver));
            praise.addProperty("PraiseType", praiseType);
            praise.addProperty("Type", type);
            praise.addProperty("UserJournalID", num(journal, "UserJournalID"));
            if (text(praise, "PraiseContents").isEmpty()) {
                praise.addProperty("PraiseContentTitle", text(journal, "UserJournalTitle"));
                praise.addProperty("PraiseContents", text(journal, "UserJournalContent"));
            }
            praise.addProperty("CreateDate", now());
            int id = db.insert("praises", praise);
            if (praiseType == 2 || type == 3) {
                db.addScore(receiver, score, praiseType == 2 ? 1 : 3);
            }
            String kind = num(journal, "Type") == 1 ? "日志" : num(journal, "Type") == 3 ? "表扬" : "说说";
            notify(db, journal, giver, praiseType == 2 ? 2 : 1,
                    praiseType == 2 ? "给你的日志加了" + score + "分" : "赞了你的" + kind);
            return result(id);
        });

        methods.put("uc.user.deleteuserpraisebyid", (db, p) -> {
            int id = num(p, "UserPraiseID");
            db.delete("praises", r -> num(r, "UserPraiseID") == id);
            return ok();
        });

        // ---- notices; noticeReads holds one row per notice a user has read ----
        methods.put("uc.user.getmynoticelist", (db, p) -> notices(db, p, num(p, "UserID")));

        methods.put("uc.user.getenterprisenoticelist", (db, p) -> notices(db, p, num(p, "UserID")));

        methods.put("uc.user.updatemynoticereadstatus", (db, p) -> {
            JsonObject user = db.need("users", num(p, "UserID"), AccountApi.NO_USER);
            int companyId = num(user, "EnterpriseBasicInfoID");
            for (JsonObject notice : db.where("notices", n -> num(n, "EnterpriseBasicInfoID") == companyId)) {
                markRead(db, num(notice, "EnterpriseNoticeID"), num(user, "UserID"));
            }
            return ok();
        });

        methods.put("uc.user.insertenterprisenotice", (db, p) -> {
            JsonObject notice = row(p, new String[]{"EnterpriseBasicInfoID", "CreateUser"},
                    "EnterpriseNoticeTitle", "EnterpriseNoticeContent");
            notice.addProperty("status", 1);
            notice.addProperty("CreateDate", now());
            int id = db.insert("notices", notice);
            markRead(db, id, num(p, "CreateUser"));
            return result(id);
        });

        methods.put("uc.user.updateenterprisenotice", (db, p) -> {
            JsonObject notice = db.need("notices", num(p, "EnterpriseNoticeID"), "公告不存在");
            Server.patch(notice, p, "EnterpriseNoticeTitle", "EnterpriseNoticeContent", "status");
            return ok();
        });

        methods.put("uc.user.deleteenterprisenotice", (db, p) -> {
            int id = num(p, "EnterpriseNoticeID");
            db.delete("notices", n -> num(n, "EnterpriseNoticeID") == id);
            db.delete("noticeReads", r -> num(r, "EnterpriseNoticeID") == id);
            return ok();
        });

        // ---- notes (feedbacks of Type 3; Types 1 and 2 are the personal centre's feedback) ----
        methods.put("uc.user.getmyfeedbacklist", (db, p) -> {
            int userId = num(p, "UserID");
            int type = num(p, "Type");
            int companyId = num(p, "CompanyID");
            List<JsonObject> rows = db.where("feedbacks", f -> num(f, "UserID") == userId
                    && (type == 0 || num(f, "Type") == type)
                    && (companyId == 0 || num(f, "EnterpriseBasicInfoID") == companyId));
            newestFirst(rows, "CreateDate", "FeedbackID");
            return page(rows, p);
        });

        methods.put("uc.user.insertfeedback", (db, p) -> {
            JsonObject note = row(p, new String[]{"UserID", "Type", "WebCategoryID"}, "FeedBackTitle", "Contents");
            note.addProperty("TrueName", name(db, num(p, "UserID")));
            note.addProperty("EnterpriseBasicInfoID", num(p, "CompanyID"));
            note.addProperty("Status", 1);
            note.addProperty("CreateDate", now());
            return result(db.insert("feedbacks", note));
        });

        methods.put("uc.user.updatefeedback", (db, p) -> {
            Server.patch(db.need("feedbacks", num(p, "FeedbackID"), "记事不存在"), p, "FeedBackTitle", "Contents");
            return ok();
        });

        methods.put("uc.user.deletefeedback", (db, p) -> {
            int id = num(p, "FeedbackID");
            db.delete("feedbacks", f -> num(f, "FeedbackID") == id);
            return ok();
        });

        // ---- targets; targetUsers holds one row per member ----
        methods.put("uc.user.gettaskchallengeslist", (db, p) -> {
            int companyId = num(p, "CompanyID");
            int userId = num(p, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject target : db.where("targets", t -> num(t, "EnterpriseBasicInfoID") == companyId
                    && (userId == 0 || !db.where("targetUsers", u -> num(u, "UserID") == userId
                    && num(u, "TaskChallengesID") == num(t, "TaskChallengesID")).isEmpty()))) {
                rows.add(targetView(db, target));
            }
            newestFirst(rows, "ReleaseTime", "TaskChallengesID");
            return page(rows, p);
        });

        methods.put("uc.user.gettaskchallengesbyid", (db, p) ->
                targetView(db, db.need("targets", num(p, "TaskChallengesID"), "目标不存在")));

        methods.put("uc.user.inserttaskchallenges", (db, p) -> {
            JsonObject target = row(p, new String[]{"EnterpriseBasicInfoID", "TaskType", "RewardScore"},
                    "TaskToUser", "TaskToName", "TaskTitle", "TaskContents", "ReleasePerson");
            target.addProperty("TaskStartTime", date(text(p, "TaskStartTime"), false));
            target.addProperty("TaskEndTime", date(text(p, "TaskEndTime"), true));
            target.addProperty("ReleaseTime", now());
            target.addProperty("ScoreGrantType", 0);
            target.addProperty("AuditorsStatus", 0);
            int id = db.insert("targets", target);
            List<Integer> members = new ArrayList<>();
            for (String department : text(p, "TaskToUser").split(",")) {
                if (department.trim().isEmpty()) {
                    continue;
                }
                int departmentId = Server.toInt(department);
                for (JsonObject relation : db.where("relations", r -> num(r, "DepartmentID") == departmentId)) {
                    int userId = num(relation, "UserID");
                    if (!members.contains(userId) && db.byId("users", userId) != null) {
                        members.add(userId);
                        JsonObject member = new JsonObject();
                        member.addProperty("TaskChallengesID", id);
                        member.addProperty("UserID", userId);
                        member.addProperty("MyComplete", 0);
                        member.addProperty("CreateDate", now());
                        db.insert("targetUsers", member);
                    }
                }
            }
            return result(id);
        });

        methods.put("uc.user.updateusertask", (db, p) -> {
            JsonObject member = db.need("targetUsers", num(p, "UserTaskID"), "目标成员不存在");
            int complete = num(p, "MyComplete");
            if (complete < 0 || complete > 100) {
                throw new Fail("完成度须在0到100之间");
            }
            member.addProperty("MyComplete", complete);
            member.addProperty("MyTaskResult", text(p, "MyTaskResult"));
            return ok();
        });

        methods.put("uc.user.updatetaskchallenges", (db, p) -> {
            JsonObject target = db.need("targets", num(p, "TaskChallengesID"), "目标不存在");
            boolean approving = num(target, "AuditorsStatus") != 1
                    && (p.containsKey("AuditorsStatus") || p.containsKey("ScoreGrantType"));
            if (approving) {
                Server.patch(target, p, "RewardScore", "ScoreGrantType", "AuditorsStatus", "AuditorsDate");
                target.addProperty("AuditorsStatus", 1);
                for (JsonObject member : members(db, num(target, "TaskChallengesID"))) {
                    db.addScore(num(member, "UserID"), num(target, "RewardScore"), 4);
                }
            }
            Server.patch(target, p, "TaskComment");
            return ok();
        });

        methods.put("uc.user.deletetaskchallenges", (db, p) -> {
            int id = num(p, "TaskChallengesID");
            db.delete("targets", t -> num(t, "TaskChallengesID") == id);
            db.delete("targetUsers", u -> num(u, "TaskChallengesID") == id);
            return ok();
        });
    }

    // ---- helpers, shared with the other areas ----

    /** A new row with the given keys of p, the first ones as numbers and the rest as text. */
    static JsonObject row(Map<String, String> p, String[] numbers, String... texts) {
        JsonObject row = new JsonObject();
        for (String key : numbers) {
            row.addProperty(key, num(p, key));
        }
        for (String key : texts) {
            row.addProperty(key, text(p, key));
        }
        return row;
    }

    /** The user's TrueName, or "" when there is no such user. */
    static String name(Server db, int userId) {
        JsonObject user = db.byId("users", userId);
        return user == null ? "" : text(user, "TrueName");
    }

    /**
     * The client's date ("yyyy-M-d" or "yyyy-M-d H:m:s") as "yyyy-MM-dd HH:mm:ss"; a bare day
     * is its start, or with endOfDay its last second; empty is now.
     */
    static String date(String value, boolean endOfDay) {
        if (value.trim().isEmpty()) {
            return now();
        }
        Calendar c = calendar(value);
        if (c == null) {
            throw new Fail("日期格式不对: " + value);
        }
        if (endOfDay && !value.trim().contains(" ")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.SECOND, -1);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** The date as a Calendar, or null when it cannot be read. */
    static Calendar calendar(String value) {
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d"}) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat(pattern).parse(value.trim()));
                return c;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The first moment of the period of the PlanType (1 year, 2 month, 3 week, 4 day) that holds the day. */
    private static Calendar periodStart(Date day, int planType) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (planType == 1) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        } else if (planType == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (planType == 3) {
            while (c.get(Calendar.DAY_OF_WEEK) != c.getFirstDayOfWeek()) {
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
        }
        return c;
    }

    /** The user's newest work log of the PlanType filed under the period that starts at start. */
    private static JsonObject record(Server db, int userId, int planType, Calendar start) {
        List<JsonObject> rows = db.where("journals", j -> num(j, "Type") == 1 && num(j, "UserID") == userId
                && num(j, "PlanType") == planType && calendar(text(j, "PlanDate")) != null
                && periodStart(calendar(text(j, "PlanDate")).getTime(), planType).getTimeInMillis() == start.getTimeInMillis());
        newestFirst(rows, "CreateDate", "UserJournalID");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Milliseconds as the text MyTaskActivity shows after "剩余时间": "3天5小时" or "5小时20分". */
    private static String timeLeft(long ms) {
        long minutes = Math.max(0, ms) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        return days > 0 ? days + "天" + hours + "小时" : hours + "小时" + minutes % 60 + "分";
    }

    /**
     * The journal as BaseWork: the author's TrueName and UserFace, year/month/week/day of PlanDate,
     * PraiseList (likes), MarkList (scores), PraiseCount (likes and +1s) and CommentList, oldest first.
     */
    private static JsonObject journalView(Server db, JsonObject journal) {
        JsonObject view = journal.deepCopy();
        int id = num(journal, "UserJournalID");
        JsonObject author = db.byId("users", num(journal, "UserID"));
        view.addProperty("TrueName", author == null ? "" : text(author, "TrueName"));
        view.addProperty("UserFace", author == null ? "" : text(author, "UserFace"));
        Calendar c = calendar(text(journal, "PlanDate"));
        if (c != null) {
            view.addProperty("year", c.get(Calendar.YEAR));
            view.addProperty("month", c.get(Calendar.MONTH) + 1);
            view.addProperty("week", c.get(Calendar.WEEK_OF_YEAR));
            view.addProperty("day", c.get(Calendar.DAY_OF_MONTH));
        }
        JsonArray likes = new JsonArray();
        JsonArray marks = new JsonArray();
        int count = 0;
        for (JsonObject praise : db.where("praises", r -> num(r, "ContentID") == id)) {
            if (num(praise, "PraiseType") == 2) {
                marks.add(praise.deepCopy());
            } else {
                count++;
                if (num(praise, "Type") != 3) {
                    likes.add(praise.deepCopy());
                }
            }
        }
        JsonArray comments = new JsonArray();
        for (JsonObject comment : db.where("comments", r -> num(r, "UserJournalID") == id)) {
            JsonObject copy = comment.deepCopy();
            copy.addProperty("CreateUser", name(db, num(comment, "CreateUserID")));
            copy.addProperty("CommentUserName", name(db, num(comment, "CommentUser")));
            comments.add(copy);
        }
        view.add("PraiseList", likes);
        view.add("MarkList", marks);
        view.add("CommentList", comments);
        view.addProperty("PraiseCount", count);
        view.addProperty("MarkCount", marks.size());
        view.addProperty("CommentCount", comments.size());
        return view;
    }

    /**
     * Tells the journal's author (unless the actor is the author) in "operations": Type 1 for a
     * work log, 2 for a talk post, 3 for a praise post (listed with 2); OprationType 1 like,
     * 2 score, 3 comment; AuditorsStatus 1 unread.
     */
    private static void notify(Server db, JsonObject journal, int actorId, int oprationType, String content) {
        int author = num(journal, "UserID");
        if (author == actorId) {
            return;
        }
        JsonObject actor = db.byId("users", actorId);
        JsonObject message = new JsonObject();
        message.addProperty("UserID", author);
        message.addProperty("UserName", name(db, author));
        message.addProperty("Applicant", actorId);
        message.addProperty("ApplicantName", actor == null ? "" : text(actor, "TrueName"));
        message.addProperty("UserFace", actor == null ? "" : text(actor, "UserFace"));
        message.addProperty("Type", num(journal, "Type"));
        message.addProperty("OprationType", oprationType);
        message.addProperty("OprationContent", content);
        message.addProperty("ReferenceID", num(journal, "UserJournalID"));
        message.addProperty("UserJournalContent", text(journal, "UserJournalContent"));
        message.addProperty("AuditorsStatus", 1);
        message.addProperty("ApplyDate", now());
        message.addProperty("CompanyID", num(journal, "CompanyID"));
        db.insert("operations", message);
    }

    /** The company's notices, newest first and paged, each with the creator's TrueName and the user's IsRead (1 unread, 2 read). */
    private static JsonElement notices(Server db, Map<String, String> p, int userId) {
        int companyId = num(p, "EnterpriseBasicInfoID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : db.where("notices", n -> num(n, "EnterpriseBasicInfoID") == companyId)) {
            JsonObject view = notice.deepCopy();
            int id = num(notice, "EnterpriseNoticeID");
            view.addProperty("TrueName", name(db, num(notice, "CreateUser")));
            view.addProperty("UserID", userId);
            view.addProperty("IsRead", db.where("noticeReads", r -> num(r, "EnterpriseNoticeID") == id
                    && num(r, "UserID") == userId).isEmpty() ? 1 : 2);
            rows.add(view);
        }
        newestFirst(rows, "CreateDate", "EnterpriseNoticeID");
        return page(rows, p);
    }

    private static void markRead(Server db, int noticeId, int userId) {
        if (db.where("noticeReads", r -> num(r, "EnterpriseNoticeID") == noticeId && num(r, "UserID") == userId).isEmpty()) {
            JsonObject read = new JsonObject();
            read.addProperty("EnterpriseNoticeID", noticeId);
            read.addProperty("UserID", userId);
            db.insert("noticeReads", read);
        }
    }

    private static List<JsonObject> members(Server db, int targetId) {
        return db.where("targetUsers", u -> num(u, "TaskChallengesID") == targetId);
    }

    /** The target as MuBiao: TaskChallengeUsers with each member's TrueName and UserFace, and TaskComplete = their average. */
    private static JsonObject targetView(Server db, JsonObject target) {
        JsonObject view = target.deepCopy();
        JsonArray users = new JsonArray();
        int sum = 0;
        for (JsonObject member : members(db, num(target, "TaskChallengesID"))) {
            JsonObject copy = member.deepCopy();
            JsonObject user = db.byId("users", num(member, "UserID"));
            copy.addProperty("TrueName", user == null ? "" : text(user, "TrueName"));
            copy.addProperty("UserFace", user == null ? "" : text(user, "UserFace"));
            users.add(copy);
            sum += num(member, "MyComplete");
        }
        view.add("TaskChallengeUsers", users);
        view.addProperty("TaskComplete", users.size() == 0 ? 0 : sum / users.size());
        return view;
    }
}
