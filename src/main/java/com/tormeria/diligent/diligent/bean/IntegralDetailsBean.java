/*
 * Holds one row of point-detail values in a Serializable object whose paired getters and setters
 * store and return each value unchanged, with no other behaviour. It declares every field of
 * MarkList under the same names and types, and adds further text and id fields. No inheritance
 * links the two types, so one cannot be passed where the other is expected. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or retyping a field
 * therefore makes earlier serialized instances fail to read back.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

/**
 * 积分明细的bean
 */

public class IntegralDetailsBean implements Serializable {
    /**
     * All the id fields are primitive ints, so an unset id reads as 0, never null. Code cannot
     * tell a missing id from a real id of 0 by looking at this object.
     */
    private  int    UserPraiseID;
    private  int    UserJournalID;
    private  int    UserID;
    private  String TrueName;
    private  String UserJournalTitle;
    private  int    ApplyUserID;
    private  String ApplyUserName;
    private  int    ContentID;
    private  String PraiseContentTitle;
    private  String PraiseContents;
    /**
     * CreateDate is stored as text with no format check. Sorting records by it as strings only
     * gives time order if every writer uses the same zero-padded, largest-unit-first layout.
     */
    private  String CreateDate;
    /**
     * PraiseScore is an int with no range check, so negative values are stored as given. Summing
     * many of them into an int wraps silently past Integer.MAX_VALUE.
     */
    private  int    PraiseScore;
    /**
     * The accessor names repeat this field's capitalisation exactly. Renaming the field or its
     * accessors means updating every caller that uses the old spelling.
     */
    private  String PraiseReaSon;
    private  int    Status;
    private  int    Type;
    private  int    PlusUserID;
    private  String PlusUserName;
    /**
     * AuditorsUserId and AuditorsUserName, like PlusUserID and PlusUserName, are independent
     * fields. Setting the id does not fill in the name, and nothing keeps the two matching.
     */
    private  int    AuditorsUserId;
    private  String AuditorsUserName;

    /**
     * The last three fields have setters with lower-case parameters, so their assignments reach
     * the fields without this. The older accessors further down instead rely on this. because
     * their parameters shadow the fields.
     */
    private  int    ContentType;

    private  int    PraiseType;

    private  String  UserFace;

    public String getUserFace() {
        return UserFace;
    }

    public void setUserFace(String userFace) {
        UserFace = userFace;
    }

    public int getContentType() {
        return ContentType;
    }
    public void setContentType(int contentType) {
        ContentType = contentType;
    }
    public int getPraiseType() {
        return PraiseType;
    }
    public void setPraiseType(int praiseType) {
        PraiseType = praiseType;
    }
    /**
     * Here the parameter has the same name as the field, so this. is required. Without it the
     * setter would assign the parameter to itself and the field would stay 0.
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
    public void setPraiseContentTitle(String PraiseContentTitle){
        this.PraiseContentTitle = PraiseContentTitle;
    }
    public String getPraiseContentTitle(){
        return this.PraiseContentTitle;
    }
    public void setPraiseContents(String PraiseContents){
        this.PraiseContents = PraiseContents;
    }
    public String getPraiseContents(){
        return this.PraiseContents;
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
    public void setPraiseReaSon(String PraiseReaSon){
        this.PraiseReaSon = PraiseReaSon;
    }
    public String getPraiseReaSon(){
        return this.PraiseReaSon;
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
    public void setPlusUserName(String PlusUserName){
        this.PlusUserName = PlusUserName;
    }
    public String getPlusUserName(){
        return this.PlusUserName;
    }
    public void setAuditorsUserId(int AuditorsUserId){
        this.AuditorsUserId = AuditorsUserId;
    }
    public int getAuditorsUserId(){
        return this.AuditorsUserId;
    }
    public void setAuditorsUserName(String AuditorsUserName){
        this.AuditorsUserName = AuditorsUserName;
    }
    public String getAuditorsUserName(){
        return this.AuditorsUserName;
    }

}
