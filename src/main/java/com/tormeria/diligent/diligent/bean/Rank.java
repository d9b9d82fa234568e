/*
 * Holds one flat record that mixes a user's profile, account settings, department and team totals,
 * period scores and praise-entry fields, all as ints and Strings with plain get and set access and
 * no logic between them. Gson fills it from JSON: the annotated fields carry @SerializedName keys
 * equal to their own field names, while the unannotated ones rely on Gson matching the field name
 * itself. Nothing in the class links one field to another, so totals such as the week, month and
 * year scores are never derived here and must arrive already computed.
 */
package com.tormeria.diligent.diligent.bean;

import com.google.gson.annotations.SerializedName;

public class Rank {

    @SerializedName("UserScore")
    private int UserScore;
    @SerializedName("DepartmentID")
    private int DepartmentID;
    @SerializedName("UserID")
    private int UserID;
    @SerializedName("UserName")
    private String UserName;

    @SerializedName("Sex")
    private int Sex;

    @SerializedName("Identity")
    private int Identity;

    /**
     * PersonalTypeName has no annotation, so Gson binds it by its field name under the default
     * naming policy, and renaming the field would change the key it reads. It is declared int, so
     * the JSON value has to be numeric despite the name.
     */
    private int PersonalTypeName;

    @SerializedName("UserGroupID")
    private int UserGroupID;

    /**
     * UserLevel is the one level-like field stored as a String, while UserGroupID and Identity are
     * ints; the class applies no conversion between them.
     */
    @SerializedName("UserLevel")
    private String UserLevel;

    @SerializedName("Status")
    private int Status;

    @SerializedName("DepartmentName")
    private String DepartmentName;

    /**
     * Like the other unannotated fields, MaritalStatus and PersonnelTypeID depend on their field
     * spelling matching the JSON key exactly.
     */
    private int MaritalStatus;

    @SerializedName("UserLock")
    private int UserLock;

    private int PersonnelTypeID;

    /**
     * UserLogins and UserLogined are two separate int fields bound to two different keys; nothing
     * here relates one to the other.
     */
    @SerializedName("UserLogins")
    private int UserLogins;

    @SerializedName("UserRegMobile")
    private String UserRegMobile;

    @SerializedName("UserLogined")
    private int UserLogined;

    @SerializedName("ProjectTeamName")
    private String ProjectTeamName;

    @SerializedName("TrueName")
    private String TrueName;

    @SerializedName("EnterpriseBasicInfoName")
    private String EnterpriseBasicInfoName;

    /**
     * The team and department counts and scores arrive as given; the class never divides a score
     * by a count or checks that a count is above zero.
     */
    @SerializedName("ProjectTeamCount")
    private int ProjectTeamCount;

    @SerializedName("ProjectTeamScore")
    private int ProjectTeamScore;

    @SerializedName("UserOtherScore")
    private int UserOtherScore;

    @SerializedName("Bookset")
    private int Bookset;

    @SerializedName("Blood")
    private int Blood;

    @SerializedName("ProjectTeamID")
    private int ProjectTeamID;

    @SerializedName("AreaID")
    private int AreaID;

    @SerializedName("UserPower")
    private int UserPower;

    @SerializedName("Infoset")
    private int Infoset;

    @SerializedName("UserThread")
    private int UserThread;

    @SerializedName("EnterpriseBasicInfoID")
    private int EnterpriseBasicInfoID;

    @SerializedName("Msgset")
    private int Msgset;

    @SerializedName("DepartmentScore")
    private int DepartmentScore;

    @SerializedName("DepartmentCount")
    private int DepartmentCount;

    /**
     * No field from here to the end carries an annotation, so each one binds by its exact field
     * name, and Gson leaves it at 0 or null when the JSON lacks that key.
     */
    private int UserMonthAbilityScore;

    private int UserMonthMoralityScore;

    private int UserMonthScore;

    /**
     * PraiseReaSon is matched with the mixed case exactly as spelled in the field, so a key
     * spelled any other way is not read into it.
     */
    private String PraiseReaSon;

    /**
     * ProvinceName, like cityName, is declared int, so it holds a number rather than text.
     */
    private int ProvinceName;

    private String PraiseContents;

    private int ContentType;

    private int ApplyUserID;

    private int UserYearAbilityScore;

    private int UserYearMoralityScore;

    private int UserWeekScore;

    private int UserAbilityScore;

    private String AuditorsUserName;

    private String PraiseContentTitle;

    private int PraiseType;

    private String UserFace;

    private int Type;

    private int UserWeekAbilityScore;

    private int UserYearScore;

    private int UserPraiseID;

