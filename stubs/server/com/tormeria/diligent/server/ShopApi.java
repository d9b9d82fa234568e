/*
 * Registers the points-shop handlers on the method map. Goods are listed newest first and paged,
 * inserted with StartTime and EndTime set to day bounds, and deleted by setting WelfareStatus 0
 * while the row is kept. An exchange checks the good's status, the user's score and the stock,
 * then lowers TotalCount, charges the score through addScore and stores a pending row. The
 * exchange list lays each row over a copy of its good and reports pending rows past EndTime as
 * UsedStatus 3.
 */
package com.tormeria.diligent.server;

import com.google.gson.JsonObject;
import com.tormeria.diligent.server.Server.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.tormeria.diligent.server.Server.newestFirst;
import static com.tormeria.diligent.server.Server.now;
import static com.tormeria.diligent.server.Server.num;
import static com.tormeria.diligent.server.Server.text;

/**
 * The backend stand-in's methods of the points shop: goods (WelfareStatus 1 on sale, 0 deleted)
 * and exchanges (UsedStatus "1" pending, "2" approved, "3" pending past the good's EndTime).
 */
class ShopApi {
    static void register(Map<String, Server.Method> methods) {
        methods.put("uc.user.getwelfareinfolist", (db, p) -> {
            int companyId = num(p, "CompanyID");
            List<JsonObject> rows = db.where("goods", g -> num(g, "WelfareStatus") == 1
                    && (companyId == 0 || num(g, "CompanyID") == companyId));
            newestFirst(rows, "CreateDate", "WelfareID");
            return Server.page(rows, p);
        });

        methods.put("uc.user.insertwelfareinfo", (db, p) -> {
            JsonObject good = WorkApi.row(p, new String[]{"WelfareType", "TotalCount", "NeedScore", "DateType"},
                    "WelfareTitle", "WelfareContent", "WelfareImage");
            good.addProperty("CompanyID", num(p, p.containsKey("CompanyID") ? "CompanyID" : "EnterpriseBasicInfoID"));
            good.addProperty("StartTime", WorkApi.date(text(p, "StartTime"), false));
            good.addProperty("EndTime", WorkApi.date(text(p, "EndTime"), true));
            good.addProperty("WelfareStatus", 1);
            good.addProperty("CreateDate", now());
            return Server.result(db.insert("goods", good));
        });

        methods.put("uc.user.deletewelfareinfo", (db, p) -> {
            db.need("goods", num(p, "WelfareInfoID"), "物品不存在").addProperty("WelfareStatus", 0);
            return Server.ok();
        });

        methods.put("uc.user.insertwelfareexchange", (db, p) -> {
            JsonObject user = db.need("users", num(p, "UserID"), AccountApi.NO_USER);
            JsonObject good = db.need("goods", num(p, "WelfareID"), "物品不存在");
            int count = Math.max(1, num(p, "ExchangeCount"));
            int cost = num(good, "NeedScore") * count;
            if (num(good, "WelfareStatus") != 1) {
                throw new Fail("物品已下架");
            }
            if (num(user, "UserScore") <= cost) {
                throw new Fail("积分不足,无法兑换");
            }
            if (num(good, "TotalCount") < count) {
                throw new Fail("物品数量不足,无法兑换");
            }
            good.addProperty("TotalCount", num(good, "TotalCount") - count);
            db.addScore(num(user, "UserID"), -cost, 5);
            JsonObject exchange = new JsonObject();
            exchange.addProperty("WelfareID", num(good, "WelfareID"));
            exchange.addProperty("CompanyID", num(good, "CompanyID"));
            exchange.addProperty("UserID", num(user, "UserID"));
            exchange.addProperty("UserName", p.containsKey("UserName") ? text(p, "UserName") : text(user, "TrueName"));
            exchange.addProperty("ExchangeCount", String.valueOf(count));
            exchange.addProperty("ExchangeDate", now());
            exchange.addProperty("ExchangeStatus", 1);
            exchange.addProperty("UsedStatus", "1");
            return Server.result(db.insert("exchanges", exchange));
        });

        methods.put("uc.user.getwelfareexchangelist", (db, p) -> {
            int companyId = num(p, "CompanyID");
            int userId = num(p, "UserID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject exchange : db.where("exchanges", e -> (companyId == 0 || num(e, "CompanyID") == companyId)
                    && (userId == 0 || num(e, "UserID") == userId))) {
                JsonObject good = db.byId("goods", num(exchange, "WelfareID"));
                JsonObject view = good == null ? new JsonObject() : good.deepCopy();
                for (String key : exchange.keySet()) {
                    view.add(key, exchange.get(key).deepCopy());
                }
                if ("1".equals(text(view, "UsedStatus")) && num(view, "DateType") != 2
                        && text(view, "EndTime").compareTo(now()) < 0) {
                    view.addProperty("UsedStatus", "3");
                }
                rows.add(view);
            }
            newestFirst(rows, "ExchangeDate", "WelfareExchangeID");
            return Server.page(rows, p);
        });

        methods.put("uc.user.updatewelfareexchange", (db, p) -> {
            JsonObject exchange = db.need("exchanges", num(p, "WelfareExchangeID"), "兑换记录不存在");
            exchange.addProperty("UsedStatus", "2");
            exchange.addProperty("AuditorUser", text(p, "AuditorUser"));
            exchange.addProperty("AuditorTime", now());
            return Server.ok();
        });
    }
}
