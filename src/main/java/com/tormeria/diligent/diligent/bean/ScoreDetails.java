/*
 * Groups one user's score summary: the current total, income, outlay and today's score, plus a
 * list of daily entries (SevenDayScore) and a list of per-source totals (ScoreProportion). Nothing
 * here computes or checks one figure from another.
 */
package com.tormeria.diligent.diligent.bean;

import java.util.List;

public class ScoreDetails {

    private int UserID;
    private String UserFace;
    private int UserScore;
    private String TrueName;
    private int UserIncome;
    private int UserOutPay;
    private int TodayScore;
    private List<SevenDayScore> SevenDayScore;
    private List<ScoreProportion> ScoreProportion;

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserFace(String UserFace) {
        this.UserFace = UserFace;
    }

    public String getUserFace() {
        return UserFace;
    }

    public void setUserScore(int UserScore) {
        this.UserScore = UserScore;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setUserIncome(int UserIncome) {
        this.UserIncome = UserIncome;
    }

    public int getUserIncome() {
        return UserIncome;
    }

    public void setUserOutPay(int UserOutPay) {
        this.UserOutPay = UserOutPay;
    }

    public int getUserOutPay() {
        return UserOutPay;
    }

    public void setTodayScore(int TodayScore) {
        this.TodayScore = TodayScore;
    }

    public int getTodayScore() {
        return TodayScore;
    }

    /**
     * The list is stored as the same reference passed in and the getter hands that reference back,
     * so a caller that changes the returned list changes this object; a null list stays null, and
     * code iterating it needs its own check.
     */
    public void setSevenDayScore(List<SevenDayScore> SevenDayScore) {
        this.SevenDayScore = SevenDayScore;
    }

    public List<SevenDayScore> getSevenDayScore() {
        return SevenDayScore;
    }

    public void setScoreProportion(List<ScoreProportion> ScoreProportion) {
        this.ScoreProportion = ScoreProportion;
    }

    public List<ScoreProportion> getScoreProportion() {
        return ScoreProportion;
    }


}