    private int UserWeekMoralityScore;

    private String ApplyUserName;

    private String CreateDate;

    private int UserMoralityScore;

    private int ContentID;

    private int AuditorsUserId;

    private String PlusUserName;

    private int PraiseScore;

    /**
     * cityName is the only field that starts in lower case, so under field-name binding its key is
     * cityName rather than a capitalized form; its accessors are still named getCityName and
     * setCityName.
     */
    private int cityName;

    private int UserJournalID;

    private int PlusUserID;

    private String UserJournalTitle;

    private int DepartManager;

    /**
     * LinkMobile and UserRegMobile are separate String fields read from different keys; neither is
     * copied into the other.
     */
    private String LinkMobile;




    /**
     * Accessors in this first block take lower-camel parameters and assign through this; each
     * getter returns the field unchanged and each setter stores its argument with no range or null
     * check.
     */
    public int getUserPraiseID() {
        return UserPraiseID;
    }
    public void setUserPraiseID(int userPraiseID) {
        this.UserPraiseID = userPraiseID;
    }
    public int getUserJournalID() {
        return UserJournalID;
    }
    public void setUserJournalID(int userJournalID) {
        this.UserJournalID = userJournalID;
    }
    public String getUserJournalTitle() {
        return UserJournalTitle;
    }
    public void setUserJournalTitle(String userJournalTitle) {
        this.UserJournalTitle = userJournalTitle;
    }
    public int getApplyUserID() {
        return ApplyUserID;
    }
    public void setApplyUserID(int applyUserID) {
        this.ApplyUserID = applyUserID;
    }
    public String getApplyUserName() {
        return ApplyUserName;
    }
    public void setApplyUserName(String applyUserName) {
        this.ApplyUserName = applyUserName;
    }
    public int getContentID() {
        return ContentID;
    }
    public void setContentID(int contentID) {
        this.ContentID = contentID;
    }
    public String getPraiseContentTitle() {
        return PraiseContentTitle;
    }
    public void setPraiseContentTitle(String praiseContentTitle) {
        this.PraiseContentTitle = praiseContentTitle;
    }
    public String getPraiseContents() {
        return PraiseContents;
    }
    public void setPraiseContents(String praiseContents) {
        this.PraiseContents = praiseContents;
    }
    public String getCreateDate() {
        return CreateDate;
    }
    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }
    public int getPraiseScore() {
        return PraiseScore;
    }
    public void setPraiseScore(int praiseScore) {
        this.PraiseScore = praiseScore;
    }
    public String getPraiseReaSon() {
        return PraiseReaSon;
    }
    public void setPraiseReaSon(String praiseReaSon) {
        this.PraiseReaSon = praiseReaSon;
    }
    /**
     * Type and PraiseType are distinct int fields with separate accessors; setting one leaves the
     * other as it was.
     */
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        this.Type = type;
    }
    public int getPlusUserID() {
        return PlusUserID;
    }
    public void setPlusUserID(int plusUserID) {
        this.PlusUserID = plusUserID;
    }
    public String getPlusUserName() {
        return PlusUserName;
    }
    public void setPlusUserName(String plusUserName) {
        this.PlusUserName = plusUserName;
    }
    /**
     * AuditorsUserId and AuditorsUserName, like PlusUserID and PlusUserName, are set
     * independently, so an id and its name can disagree if only one of them is updated.
     */
    public int getAuditorsUserId() {
        return AuditorsUserId;
    }
    public void setAuditorsUserId(int auditorsUserId) {
        this.AuditorsUserId = auditorsUserId;
    }
    public String getAuditorsUserName() {
        return AuditorsUserName;
    }
    public void setAuditorsUserName(String auditorsUserName) {
        this.AuditorsUserName = auditorsUserName;
    }
    public int getContentType() {
        return ContentType;
    }
    public void setContentType(int contentType) {
        this.ContentType = contentType;
    }
    public int getPraiseType() {
        return PraiseType;
    }
    public void setPraiseType(int praiseType) {
        this.PraiseType = praiseType;
    }
    public String getUserFace() {
        return UserFace;
    }
    public void setUserFace(String userFace) {
        this.UserFace = userFace;
    }
    public int getDepartManager() {
        return DepartManager;
    }
    public void setDepartManager(int departManager) {
        this.DepartManager = departManager;
    }
    public String getLinkMobile() {
        return LinkMobile;
    }
    public void setLinkMobile(String linkMobile) {
        this.LinkMobile = linkMobile;
    }
    /**
     * Overall, week, month and year values for morality and ability each sit in their own field;
     * setting a week score leaves the month, year and overall figures untouched, since no setter
     * derives one from another.
     */
    public int getUserMoralityScore() {
        return UserMoralityScore;
    }
    public void setUserMoralityScore(int userMoralityScore) {
        this.UserMoralityScore = userMoralityScore;
    }
    public int getUserAbilityScore() {
        return UserAbilityScore;
    }
    public void setUserAbilityScore(int userAbilityScore) {
        this.UserAbilityScore = userAbilityScore;
    }
    public int getUserWeekMoralityScore() {
        return UserWeekMoralityScore;
    }
    public void setUserWeekMoralityScore(int userWeekMoralityScore) {
        this.UserWeekMoralityScore = userWeekMoralityScore;
    }
    public int getUserMonthMoralityScore() {
        return UserMonthMoralityScore;
    }
    public void setUserMonthMoralityScore(int userMonthMoralityScore) {
        this.UserMonthMoralityScore = userMonthMoralityScore;
    }
    public int getUserYearMoralityScore() {
        return UserYearMoralityScore;
    }
    public void setUserYearMoralityScore(int userYearMoralityScore) {
        this.UserYearMoralityScore = userYearMoralityScore;
    }
    public int getUserWeekAbilityScore() {
        return UserWeekAbilityScore;
    }
    public void setUserWeekAbilityScore(int userWeekAbilityScore) {
        this.UserWeekAbilityScore = userWeekAbilityScore;
    }
    public int getUserMonthAbilityScore() {
        return UserMonthAbilityScore;
    }
    public void setUserMonthAbilityScore(int userMonthAbilityScore) {
        this.UserMonthAbilityScore = userMonthAbilityScore;
    }
    public int getUserYearAbilityScore() {
        return UserYearAbilityScore;
    }
    public void setUserYearAbilityScore(int userYearAbilityScore) {
        this.UserYearAbilityScore = userYearAbilityScore;
    }
    /**
     * UserWeekScore, UserMonthScore and UserYearScore are likewise stored as received rather than
     * summed from the morality and ability parts.
     */
    public int getUserWeekScore() {
        return UserWeekScore;
    }
    public void setUserWeekScore(int userWeekScore) {
        this.UserWeekScore = userWeekScore;
    }
    public int getUserMonthScore() {
        return UserMonthScore;
    }
    public void setUserMonthScore(int userMonthScore) {
        this.UserMonthScore = userMonthScore;
    }
    public int getUserYearScore() {
        return UserYearScore;
    }
    public void setUserYearScore(int userYearScore) {
        this.UserYearScore = userYearScore;
    }
    public int getMaritalStatus() {
        return MaritalStatus;
    }
    public void setMaritalStatus(int maritalStatus) {
        this.MaritalStatus = maritalStatus;
    }
    public int getProvinceName() {
        return ProvinceName;
    }
    public void setProvinceName(int provinceName) {
        this.ProvinceName = provinceName;
    }
    public int getCityName() {
        return cityName;
    }
    public void setCityName(int cityName) {
        this.cityName = cityName;
    }
    /**
     * PersonalTypeName and PersonnelTypeID are different fields with near-alike names; these two
     * accessor pairs read and write them separately.
     */
    public int getPersonalTypeName() {
        return PersonalTypeName;
    }
    public void setPersonalTypeName(int personalTypeName) {
        this.PersonalTypeName = personalTypeName;
    }
    public int getPersonnelTypeID() {
        return PersonnelTypeID;
    }
    public void setPersonnelTypeID(int personnelTypeID) {
        this.PersonnelTypeID = personnelTypeID;
    }




    /**
     * Setters from here on name their parameter exactly like the field, so the this prefix is what
     * directs the write to the field; without it the parameter would be assigned to itself and the
     * field would keep its default.
     */
    public void setUserOtherScore(int UserOtherScore) {
        this.UserOtherScore = UserOtherScore;
    }
    public int getUserOtherScore() {
        return UserOtherScore;
    }

    /**
     * UserLevel is passed through as text; no value is validated or normalised.
     */
    public void setUserLevel(String UserLevel) {
        this.UserLevel = UserLevel;
    }
    public String getUserLevel() {
        return UserLevel;
    }

    public void setUserGroupID(int UserGroupID) {
        this.UserGroupID = UserGroupID;
    }
    public int getUserGroupID() {
        return UserGroupID;
    }


    public void setUserRegMobile(String UserRegMobile) {
        this.UserRegMobile = UserRegMobile;
    }
    public String getUserRegMobile() {
        return UserRegMobile;
    }

    public void setProjectTeamName(String ProjectTeamName) {
        this.ProjectTeamName = ProjectTeamName;
    }
    public String getProjectTeamName() {
        return ProjectTeamName;
    }

    /**
     * ProjectTeamCount and DepartmentCount are stored as given, so 0 is both a real count and the
     * unset default.
     */
    public void setProjectTeamCount(int ProjectTeamCount) {
        this.ProjectTeamCount = ProjectTeamCount;
    }
    public int getProjectTeamCount() {
        return ProjectTeamCount;
    }

    public void setDepartmentCount(int DepartmentCount) {
        this.DepartmentCount = DepartmentCount;
    }
    public int getDepartmentCount() {
        return DepartmentCount;
    }

    public void setProjectTeamScore(int ProjectTeamScore) {
        this.ProjectTeamScore = ProjectTeamScore;
    }
    public int getProjectTeamScore() {
        return ProjectTeamScore;
    }

    /**
     * Sex, like Blood, Identity and Status, is an int code stored without any mapping or range
     * check in this class.
     */
    public void setSex(int Sex) {
        this.Sex = Sex;
    }
    public int getSex() {
        return Sex;
    }

    public void setAreaID(int AreaID) {
        this.AreaID = AreaID;
    }
    public int getAreaID() {
        return AreaID;
    }

    /**
     * UserPower is kept as one int; nothing here reads it as flags or compares it.
     */
    public void setUserPower(int UserPower) {
        this.UserPower = UserPower;
    }
    public int getUserPower() {
        return UserPower;
    }

    /**
     * Bookset, Msgset and Infoset are separate int settings with plain accessors; none affects the
     * others.
     */
    public void setBookset(int Bookset) {
        this.Bookset = Bookset;
    }
    public int getBookset() {
        return Bookset;
    }

    public void setEnterpriseBasicInfoName(String EnterpriseBasicInfoName) {
        this.EnterpriseBasicInfoName = EnterpriseBasicInfoName;
    }
    public String getEnterpriseBasicInfoName() {
        return EnterpriseBasicInfoName;
    }

    /**
     * TrueName is set separately from UserName, so the two can hold different values for the same
     * record.
     */
    public void setTrueName(String TrueName) {
        this.TrueName = TrueName;
    }
    public String getTrueName() {
        return TrueName;
    }

    public void setDepartmentScore(int DepartmentScore) {
        this.DepartmentScore = DepartmentScore;
    }
    public int getDepartmentScore() {
        return DepartmentScore;
    }

    public void setProjectTeamID(int ProjectTeamID) {
        this.ProjectTeamID = ProjectTeamID;
    }
    public int getProjectTeamID() {
        return ProjectTeamID;
    }

    public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID) {
        this.EnterpriseBasicInfoID = EnterpriseBasicInfoID;
    }
    public int getEnterpriseBasicInfoID() {
        return EnterpriseBasicInfoID;
    }

    public void setDepartmentID(int DepartmentID) {
        this.DepartmentID = DepartmentID;
    }
    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setUserLogins(int UserLogins) {
        this.UserLogins = UserLogins;
    }
    public int getUserLogins() {
        return UserLogins;
    }

    public void setMsgset(int Msgset) {
        this.Msgset = Msgset;
    }
    public int getMsgset() {
        return Msgset;
    }

    /**
     * UserLock is an int stored as given; the class makes no decision based on it.
     */
    public void setUserLock(int UserLock) {
        this.UserLock = UserLock;
    }
    public int getUserLock() {
        return UserLock;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }
    public int getUserID() {
        return UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
    public String getUserName() {
        return UserName;
    }

    /**
     * UserScore is separate from UserOtherScore, DepartmentScore and ProjectTeamScore, and no
     * accessor here combines them.
     */
    public void setUserScore(int UserScore) {
        this.UserScore = UserScore;
    }
    public int getUserScore() {
        return UserScore;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }
    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setUserLogined(int UserLogined) {
        this.UserLogined = UserLogined;
    }
    public int getUserLogined() {
        return UserLogined;
    }

    public void setInfoset(int Infoset) {
        this.Infoset = Infoset;
    }
    public int getInfoset() {
        return Infoset;
    }

    public void setBlood(int Blood) {
        this.Blood = Blood;
    }
    public int getBlood() {
        return Blood;
    }

    /**
     * Status is a plain int with no accepted range enforced here; any value is stored.
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }
    public int getStatus() {
        return Status;
    }

    public void setIdentity(int Identity) {
        this.Identity = Identity;
    }
    public int getIdentity() {
        return Identity;
    }

    public void setUserThread(int UserThread) {
        this.UserThread = UserThread;
    }
    public int getUserThread() {
        return UserThread;
    }


}
