/*
 * Holds one work plan or journal record as a serializable data holder. It carries scheduling
 * fields, progress and scoring numbers, author and copy-recipient details, and the praise, comment
 * and mark lists attached to the record. Each field has its own getter and setter, which store or
 * return the value unchanged, with no validation, defaulting or cross-field logic. Counts and
 * their matching lists are separate fields, so keeping PraiseCount equal to the size of PraiseList
 * is left to whoever fills the object.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, serializing a BaseWork also serializes its three
 * lists, so their element types must be serializable as well; CommentList is. No serialVersionUID
 * is declared, so the runtime derives the version id from the class shape. Adding or renaming a
 * field therefore makes previously serialized copies fail to load.
 */
public class BaseWork implements Serializable{
    /**
     * Dates in this class are kept as raw strings, and the class neither parses nor checks them.
     */
    private String DateLine;//计划截止时间
    private int PlanType;//几小时或分钟计划类型
    private String ImageUrl;   //工作总结图片
    private String JournalSummary;
    private String UserFace;
    private String ToUserName;//抄送人名称
    /**
     * Primitive int fields start at 0, so an unscored plan and one scored 0 look the same here;
     * the same holds for every int field below.
     */
    private int AdjustScore;//最终评分
    private String CreateDate;//计划创建时间
    private String PlanDate;//计划年
    /**
     * ToUserID is a String here but an int in CommentList, so moving a value between the two needs
     * an explicit conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private String ToUserID;//抄送人ID
    private String NeedGoal;//计划目标
    private int UserID;//用户ID
    private int Type;//计划类型
    private int Status;
    private int year;//中国的年
    private int month;//中国的月
    private int week;//第几周
    private int day;//第几天
    private int DepartmentID;
    private String TrueName;//用户真实姓名
    private int Auditors;//审核人
    /**
     * There is no range check: setDegreeOfCompletion(150) or -5 is stored as given, so a reader
     * that assumes 0 to 100 has to clamp.
     */
    private int DegreeOfCompletion;//计划完成进度 百分之
    /**
     * The finished state is an int, not a boolean; the class gives no allowed values and accepts
     * any int.
     */
    private int IsFinished;//计划完成与否的标识
    private int UserLevel;//用户级别
    private String UserJournalTitle;//计划标题
    private String UserJournalContent;//工作总结
    private int DegreeOfDifficulty;//完成难度
    private int PraiseCount;//点赞数量
    /**
     * Each list stays null until it is set, so callers of getPraiseList, getCommentList or
     * getMarkList have to handle null as well as an empty list.
     */
    private List<PraiseList> PraiseList;//点赞人名单
    private int CommentCount;//评论数量
    private List<CommentList> CommentList;
    private int MarkCount;//打分数量
    private List<MarkList> MarkList;
    private int UserJournalID;//用户日志ID

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getJournalSummary() {
        return JournalSummary;
    }

    public void setJournalSummary(String journalSummary) {
        JournalSummary = journalSummary;
    }

    public String getDateLine() {
        return DateLine;
    }

    public void setDateLine(String dateLine) {
        DateLine = dateLine;
    }

    public String getUserFace() {
        return UserFace;
    }

    public void setUserFace(String userFace) {
        UserFace = userFace;
    }

    public int getPlanType() {
        return PlanType;
    }

    public void setPlanType(int planType) {
        PlanType = planType;
    }

    public void setUserJournalID(int UserJournalID){
        this.UserJournalID = UserJournalID;
    }
    public int getUserJournalID(){
        return this.UserJournalID;
    }

    public void setUserJournalTitle(String UserJournalTitle){
        this.UserJournalTitle = UserJournalTitle;
    }
    public String getUserJournalTitle(){
        return this.UserJournalTitle;
    }

    public void setUserJournalContent(String UserJournalContent){
        this.UserJournalContent = UserJournalContent;
    }
    public String getUserJournalContent(){
        return this.UserJournalContent;
    }

    public void setDegreeOfCompletion(int DegreeOfCompletion){
        this.DegreeOfCompletion = DegreeOfCompletion;
    }
    public int getDegreeOfCompletion(){
        return this.DegreeOfCompletion;
    }

    public void setDegreeOfDifficulty(int DegreeOfDifficulty){
        this.DegreeOfDifficulty = DegreeOfDifficulty;
    }
    public int getDegreeOfDifficulty(){
        return this.DegreeOfDifficulty;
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

    public void setAuditors(int Auditors){
        this.Auditors = Auditors;
    }
    public int getAuditors(){
        return this.Auditors;
    }
    public void setPlanDate(String PlanDate){
        this.PlanDate=PlanDate;
    }
    public String getPlanDate(){
        return this.PlanDate;
    }

    public void setAdjustScore(int AdjustScore){
        this.AdjustScore=AdjustScore;
    }
    public int getAdjustScore(){
        return this.AdjustScore;
    }

    public void setType(int Type){
        this.Type=Type;
    }
    public int getType(){
        return this.Type;
    }

    public void setStatus(int Status){
        this.Status=Status;
    }
    public int getStatus(){
        return this.Status;
    }

    public void setPraiseCount(int PraiseCount){
        this.PraiseCount=PraiseCount;
    }
    public int getPraiseCount(){
        return this.PraiseCount;
    }

    /**
     * The setter keeps the caller's list reference instead of copying it, and the getter hands the
     * same list back, so later changes to that list from either side show up in this object; the
     * comment and mark lists work the same way.
     */
    public void setPraiseList(List<PraiseList> PraiseList){
        this.PraiseList=PraiseList;
    }
    public List<PraiseList> getPraiseList(){
        return this.PraiseList;
    }

    public void setCommentCount(int CommentCount){
        this.CommentCount=CommentCount;
    }
    public int getCommentCount(){
        return this.CommentCount;
    }

    public void setCommentList(List<CommentList> CommentList){
        this.CommentList=CommentList;
    }
    public List<CommentList> getCommentList(){
        return this.CommentList;
    }

    public void setMarkCount(int MarkCount){
        this.MarkCount=MarkCount;
    }
    public int getMarkCount(){
        return this.MarkCount;
    }

    public void setMarkList(List<MarkList> MarkList){
        this.MarkList=MarkList;
    }
    public List<MarkList> getMarkList(){
        return this.MarkList;
    }

    public void setToUserID(String ToUserID){
        this.ToUserID=ToUserID;
    }
    public String getToUserID(){
        return this.ToUserID;
    }

    public void setDepartmentID(int DepartmentID){
        this.DepartmentID=DepartmentID;
    }
    public int getDepartmentID(){
        return this.DepartmentID;
    }

    public void setCreateDate(String CreateDate){
        this.CreateDate=CreateDate;
    }
    public String getCreateDate(){
        return this.CreateDate;
    }

    public void setNeedGoal(String NeedGoal){
        this.NeedGoal=NeedGoal;
    }
    public String getNeedGoal(){
        return this.NeedGoal;
    }

    public void setUserLevel(int UserLevel){
        this.UserLevel=UserLevel;
    }
    public int getUserLevel(){
        return this.UserLevel;
    }

    public void setIsFinished(int IsFinished){
        this.IsFinished=IsFinished;
    }
    public int getIsFinished(){
        return this.IsFinished;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

}
