/*
 * Holds one entry of ScoreDetails' daily list: the day as an unparsed string, that day's score and
 * an int Num, all set and read directly.
 */
package com.tormeria.diligent.diligent.bean;

public class SevenDayScore {

    private String EveryDayDate;
    private int EveryDayScore;
    private int Num;


    public void setEveryDayDate(String EveryDayDate) {
        this.EveryDayDate = EveryDayDate;
    }

    public String getEveryDayDate() {
        return EveryDayDate;
    }

    public void setEveryDayScore(int EveryDayScore) {
        this.EveryDayScore = EveryDayScore;
    }

    public int getEveryDayScore() {
        return EveryDayScore;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public int getNum() {
        return Num;
    }
}
