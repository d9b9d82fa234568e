/*
 * A plain serializable holder for one record's values: the user and company, an operation (title,
 * content, type, module, date), an application (applicant, name, date, reward score) and an audit
 * (auditor, status, date). Each private field has a getter and setter that read or write it
 * directly, with no checks, shared state or call order. Unset int fields read as 0 and unset
 * Strings as null, so a caller cannot tell an unset number from a stored zero. With no
 * serialVersionUID declared, the Java runtime derives one from the class shape, so adding or
 * renaming a field changes the serialized form.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class MyInfo implements Serializable {


	 /**
	  * An int, so it reads as 0 until setMsgset is called.
	  */
	 private int Msgset;

	public void setMsgset(int msgset) {
		Msgset = msgset;
	}

	public int getMsgset() {
			return Msgset;
		}

	private int OprationType;
	private String UserFace;

	public int getOprationType() {
		return OprationType;
	}
	public void setOprationType(int oprationType) {
		OprationType = oprationType;
	}


	public String getUserFace() {
		return UserFace;
	}
	public void setUserFace(String userFace) {
		UserFace = userFace;
	}

	private String Mark;

	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}


	private int CompanyID;

	public int getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}

	private int UserID;

	public void setUserID(int UserID){
	this.UserID = UserID;
	}
	public int getUserID(){
	return this.UserID;
	}

	private String UserName;

	public void setUserName(String UserName){
	this.UserName = UserName;
	}
	public String getUserName(){
	return this.UserName;
	}

	private int UserOprationID;

	public void setUserOprationID(int UserOprationID){
	this.UserOprationID = UserOprationID;
	}
	public int getUserOprationID(){
	return this.UserOprationID;
	}

	/**
	 * OperatingDate, ApplyDate and AuditorsDate are kept as Strings and nothing here parses them,
	 * so their format is whatever the caller stores and comparing them compares text.
	 */
	private String OperatingDate;

	public void setOperatingDate(String OperatingDate){
	this.OperatingDate = OperatingDate;
	}
	public String getOperatingDate(){
	return this.OperatingDate;
	}

	private String OprationTitle;

	public void setOprationTitle(String OprationTitle){
	this.OprationTitle = OprationTitle;
	}
	public String getOprationTitle(){
	return this.OprationTitle;
	}

	private int Type;

	public void setType(int Type){
	this.Type = Type;
	}
	public int getType(){
	return this.Type;
	}

	private int Module;

	public void setModule(int Module){
	this.Module = Module;
	}
	public int getModule(){
	return this.Module;
	}

	private String OprationContent;

	public void setOprationContent(String OprationContent){
	this.OprationContent = OprationContent;
	}
	public String getOprationContent(){
	return this.OprationContent;
	}

	private int Applicant;

	public void setApplicant(int Applicant){
	this.Applicant = Applicant;
	}
	public int getApplicant(){
	return this.Applicant;
	}

	private String ApplicantName;

	public void setApplicantName(String ApplicantName){
	this.ApplicantName = ApplicantName;
	}
	public String getApplicantName(){
	return this.ApplicantName;
	}

	private String ApplyDate;

	public void setApplyDate(String ApplyDate){
	this.ApplyDate = ApplyDate;
	}
	public String getApplyDate(){
	return this.ApplyDate;
	}

	/**
	 * RewardScore is an int, so a fractional score cannot be held here.
	 */
	private int RewardScore;

	public void setRewardScore(int RewardScore){
	this.RewardScore = RewardScore;
	}
	public int getRewardScore(){
	return this.RewardScore;
	}

	/**
	 * AuditorsUserId and AuditorName are set separately, and nothing keeps them in step: changing
	 * one leaves the other as it was.
	 */
	private int AuditorsUserId;

	public void setAuditorsUserId(int AuditorsUserId){
	this.AuditorsUserId = AuditorsUserId;
	}
	public int getAuditorsUserId(){
	return this.AuditorsUserId;
	}

	private String AuditorName;

	public void setAuditorName(String AuditorName){
	this.AuditorName = AuditorName;
	}
	public String getAuditorName(){
	return this.AuditorName;
	}

	private int AuditorsStatus;

	public void setAuditorsStatus(int AuditorsStatus){
	this.AuditorsStatus = AuditorsStatus;
	}
	public int getAuditorsStatus(){
	return this.AuditorsStatus;
	}

	private String AuditorsDate;

	public void setAuditorsDate(String AuditorsDate){
	this.AuditorsDate = AuditorsDate;
	}
	public String getAuditorsDate(){
	return this.AuditorsDate;
	}

}
