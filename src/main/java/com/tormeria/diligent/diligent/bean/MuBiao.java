/*
 * Holds a list of TaskChallengeUsers together with nineteen scalar task, reward, release and audit
 * values in one Serializable object, read and written only through paired getters and setters. The
 * list is held by reference: the getter returns the same List the setter received. Changes a
 * caller makes to that list after setting or getting it therefore show up in this object. When the
 * list is non-null, serialization succeeds only if the list implementation and each element are
 * serializable. Otherwise writing the object throws NotSerializableException.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;
import java.util.List;

public class MuBiao implements Serializable {

    /**
     * The field has the same name as its element type. In the generic argument the name still
     * resolves to the type, but a bare TaskChallengeUsers in an expression inside this class
     * refers to the field. The field is null until set, so a fresh instance returns null here, not
     * an empty list.
     */
    private List<TaskChallengeUsers> TaskChallengeUsers;
    private  int    TaskChallengesID;
    private  int    EnterpriseBasicInfoID;
    private  int    TaskType;
    /**
     * TaskToUser and TaskToName are independent Strings, so setting one does not update the other.
     */
    private  String TaskToUser;
    private  String TaskToName;
    private  String TaskTitle;
    private  String TaskContents;
    /**
     * RewardScore and ScoreGrantType are unchecked ints. This class only stores how a score is
     * granted and never acts on either value.
     */
    private  int    RewardScore;
    private  int    ScoreGrantType;
    /**
     * All time fields here are Strings with no parsing, so TaskEndTime may be earlier than
     * TaskStartTime without any error.
     */
    private  String TaskStartTime;
    private  String TaskEndTime;
    private  String ReleaseTime;
    private  String ReleasePerson;
    /**
     * TaskComplete and AuditorsStatus are ints that default to 0, so a fresh instance reports 0
     * for both until a caller sets them.
     */
    private  int    TaskComplete;
    private  String TaskResult;
    private  String AuditorsPerson;
    private  int    AuditorsStatus;
    private  String AuditorsDate;
    private  String TaskComment;


    public List<TaskChallengeUsers> getTaskChallengeUsers() {
        return TaskChallengeUsers;
    }

    /**
     * Stores the caller's list itself, not a copy. Passing null clears it, and the getter then
     * returns null again.
     */
    public void setTaskChallengeUsers(List<TaskChallengeUsers> taskChallengeUsers) {
        TaskChallengeUsers = taskChallengeUsers;
    }

    public void setTaskChallengesID(int TaskChallengesID){
        this.TaskChallengesID = TaskChallengesID;
    }
    public int getTaskChallengesID(){
        return this.TaskChallengesID;
    }
    public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID){
        this.EnterpriseBasicInfoID = EnterpriseBasicInfoID;
    }
    public int getEnterpriseBasicInfoID(){
        return this.EnterpriseBasicInfoID;
    }
    public void setTaskType(int TaskType){
        this.TaskType = TaskType;
    }
    public int getTaskType(){
        return this.TaskType;
    }
    public void setTaskToUser(String TaskToUser){
        this.TaskToUser = TaskToUser;
    }
    public String getTaskToUser(){
        return this.TaskToUser;
    }
    public void setTaskToName(String TaskToName){
        this.TaskToName = TaskToName;
    }
    public String getTaskToName(){
        return this.TaskToName;
    }
    public void setTaskTitle(String TaskTitle){
        this.TaskTitle = TaskTitle;
    }
    public String getTaskTitle(){
        return this.TaskTitle;
    }
    public void setTaskContents(String TaskContents){
        this.TaskContents = TaskContents;
    }
    public String getTaskContents(){
        return this.TaskContents;
    }
    public void setRewardScore(int RewardScore){
        this.RewardScore = RewardScore;
    }
    public int getRewardScore(){
        return this.RewardScore;
    }
    public void setScoreGrantType(int ScoreGrantType){
        this.ScoreGrantType = ScoreGrantType;
    }
    public int getScoreGrantType(){
        return this.ScoreGrantType;
    }
    public void setTaskStartTime(String TaskStartTime){
        this.TaskStartTime = TaskStartTime;
    }
    public String getTaskStartTime(){
        return this.TaskStartTime;
    }
    public void setTaskEndTime(String TaskEndTime){
        this.TaskEndTime = TaskEndTime;
    }
    public String getTaskEndTime(){
        return this.TaskEndTime;
    }
    public void setReleaseTime(String ReleaseTime){
        this.ReleaseTime = ReleaseTime;
    }
    public String getReleaseTime(){
        return this.ReleaseTime;
    }
    public void setReleasePerson(String ReleasePerson){
        this.ReleasePerson = ReleasePerson;
    }
    public String getReleasePerson(){
        return this.ReleasePerson;
    }
    public void setTaskComplete(int TaskComplete){
        this.TaskComplete = TaskComplete;
    }
    public int getTaskComplete(){
        return this.TaskComplete;
    }
    public void setTaskResult(String TaskResult){
        this.TaskResult = TaskResult;
    }
    public String getTaskResult(){
        return this.TaskResult;
    }
    public void setAuditorsPerson(String AuditorsPerson){
        this.AuditorsPerson = AuditorsPerson;
    }
    public String getAuditorsPerson(){
        return this.AuditorsPerson;
    }
    public void setAuditorsStatus(int AuditorsStatus){
        this.AuditorsStatus = AuditorsStatus;
    }
    public int getAuditorsStatus(){
        return this.AuditorsStatus;
    }
    public void setAuditorsDate(String AuditorsDate){
        this.AuditorsDate = AuditorsDate;
    }
    public String getAuditorsDate(){
        return this.AuditorsDate;
    }
    public void setTaskComment(String TaskComment){
        this.TaskComment = TaskComment;
    }
    public String getTaskComment(){
        return this.TaskComment;
    }

}
