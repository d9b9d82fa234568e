/*
 * Describes one comment on a user journal: who wrote it, whom it targets, its text and timestamp,
 * and a copy of the target journal's title and content. It is the element type of BaseWork's
 * comment list and implements Serializable, so a BaseWork holding these can be serialized as a
 * whole. Its accessors only store and return values, with no checks.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class CommentList implements Serializable{
    private int UserJournalCommentID;//评论ID
    /**
     * CommentUser, CreateUserID, UserID and ToUserID are four separate ints that the class never
     * relates, so setting one leaves the others at 0 until they are set too.
     */
    private int CommentUser;
    private int UserID;//被评论ID
    private String TrueName;//被评论姓名
    private int EnterpriseInfoId;//企业ID
    private int CreateUserID;//评论人ID
    /**
     * CreateUser and CommentUserName are two independent name strings; filling one does not fill
     * the other.
     */
    private String CreateUser;//评论人姓名
    private String CommentDesc; //评论内容
    private int UserJournalID;//用户日志ID
    /**
     * Type and Status are open ints with no listed values; any int is accepted, and 0 reads the
     * same whether it is unset or a real code.
     */
    private int Type;
    /**
     * The journal title and content are separate copies, so changing the title or content on a
     * BaseWork does not update them here.
     */
    private String UserJournalContent;//评论目标日志内容
    private int Status;
    private String CreateDate;//评论时间
    private String UserJournalTitle;//评论目标日志标题
    /**
     * Defaults to 0 when unset, which cannot be told apart from a real ID of 0.
     */
    private int ToUserID;//被评论ID
    private String CommentUserName;//评论用户名称

    public void setUserID(int UserID){
        this.UserID = UserID;
    }
    public String getCommentUserName(){
        return this.CommentUserName;
    }

    public void setCommentUserName(String CommentUserName){
        this.CommentUserName = CommentUserName;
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

    public void setEnterpriseInfoId(int EnterpriseInfoId){
        this.EnterpriseInfoId = EnterpriseInfoId;
    }
    public int getEnterpriseInfoId(){
        return this.EnterpriseInfoId;
    }

    public void setUserJournalContent(String UserJournalContent){
        this.UserJournalContent = UserJournalContent;
    }
    public String getUserJournalContent(){
        return this.UserJournalContent;
    }

    public void setUserJournalTitle(String UserJournalTitle){
        this.UserJournalTitle = UserJournalTitle;
    }
    public String getUserJournalTitle(){
        return this.UserJournalTitle;
    }

    public void setUserJournalCommentID(int UserJournalCommentID){
        this.UserJournalCommentID=UserJournalCommentID;
    }
    public int getUserJournalCommentID(){
        return this.UserJournalCommentID;
    }

    public void setUserJournalID(int UserJournalID){
        this.UserJournalID=UserJournalID;
    }
    public int getUserJournalID(){
        return this.UserJournalID;
    }

    public void setCreateUserID(int CreateUserID){
        this.CreateUserID=CreateUserID;
    }
    public int getCreateUserID(){
        return this.CreateUserID;
    }

    public void setCreateUser(String CreateUser){
        this.CreateUser=CreateUser;
    }
    public String getCreateUser(){
        return this.CreateUser;
    }

    public void setCommentDesc(String CommentDesc){
        this.CommentDesc = CommentDesc;
    }
    public String getCommentDesc(){
        return this.CommentDesc;
    }

    public void setType(int Type){
        this.Type = Type;
    }
    public int getType(){
        return this.Type;
    }

    public void setStatus(int Status){
        this.Status = Status;
    }
    public int getStatus(){
        return this.Status;
    }

    public void setCreateDate(String CreateDate){
        this.CreateDate = CreateDate;
    }
    public String getCreateDate(){
        return this.CreateDate;
    }

    public void setToUserID(int ToUserID){
        this.ToUserID = ToUserID;
    }
    public int getToUserID(){
        return this.ToUserID;
    }

    public void setCommentUser(int CommentUser){
        this.CommentUser = CommentUser;
    }
    public int getCommentUser(){
        return this.CommentUser;
    }

}
