/*
 * A serializable record of a note or feedback entry: author ID and name, type, contents, feedback
 * title and ID, enterprise and category IDs, creation date, status, and one untyped extra value.
 * Each accessor reads or writes only its own field, so there is no shared state or call order.
 * Unset ints read as 0 and unset Strings as null.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class Notes implements Serializable {

	private int UserID;

	public void setUserID(int UserID){
	this.UserID = UserID;
	}
	public int getUserID(){
	return this.UserID;
	}

	private String TrueName;

	public void setTrueName(String TrueName){
	this.TrueName = TrueName;
	}
	public String getTrueName(){
	return this.TrueName;
	}

	private int Type;

	public void setType(int Type){
	this.Type = Type;
	}
	public int getType(){
	return this.Type;
	}

	private String Contents;

	public void setContents(String Contents){
	this.Contents = Contents;
	}
	public String getContents(){
	return this.Contents;
	}

	private String FeedBackTitle;

	public void setFeedBackTitle(String FeedBackTitle){
	this.FeedBackTitle = FeedBackTitle;
	}
	public String getFeedBackTitle(){
	return this.FeedBackTitle;
	}

	private int FeedbackID;

	public void setFeedbackID(int FeedbackID){
	this.FeedbackID = FeedbackID;
	}
	public int getFeedbackID(){
	return this.FeedbackID;
	}

	private int EnterpriseBasicInfoID;

	public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID){
	this.EnterpriseBasicInfoID = EnterpriseBasicInfoID;
	}
	public int getEnterpriseBasicInfoID(){
	return this.EnterpriseBasicInfoID;
	}

	/**
	 * CreateDate is plain text that nothing here parses, so it sorts and compares as a string.
	 */
	private String CreateDate;

	public void setCreateDate(String CreateDate){
	this.CreateDate = CreateDate;
	}
	public String getCreateDate(){
	return this.CreateDate;
	}

	private int WebCategoryID;

	public void setWebCategoryID(int WebCategoryID){
	this.WebCategoryID = WebCategoryID;
	}
	public int getWebCategoryID(){
	return this.WebCategoryID;
	}

	private int Status;

	public void setStatus(int Status){
	this.Status = Status;
	}
	public int getStatus(){
	return this.Status;
	}

	/**
	 * Solder holds any object reference, and getSolder returns that same reference, so callers
	 * must cast it. Default Java serialization of a Notes instance throws NotSerializableException
	 * if the object stored here is not itself serializable.
	 */
	private Object Solder;

	public void setSolder(Object Solder){
	this.Solder = Solder;
	}
	public Object getSolder(){
	return this.Solder;
	}

}
