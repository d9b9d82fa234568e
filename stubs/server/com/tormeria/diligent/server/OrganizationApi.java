package com.tormeria.diligent.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The backend stand-in's methods of the company's organization: departments, positions, people. */
class OrganizationApi {
    static final String NO_DEPARTMENT = "指定部门不存在。";

    static void register(Map<String, Server.Method> methods) {
        methods.put("uc.user.getuserlist", (db, p) -> {
            int companyId = Server.num(p, "CompanyID");
            int departmentId = Server.num(p, "DepartmentID");
            int allot = Server.num(p, "IsAllot");
            String name = Server.text(p, "UserName");
            String mobile = Server.text(p, "Mobile");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : db.where("users", u -> companyId == 0 || Server.num(u, "EnterpriseBasicInfoID") == companyId)) {
                JsonObject view = userView(db, user);
                boolean assigned = Server.num(view, "DepartmentRelationsID") != 0;
                if ((departmentId == 0 || Server.num(view, "DepartmentID") == departmentId)
                        && (allot != 1 || assigned) && (allot != 2 || !assigned)
                        && (name.isEmpty() || Server.text(user, "TrueName").contains(name) || Server.text(user, "UserName").contains(name))
                        && (mobile.isEmpty() || Server.text(user, "UserRegMobile").contains(mobile) || Server.text(user, "LinkMobile").contains(mobile))) {
                    rows.add(view);
                }
            }
            return Server.page(rows, p);
        });

        methods.put("uc.user.getdepartmentpagelist", (db, p) -> {
            String name = Server.text(p, "DeptName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject department : departments(db, Server.num(p, "EnterpriseBasicInfoID"))) {
                if (name.isEmpty() || Server.text(department, "DepartmentName").contains(name)) {
                    rows.add(departmentView(db, department));
                }
            }
            return Server.page(rows, p);
        });

        methods.put("uc.user.insertdepartmentinfo", (db, p) -> {
            JsonObject department = new JsonObject();
            department.addProperty("EnterpriseBasicInfoID", Server.num(p, "EnterpriseBasicInfoID"));
            department.addProperty("DepartmentName", Server.text(p, "DepartmentName"));
            department.addProperty("DepartmentDesc", Server.text(p, "DepartmentDesc"));
            db.insert("departments", department);
            return departmentView(db, department);
        });

        methods.put("uc.user.updatedepartment", (db, p) -> {
            JsonObject department = db.need("departments", Server.num(p, "DepartmentID"), NO_DEPARTMENT);
            Server.patch(department, p, "DepartmentName", "DepartmentDesc");
            return Server.ok();
        });

        methods.put("uc.user.deletedepartment", (db, p) -> {
            int id = Server.num(db.need("departments", Server.num(p, "DepartmentID"), NO_DEPARTMENT), "DepartmentID");
            db.delete("relations", r -> Server.num(r, "DepartmentID") == id);
            db.delete("positions", r -> Server.num(r, "DepartmentID") == id);
            db.delete("departments", r -> Server.num(r, "DepartmentID") == id);
            return Server.ok();
        });

        methods.put("uc.user.getpositionlist", (db, p) -> {
            JsonArray list = new JsonArray();
            for (JsonObject department : departments(db, Server.num(p, "EnterpriseBasicInfoID"))) {
                JsonObject view = departmentView(db, department);
                int id = Server.num(department, "DepartmentID");
                JsonArray positions = new JsonArray();
                for (JsonObject position : db.where("positions", r -> Server.num(r, "DepartmentID") == id)) {
                    JsonObject item = position.deepCopy();
                    item.addProperty("DepartmentName", Server.text(department, "DepartmentName"));
                    item.addProperty("PositionLevel", Server.text(position, "PositionLevel"));
                    positions.add(item);
                }
                if (positions.size() > 0) {
                    view.add("PositionList", positions);
                }
                list.add(view);
            }
            return Server.result(list);
        });

        methods.put("uc.user.insertposition", (db, p) -> {
            db.need("departments", Server.num(p, "DepartmentID"), NO_DEPARTMENT);
            JsonObject position = new JsonObject();
            position.addProperty("EnterpriseBasicInfoID", Server.num(p, "EnterpriseBasicInfoID"));
            position.addProperty("DepartmentID", Server.num(p, "DepartmentID"));
            position.addProperty("PositionName", Server.text(p, "PositionName"));
            position.addProperty("PositionLevel", Server.text(p, "PositionLevel"));
            position.addProperty("PositionType", Server.num(p, "PositionType"));
            position.addProperty("PositionDesc", Server.text(p, "PositionDesc"));
            return Server.result(db.insert("positions", position));
        });

