/*
 * Holds twenty-two user, operation, applicant, reward and audit values as a flat, mutable object.
 * Each value is exposed through a paired getter and setter that store and return it unchanged.
 * Unlike MarkList, MuBiao and IntegralDetailsBean, it does not implement Serializable. It
 * overrides toString to render every field in declaration order. Setting one field never touches
 * another, and unset fields keep Java defaults, 0 for int and null for String.
 */
package com.tormeria.diligent.diligent.bean;

public class LookWorkMsg {
    private int UserID;
    private String UserName;
    private int UserOprationID;
    private String OperatingDate;
    private String OprationTitle;
    /**
     * Type, Module and OprationType are separate ints with no enumeration or check here, so any
     * int is accepted. What each value means is left to the code that fills and reads them.
     */
    private int Type;
    private int Module;
    private String OprationContent;
    /**
     * Applicant is an int and ApplicantName a String, and nothing keeps them in step. Setting one
     * leaves the other as it was, so a caller that changes one must update the other itself.
     */
    private int Applicant;
    private String ApplicantName;
    private String ApplyDate;
    /**
     * RewardScore is an unbounded int, so zero and negative values are stored unchanged.
     */
    private int RewardScore;
    /**
     * AuditorsUserId, AuditorName, AuditorsStatus and AuditorsDate are independent fields. An
     * instance can carry an audit status with no date or name, and nothing here requires them to
     * be set together.
     */
    private int AuditorsUserId;
    private String AuditorName;
    private int AuditorsStatus;
    private int OprationType;
    /**
     * All date fields here, OperatingDate, ApplyDate and AuditorsDate, are Strings with no
     * parsing. Their format and ordering depend entirely on what the caller supplies.
     */
    private String AuditorsDate;
    private String UserFace;
    private String Mark;
    /**
     * CompanyID and ReferenceID are ints that default to 0, so a fresh instance reports 0 for both
     * until they are set.
     */
    private int CompanyID;
    private int ReferenceID;
    private String UserJournalContent;

    public void setUserID(int UserID){
        this.UserID = UserID;
    }
    public int getUserID(){
        return this.UserID;
    }
    public void setUserName(String UserName){
        this.UserName = UserName;
    }
    public String getUserName(){
        return this.UserName;
    }
    public void setUserOprationID(int UserOprationID){
        this.UserOprationID = UserOprationID;
    }
    public int getUserOprationID(){
        return this.UserOprationID;
    }
    public void setOperatingDate(String OperatingDate){
        this.OperatingDate = OperatingDate;
    }
    public String getOperatingDate(){
        return this.OperatingDate;
    }
    public void setOprationTitle(String OprationTitle){
        this.OprationTitle = OprationTitle;
    }
    public String getOprationTitle(){
        return this.OprationTitle;
    }
    public void setType(int Type){
        this.Type = Type;
    }
    public int getType(){
        return this.Type;
    }
    public void setModule(int Module){
        this.Module = Module;
    }
    public int getModule(){
        return this.Module;
    }
    public void setOprationContent(String OprationContent){
        this.OprationContent = OprationContent;
    }
    public String getOprationContent(){
        return this.OprationContent;
    }
    public void setApplicant(int Applicant){
        this.Applicant = Applicant;
    }
    public int getApplicant(){
        return this.Applicant;
    }
    public void setApplicantName(String ApplicantName){
        this.ApplicantName = ApplicantName;
    }
    public String getApplicantName(){
        return this.ApplicantName;
    }
    public void setApplyDate(String ApplyDate){
        this.ApplyDate = ApplyDate;
    }
    public String getApplyDate(){
        return this.ApplyDate;
    }
    public void setRewardScore(int RewardScore){
        this.RewardScore = RewardScore;
    }
    public int getRewardScore(){
        return this.RewardScore;
    }
    public void setAuditorsUserId(int AuditorsUserId){
        this.AuditorsUserId = AuditorsUserId;
    }
    public int getAuditorsUserId(){
        return this.AuditorsUserId;
    }
    public void setAuditorName(String AuditorName){
        this.AuditorName = AuditorName;
    }
    public String getAuditorName(){
        return this.AuditorName;
    }
    public void setAuditorsStatus(int AuditorsStatus){
        this.AuditorsStatus = AuditorsStatus;
    }
    public int getAuditorsStatus(){
        return this.AuditorsStatus;
    }
    public void setOprationType(int OprationType){
        this.OprationType = OprationType;
    }
    public int getOprationType(){
        return this.OprationType;
    }
    public void setAuditorsDate(String AuditorsDate){
        this.AuditorsDate = AuditorsDate;
    }
    public String getAuditorsDate(){
        return this.AuditorsDate;
    }
    public void setUserFace(String UserFace){
        this.UserFace = UserFace;
    }
    public String getUserFace(){
        return this.UserFace;
    }
    public void setMark(String Mark){
        this.Mark = Mark;
    }
    public String getMark(){
        return this.Mark;
    }
    public void setCompanyID(int CompanyID){
        this.CompanyID = CompanyID;
    }
    public int getCompanyID(){
        return this.CompanyID;
    }
    public void setReferenceID(int ReferenceID){
        this.ReferenceID = ReferenceID;
    }
    public int getReferenceID(){
        return this.ReferenceID;
    }
    public void setUserJournalContent(String UserJournalContent){
        this.UserJournalContent = UserJournalContent;
    }
    public String getUserJournalContent(){
        return this.UserJournalContent;
    }

    /**
     * Builds a one-line dump of all twenty-two fields by string concatenation. Ints appear bare,
     * and Strings appear inside single quotes. A null String prints as the text null inside the
     * quotes. For example, UserID 7 with UserName unset starts the result as LookWorkMsg{UserID=7,
     * UserName='null', and so on. A field added to the class appears here only if it is also added
     * to this chain by hand.
     */
    @Override
    public String toString() {
        // Fields are appended in declaration order. Reordering the declarations without updating
        // this chain makes the output order differ from the source order.
        return "LookWorkMsg{" +
                "UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", UserOprationID=" + UserOprationID +
                ", OperatingDate='" + OperatingDate + '\'' +
                ", OprationTitle='" + OprationTitle + '\'' +
                ", Type=" + Type +
                ", Module=" + Module +
                ", OprationContent='" + OprationContent + '\'' +
                ", Applicant=" + Applicant +
                ", ApplicantName='" + ApplicantName + '\'' +
                ", ApplyDate='" + ApplyDate + '\'' +
                ", RewardScore=" + RewardScore +
                ", AuditorsUserId=" + AuditorsUserId +
                ", AuditorName='" + AuditorName + '\'' +
                ", AuditorsStatus=" + AuditorsStatus +
                ", OprationType=" + OprationType +
                ", AuditorsDate='" + AuditorsDate + '\'' +
                ", UserFace='" + UserFace + '\'' +
                ", Mark='" + Mark + '\'' +
                ", CompanyID=" + CompanyID +
                ", ReferenceID=" + ReferenceID +
                ", UserJournalContent='" + UserJournalContent + '\'' +
                '}';
    }
}
