/*
 * Carries one user's entry in a task challenge together with the task's own details: title,
 * contents, start and end times, who released it, the user's result text, a completion value and
 * the UserFace string. All times and dates stay as Strings and are never parsed, so nothing checks
 * that the start comes before the end. It implements Serializable and holds only ints and Strings,
 * so an instance can be written out whole by Java serialization.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class TaskChallengeUsers  implements Serializable {
    private String UserFace;
    private int UserTaskID;
    private int TaskChallengesID;
    private int UserID;
    private String TrueName;
    /**
     * MyComplete is an int whose values are not interpreted here; 0 is both the unset default and
     * whatever 0 means to the sender.
     */
    private int MyComplete;
    private String CreateDate;
    private String MyTaskResult;
    private String TaskTitle;
    private String TaskContents;
    private String TaskStartTime;
    private String TaskEndTime;
    private String ReleasePerson;

    public String getUserFace() {
        return UserFace;
    }

    /**
     * Assigns without this, which works only because the parameter is spelled userFace and so does
     * not hide the field UserFace; the other setters reuse the field's own name and therefore need
     * this.
     */
    public void setUserFace(String userFace) {
        UserFace = userFace;
    }

    public void setUserTaskID(int UserTaskID) {
        this.UserTaskID = UserTaskID;
    }

    public int getUserTaskID() {
        return UserTaskID;
    }

    public void setTaskChallengesID(int TaskChallengesID) {
        this.TaskChallengesID = TaskChallengesID;
    }

    public int getTaskChallengesID() {
        return TaskChallengesID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setMyComplete(int MyComplete) {
        this.MyComplete = MyComplete;
    }

    public int getMyComplete() {
        return MyComplete;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setMyTaskResult(String MyTaskResult) {
        this.MyTaskResult = MyTaskResult;
    }

    public String getMyTaskResult() {
        return MyTaskResult;
    }

    public void setTaskTitle(String TaskTitle) {
        this.TaskTitle = TaskTitle;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskContents(String TaskContents) {
        this.TaskContents = TaskContents;
    }

    public String getTaskContents() {
        return TaskContents;
    }

    public void setTaskStartTime(String TaskStartTime) {
        this.TaskStartTime = TaskStartTime;
    }

    public String getTaskStartTime() {
        return TaskStartTime;
    }

    public void setTaskEndTime(String TaskEndTime) {
        this.TaskEndTime = TaskEndTime;
    }

    public String getTaskEndTime() {
        return TaskEndTime;
    }

    public void setReleasePerson(String ReleasePerson) {
        this.ReleasePerson = ReleasePerson;
    }

    public String getReleasePerson() {
        return ReleasePerson;
    }
}
