/*
 * A serializable notice record: its ID, enterprise ID, title, content, creation date, status,
 * creator ID and name, a read value, a user ID and a boolean checked flag. Each accessor reads or
 * writes its own field directly. The one exception is isChecked, which setIsChecked, setChecked
 * and direct access to the public field all write.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class Notice implements Serializable {


	 /**
	  * volatile makes a write from one thread visible to readers on other threads, but a
	  * read-then-write toggle is still not atomic. Because the field is public, it can also be set
	  * without either setter.
	  */
	 public volatile boolean isChecked;

		/**
		 * Under JavaBeans naming, this getter defines a boolean property named checked, which
		 * pairs with setChecked rather than setIsChecked.
		 */
		public boolean isChecked() {
			return isChecked;
		}

		public void setIsChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}


	private int EnterpriseNoticeID;

	public void setEnterpriseNoticeID(int EnterpriseNoticeID){
	this.EnterpriseNoticeID = EnterpriseNoticeID;
	}
	public int getEnterpriseNoticeID(){
	return this.EnterpriseNoticeID;
	}

	private int EnterpriseBasicInfoID;

	public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID){
	this.EnterpriseBasicInfoID = EnterpriseBasicInfoID;
	}
	public int getEnterpriseBasicInfoID(){
	return this.EnterpriseBasicInfoID;
	}

	private String EnterpriseNoticeTitle;

	public void setEnterpriseNoticeTitle(String EnterpriseNoticeTitle){
	this.EnterpriseNoticeTitle = EnterpriseNoticeTitle;
	}
	public String getEnterpriseNoticeTitle(){
	return this.EnterpriseNoticeTitle;
	}

	private String EnterpriseNoticeContent;

	public void setEnterpriseNoticeContent(String EnterpriseNoticeContent){
	this.EnterpriseNoticeContent = EnterpriseNoticeContent;
	}
	public String getEnterpriseNoticeContent(){
	return this.EnterpriseNoticeContent;
	}

	private String CreateDate;

	public void setCreateDate(String CreateDate){
	this.CreateDate = CreateDate;
	}
	public String getCreateDate(){
	return this.CreateDate;
	}

	private int status;

	public void setStatus(int status){
	this.status = status;
	}
	public int getStatus(){
	return this.status;
	}

	private int CreateUser;

	public void setCreateUser(int CreateUser){
	this.CreateUser = CreateUser;
	}
	public int getCreateUser(){
	return this.CreateUser;
	}

	private String TrueName;

	public void setTrueName(String TrueName){
	this.TrueName = TrueName;
	}
	public String getTrueName(){
	return this.TrueName;
	}

	/**
	 * IsRead is an int kept apart from isChecked; neither is derived from the other.
	 */
	private int IsRead;

	public int getIsRead() {
		return IsRead;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}


	private int UserID;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}


	public void setChecked(boolean checked) {
		isChecked = checked;
	}


}
