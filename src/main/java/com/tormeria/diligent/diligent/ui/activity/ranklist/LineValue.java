/*
 * Plain holder for one chart point. The score defaults to 0 and the label to null until set.
 */
package com.tormeria.diligent.diligent.ui.activity.ranklist;

/**
 * One point of the seven-day score line: the day's score and its label under the axis.
 */
public class LineValue {

    private int score;
    private String label;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Never null, so LineChartView can measure and draw it.
     */
    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
