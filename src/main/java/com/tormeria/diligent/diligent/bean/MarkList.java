/*
 * Holds fifteen score-related int and String values in a Serializable object whose paired getters
 * and setters store and return each value unchanged, with no checks and no derived values. Its
 * fields are a subset of IntegralDetailsBean's, with matching names and types, but no inheritance
 * links the two. No serialVersionUID is declared, so the runtime computes one from the class
 * shape. Any change to the fields invalidates earlier serialized forms.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

/**
 * 评分的实体类
 */

public class MarkList implements Serializable{

    /**
     * Int fields default to 0 and Strings to null until set. An instance filled field by field can
     * therefore look complete while ids such as UserJournalID still read 0.
     */
    private  int    UserPraiseID;
    private  int    UserJournalID;
    private  int    UserID;
    private  String TrueName;
    private  String UserJournalTitle;
    private  int    ApplyUserID;
    private  String ApplyUserName;
    private  int    ContentID;
    private  String CreateDate;
    /**
     * PraiseScore accepts any int, including negatives. Status, Type and ContentType are
     * unrestricted ints as well, so interpreting their values is left to callers.
     */
    private  int    PraiseScore;
    private  int    Status;
    private  int    Type;
    private  int    PlusUserID;
    private  int    AuditorsUserId;
    private  int    ContentType;

    /**
     * Each setter's parameter shadows the field of the same name, so the this. prefix is what
     * writes the field. Without it the call would change nothing.
     */
    public void setUserPraiseID(int UserPraiseID){
        this.UserPraiseID = UserPraiseID;
    }
    public int getUserPraiseID(){
        return this.UserPraiseID;
    }
    public void setUserJournalID(int UserJournalID){
        this.UserJournalID = UserJournalID;
    }
    public int getUserJournalID(){
        return this.UserJournalID;
    }
    public void setUserID(int UserID){
        this.UserID = UserID;
    }
    public int getUserID(){
        return this.UserID;
    }
    public void setTrueName(String TrueName){
        this.TrueName = TrueName;
    }
    public String getTrueName(){
        return this.TrueName;
    }
    public void setUserJournalTitle(String UserJournalTitle){
        this.UserJournalTitle = UserJournalTitle;
    }
    public String getUserJournalTitle(){
        return this.UserJournalTitle;
    }
    public void setApplyUserID(int ApplyUserID){
        this.ApplyUserID = ApplyUserID;
    }
    public int getApplyUserID(){
        return this.ApplyUserID;
    }
    public void setApplyUserName(String ApplyUserName){
        this.ApplyUserName = ApplyUserName;
    }
    public String getApplyUserName(){
        return this.ApplyUserName;
    }
    public void setContentID(int ContentID){
        this.ContentID = ContentID;
    }
    public int getContentID(){
        return this.ContentID;
    }
    public void setCreateDate(String CreateDate){
        this.CreateDate = CreateDate;
    }
    public String getCreateDate(){
        return this.CreateDate;
    }
    public void setPraiseScore(int PraiseScore){
        this.PraiseScore = PraiseScore;
    }
    public int getPraiseScore(){
        return this.PraiseScore;
    }
    public void setStatus(int Status){
        this.Status = Status;
    }
    public int getStatus(){
        return this.Status;
    }
    public void setType(int Type){
        this.Type = Type;
    }
    public int getType(){
        return this.Type;
    }
    public void setPlusUserID(int PlusUserID){
        this.PlusUserID = PlusUserID;
    }
    public int getPlusUserID(){
        return this.PlusUserID;
    }
    public void setAuditorsUserId(int AuditorsUserId){
        this.AuditorsUserId = AuditorsUserId;
    }
    public int getAuditorsUserId(){
        return this.AuditorsUserId;
    }
    public void setContentType(int ContentType){
        this.ContentType = ContentType;
    }
    public int getContentType(){
        return this.ContentType;
    }
}
