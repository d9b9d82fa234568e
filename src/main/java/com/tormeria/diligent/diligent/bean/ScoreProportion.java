/*
 * Holds one user's score from a single source, keyed by the int ScoreFromType; instances of it
 * make up the proportion list that ScoreDetails keeps.
 */
package com.tormeria.diligent.diligent.bean;

public class ScoreProportion {

    private int UserID;
    private int ScoreFromType;
    private int UserTypeScore;

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setScoreFromType(int ScoreFromType) {
        this.ScoreFromType = ScoreFromType;
    }

    public int getScoreFromType() {
        return ScoreFromType;
    }

    public void setUserTypeScore(int UserTypeScore) {
        this.UserTypeScore = UserTypeScore;
    }

    public int getUserTypeScore() {
        return UserTypeScore;
    }
}
