package com.tormeria.diligent.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.tormeria.diligent.server.Server.num;
import static com.tormeria.diligent.server.Server.text;

/**
 * The backend stand-in's methods of the score ranking. The feed's posts, likes and comments are
 * journals of Types 2 and 3 and live in WorkApi.
 */
class FeedApi {
    static void register(Map<String, Server.Method> methods) {
        methods.put("uc.user.getuserscorelist", (db, p) -> {
            int companyId = num(p, "CompanyID");
            List<JsonObject> users = db.where("users", u -> companyId == 0 || num(u, "EnterpriseBasicInfoID") == companyId);
            users.sort(Comparator.comparingInt((JsonObject u) -> -num(u, "UserScore")).thenComparingInt(u -> num(u, "UserID")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : users) {
                rows.add(OrganizationApi.userView(db, user));
            }
            return Server.page(rows, p);
        });

        methods.put("uc.user.getuserscoredetaillog", (db, p) -> {
            JsonObject user = db.need("users", num(p, "UserID"), AccountApi.NO_USER);
            int userId = num(user, "UserID");
            // Earnings by day ("yyyy-MM-dd") and by source; spending (negative amounts) apart.
            Map<String, Integer> byDay = new TreeMap<>();
            Map<Integer, Integer> bySource = new TreeMap<>();
            int income = 0;
            int outPay = 0;
            for (JsonObject log : db.where("scores", s -> num(s, "UserID") == userId)) {
                int score = num(log, "Score");
                if (score < 0) {
                    outPay -= score;
                    continue;
                }
                income += score;
                byDay.merge(text(log, "CreateDate").substring(0, 10), score, Integer::sum);
                bySource.merge(num(log, "ScoreFromType"), score, Integer::sum);
            }
            JsonArray sevenDays = new JsonArray();
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                JsonObject entry = new JsonObject();
                entry.addProperty("EveryDayDate", new SimpleDateFormat("yyyy/MM/dd").format(day.getTime()));
                entry.addProperty("EveryDayScore", byDay.getOrDefault(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), 0));
                entry.addProperty("Num", i + 1);
                sevenDays.add(entry);
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
            JsonArray proportion = new JsonArray();
            for (Map.Entry<Integer, Integer> source : bySource.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("UserID", userId);
                entry.addProperty("ScoreFromType", source.getKey());
                entry.addProperty("UserTypeScore", source.getValue());
                proportion.add(entry);
            }
            JsonObject details = new JsonObject();
            details.addProperty("UserID", userId);
            details.addProperty("TrueName", text(user, "TrueName"));
            details.addProperty("UserFace", text(user, "UserFace"));
            details.addProperty("UserScore", num(user, "UserScore"));
            details.addProperty("TodayScore", sevenDays.get(0).getAsJsonObject().get("EveryDayScore").getAsInt());
            details.addProperty("UserIncome", income);
            details.addProperty("UserOutPay", outPay);
            details.add("SevenDayScore", sevenDays);
            details.add("ScoreProportion", proportion);
            return details;
        });
    }
}
