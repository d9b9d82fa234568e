/*
 * Stores the fields of a welfare item and of one exchange of it. The object has no logic of its
 * own: each of its twenty-three private fields is read and written only through its own getter and
 * setter, which store and return the value unchanged. Nothing checks ranges, formats or
 * consistency between fields. A caller that fills only the welfare group or only the exchange
 * group leaves the other group at Java defaults, 0 for int and null for String. The class does not
 * implement Serializable and holds no shared or static state.
 */
package com.tormeria.diligent.diligent.bean;

public class Good {
    private int    WelfareID;
    private int    CompanyID;
    private int    WelfareType;
    private String WelfareTitle;
    private String WelfareContent;
    private int    TotalCount;
    /**
     * StartTime and EndTime are plain Strings, so nothing here parses them or checks that one
     * comes before the other. A caller comparing them must parse them itself.
     */
    private String StartTime;
    private String EndTime;
    private int    DateType;
    private String WelfareImage;
    private int    NeedScore;
    private int    WelfareStatus;
    /**
     * CreateDate and ValidityDay are also kept as text and returned exactly as set, so a
     * numeric-looking value such as "30" stays the string "30".
     */
    private String CreateDate;
    private String ValidityDay;

    /**
     * This second group of fields is declared apart from the welfare fields, and its accessors
     * come first in the class. On an instance filled only through the welfare setters, every field
     * in this group is still 0 or null.
     */
    private  int    WelfareExchangeID;
    private int    UserID;

    private  String  UserName;
    private  String  ExchangeDate;
    /**
     * ExchangeCount is a String while TotalCount is an int, so arithmetic between them needs an
     * explicit parse such as Integer.parseInt. That parse throws NumberFormatException on null or
     * non-numeric text.
     */
    private  String  ExchangeCount;
    private  int     ExchangeStatus;
    /**
     * UsedStatus is text, while ExchangeStatus and WelfareStatus are ints, so the two kinds of
     * status cannot be compared without a conversion.
     */
    private  String  UsedStatus;
    private  String  AuditorUser;
    private  String  AuditorTime;

    public int getWelfareExchangeID() {
        return WelfareExchangeID;
    }

    /**
     * Setters in this first block take a lower-case parameter, so the bare assignment reaches the
     * field without this. Renaming the parameter to match the field would make the line assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setWelfareExchangeID(int welfareExchangeID) {
        WelfareExchangeID = welfareExchangeID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getExchangeDate() {
        return ExchangeDate;
    }

    public void setExchangeDate(String exchangeDate) {
        ExchangeDate = exchangeDate;
    }

    public String getExchangeCount() {
        return ExchangeCount;
    }

    public void setExchangeCount(String exchangeCount) {
        ExchangeCount = exchangeCount;
    }

    public int getExchangeStatus() {
        return ExchangeStatus;
    }

    public void setExchangeStatus(int exchangeStatus) {
        ExchangeStatus = exchangeStatus;
    }

    public String getUsedStatus() {
        return UsedStatus;
    }

    public void setUsedStatus(String usedStatus) {
        UsedStatus = usedStatus;
    }

    public String getAuditorUser() {
        return AuditorUser;
    }

    public void setAuditorUser(String auditorUser) {
        AuditorUser = auditorUser;
    }

    public String getAuditorTime() {
        return AuditorTime;
    }

    public void setAuditorTime(String auditorTime) {
        AuditorTime = auditorTime;
    }

    /**
     * From here on, each setter names its parameter exactly like the field. The this. prefix is
     * what makes the assignment reach the field; without it the field would keep its default.
     */
    public void setWelfareID(int WelfareID){
        this.WelfareID = WelfareID;
    }
    public int getWelfareID(){
        return this.WelfareID;
    }
    public void setCompanyID(int CompanyID){
        this.CompanyID = CompanyID;
    }
    public int getCompanyID(){
        return this.CompanyID;
    }
    public void setWelfareType(int WelfareType){
        this.WelfareType = WelfareType;
    }
    public int getWelfareType(){
        return this.WelfareType;
    }
    public void setWelfareTitle(String WelfareTitle){
        this.WelfareTitle = WelfareTitle;
    }
    public String getWelfareTitle(){
        return this.WelfareTitle;
    }
    public void setWelfareContent(String WelfareContent){
        this.WelfareContent = WelfareContent;
    }
    public String getWelfareContent(){
        return this.WelfareContent;
    }
    public void setTotalCount(int TotalCount){
        this.TotalCount = TotalCount;
    }
    public int getTotalCount(){
        return this.TotalCount;
    }
    public void setStartTime(String StartTime){
        this.StartTime = StartTime;
    }
    public String getStartTime(){
        return this.StartTime;
    }
    public void setEndTime(String EndTime){
        this.EndTime = EndTime;
    }
    public String getEndTime(){
        return this.EndTime;
    }
    public void setDateType(int DateType){
        this.DateType = DateType;
    }
    public int getDateType(){
        return this.DateType;
    }
    public void setWelfareImage(String WelfareImage){
        this.WelfareImage = WelfareImage;
    }
    public String getWelfareImage(){
        return this.WelfareImage;
    }
    public void setNeedScore(int NeedScore){
        this.NeedScore = NeedScore;
    }
    public int getNeedScore(){
        return this.NeedScore;
    }
    public void setWelfareStatus(int WelfareStatus){
        this.WelfareStatus = WelfareStatus;
    }
    public int getWelfareStatus(){
        return this.WelfareStatus;
    }
    public void setCreateDate(String CreateDate){
        this.CreateDate = CreateDate;
    }
    public String getCreateDate(){
        return this.CreateDate;
    }
    public void setValidityDay(String ValidityDay){
        this.ValidityDay = ValidityDay;
    }
    public String getValidityDay(){
        return this.ValidityDay;
    }

}
