/*
 * Carries one praise record as plain fields: ids and names for the applicant and the user, ids for
 * the journal entry, content, adding user and auditor, plus the score, status, type and creation
 * date kept as text. Every member is a direct getter or setter with no checks, so an unset int
 * reads 0 and an unset String reads null. The class implements Serializable and holds only ints
 * and Strings, so a whole instance can go through Java serialization with no extra handling.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class PraiseList  implements Serializable {

    private int UserPraiseID;
    private int UserJournalID;
    private String UserJournalTitle;
    private int ApplyUserID;
    private String ApplyUserName;
    private int ContentID;
    /**
     * CreateDate is kept as the text it was given and is never parsed here, so any ordering or
     * comparison by date has to parse it first.
     */
    private String CreateDate;
    private int PraiseScore;
    private int Status;
    private int Type;
    private int PlusUserID;
    private int AuditorsUserId;
    private int ContentType;
    private int UserID;
    private  String TrueName;

    /**
     * Setters assign through this because each parameter carries the field's exact name; without
     * the prefix the value would be assigned to the parameter itself and the field would keep its
     * default.
     */
    public void setUserPraiseID(int UserPraiseID) {
        this.UserPraiseID = UserPraiseID;
    }

    public int getUserPraiseID() {
        return UserPraiseID;
    }

    public void setUserJournalID(int UserJournalID) {
        this.UserJournalID = UserJournalID;
    }

    public int getUserJournalID() {
        return UserJournalID;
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

    public void setUserJournalTitle(String UserJournalTitle) {
        this.UserJournalTitle = UserJournalTitle;
    }

    public String getUserJournalTitle() {
        return UserJournalTitle;
    }

    public void setApplyUserID(int ApplyUserID) {
        this.ApplyUserID = ApplyUserID;
    }

    public int getApplyUserID() {
        return ApplyUserID;
    }

    public void setApplyUserName(String ApplyUserName) {
        this.ApplyUserName = ApplyUserName;
    }

    public String getApplyUserName() {
        return ApplyUserName;
    }

    public void setContentID(int ContentID) {
        this.ContentID = ContentID;
    }

    public int getContentID() {
        return ContentID;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setPraiseScore(int PraiseScore) {
        this.PraiseScore = PraiseScore;
    }

    public int getPraiseScore() {
        return PraiseScore;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStatus() {
        return Status;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getType() {
        return Type;
    }

    public void setPlusUserID(int PlusUserID) {
        this.PlusUserID = PlusUserID;
    }

    public int getPlusUserID() {
        return PlusUserID;
    }

    public void setAuditorsUserId(int AuditorsUserId) {
        this.AuditorsUserId = AuditorsUserId;
    }

    public int getAuditorsUserId() {
        return AuditorsUserId;
    }

    public void setContentType(int ContentType) {
        this.ContentType = ContentType;
    }

    public int getContentType() {
        return ContentType;
    }
}