        methods.put("uc.user.updateposition", (db, p) -> {
            JsonObject position = db.need("positions", Server.num(p, "PositionID"), "指定职位不存在。");
            Server.patch(position, p, "DepartmentID", "PositionName", "PositionLevel", "PositionType", "PositionDesc");
            return Server.ok();
        });

        methods.put("uc.user.deleteposition", (db, p) -> {
            for (String part : Server.text(p, "PositionID").split(",")) {
                if (part.trim().isEmpty()) {
                    continue;
                }
                int id = Integer.parseInt(part.trim());
                db.delete("positions", r -> Server.num(r, "PositionID") == id);
                for (JsonObject relation : db.where("relations", r -> Server.num(r, "PositionID") == id)) {
                    relation.addProperty("PositionID", 0);
                }
            }
            return Server.ok();
        });

        methods.put("uc.user.insertdepartmentrelations", (db, p) -> {
            int userId = Server.num(db.need("users", Server.num(p, "UserID"), AccountApi.NO_USER), "UserID");
            db.need("departments", Server.num(p, "DepartmentID"), NO_DEPARTMENT);
            // A person belongs to one department: an older relation is replaced.
            db.delete("relations", r -> Server.num(r, "UserID") == userId);
            JsonObject relation = new JsonObject();
            relation.addProperty("UserID", userId);
            relation.addProperty("DepartmentID", Server.num(p, "DepartmentID"));
            relation.addProperty("PositionID", Server.num(p, "PositionID"));
            return Server.result(db.insert("relations", relation));
        });

        methods.put("uc.user.updatedepartmentrelations", (db, p) -> {
            JsonObject relation = db.need("relations", Server.num(p, "DepartmentRelationsID"), "指定的部门关系不存在。");
            Server.patch(relation, p, "UserID", "DepartmentID", "PositionID");
            return Server.ok();
        });

        methods.put("uc.user.deleteuser", (db, p) -> {
            JsonObject user = db.need("users", Server.num(p, "UserID"), AccountApi.NO_USER);
            int userId = Server.num(user, "UserID");
            user.addProperty("EnterpriseBasicInfoID", 0);
            db.delete("relations", r -> Server.num(r, "UserID") == userId);
            return Server.ok();
        });
    }

    /** The company's departments (all when companyId is 0), oldest first. */
    static List<JsonObject> departments(Server db, int companyId) {
        return db.where("departments", d -> companyId == 0 || Server.num(d, "EnterpriseBasicInfoID") == companyId);
    }

    /** A copy of the department with DepartmentCount, the number of people in it. */
    static JsonObject departmentView(Server db, JsonObject department) {
        JsonObject view = department.deepCopy();
        int id = Server.num(department, "DepartmentID");
        view.addProperty("DepartmentCount", db.where("relations", r -> Server.num(r, "DepartmentID") == id).size());
        return view;
    }

    /**
     * A copy of the user as the app reads it: without the password, with its company's name, joined
     * with the user's department relation (DepartmentRelationsID, DepartmentID, DepartmentName,
     * PositionID, PositionName); UserLevel follows the position's PositionLevel when the user has one.
     */
    static JsonObject userView(Server db, JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("UserPassword");
        int userId = Server.num(user, "UserID");
        JsonObject company = db.byId("companies", Server.num(user, "EnterpriseBasicInfoID"));
        view.addProperty("EnterpriseBasicInfoName", company == null ? "" : Server.text(company, "EnterpriseBasicInfoName"));
        view.addProperty("DepartmentRelationsID", 0);
        view.addProperty("DepartmentID", 0);
        view.addProperty("DepartmentName", "");
        view.addProperty("PositionID", 0);
        view.addProperty("PositionName", "");
        for (JsonObject relation : db.where("relations", r -> Server.num(r, "UserID") == userId)) {
            view.addProperty("DepartmentRelationsID", Server.num(relation, "DepartmentRelationsID"));
            JsonObject department = db.byId("departments", Server.num(relation, "DepartmentID"));
            if (department != null) {
                view.addProperty("DepartmentID", Server.num(department, "DepartmentID"));
                view.addProperty("DepartmentName", Server.text(department, "DepartmentName"));
            }
            JsonObject position = db.byId("positions", Server.num(relation, "PositionID"));
            if (position != null) {
                view.addProperty("PositionID", Server.num(position, "PositionID"));
                view.addProperty("PositionName", Server.text(position, "PositionName"));
                view.addProperty("UserLevel", Server.toInt(Server.text(position, "PositionLevel")));
            }
        }
        return view;
    }
}
