/*
 * A mutable holder for one employee as listed within a department. It covers account and login
 * data, contact and address details, profile settings, personal and department scores, and
 * department and project team data. Each field has its own getter and setter that copy the value
 * straight in or out, so nothing is computed, checked or shared between fields, and calls may come
 * in any order. Unlike the other beans in this package it does not implement Serializable, so Java
 * object serialization rejects it. Unset ints and doubles read as 0 and unset Strings as null.
 */
package com.tormeria.diligent.diligent.bean;

/**
 * 员工信息-部门员工
 */
public class PersonOfDepartMent {


	/**
	 * The week, month and year department scores are separate doubles. None is summed from another
	 * or from DepartmentScore, so the caller sets each one.
	 */
	private double DepartmentMonthScore;
	public double getDepartmentMonthScore() {
		return DepartmentMonthScore;
	}

	public void setDepartmentMonthScore(double departmentMonthScore) {
		DepartmentMonthScore = departmentMonthScore;
	}

	

	/**
	 * Declared here, but the accessors for these two fields come after getScore further down.
	 */
	private double DepartmentWeekScore;
	private double DepartmentYearScore;

	private int UserID;
	/** 
	   *UserID 用户编号
	   */ 
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	/**
	 * Score is an int, while UserScore and the department scores are doubles, and it is not
	 * derived from any of them.
	 */
	private int Score;
	
	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}


	public double getDepartmentWeekScore() {
		return DepartmentWeekScore;
	}

	public void setDepartmentWeekScore(double departmentWeekScore) {
		DepartmentWeekScore = departmentWeekScore;
	}


	public double getDepartmentYearScore() {
		return DepartmentYearScore;
	}

	public void setDepartmentYearScore(double departmentYearScore) {
		DepartmentYearScore = departmentYearScore;
	}

	private String UserName;
	  

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	private String TrueName;
	  

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	//身份属性
	private int Identity;

	public int getIdentity() {
		return Identity;
	}

	public void setIdentity(int identity) {
		Identity = identity;
	}

	private int UserGroupID;
	  

	public int getUserGroupID() {
		return UserGroupID;
	}

	public void setUserGroupID(int userGroupID) {
		UserGroupID = userGroupID;
	}

	/**
	 * Status, like the other int codes in this class, accepts any int; no values are defined or
	 * checked here.
	 */
	private int Status;
	  

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	private int AreaID;
	  

	public int getAreaID() {
		return AreaID;
	}

	public void setAreaID(int areaID) {
		AreaID = areaID;
	}

	/**
	 * PassportSn is stored exactly as given, with no format check.
	 */
	private String PassportSn;
	  

	public String getPassportSn() {
		return PassportSn;
	}

	public void setPassportSn(String passportSn) {
		PassportSn = passportSn;
	}

	private int UserPower;
	  

	public int getUserPower() {
		return UserPower;
	}

	public void setUserPower(int userPower) {
		UserPower = userPower;
	}

	private String UserRegEmail;
	  

	public String getUserRegEmail() {
		return UserRegEmail;
	}

	public void setUserRegEmail(String userRegEmail) {
		UserRegEmail = userRegEmail;
	}

	private String UserRegMobile;
	  

	public String getUserRegMobile() {
		return UserRegMobile;
	}

	public void setUserRegMobile(String userRegMobile) {
		UserRegMobile = userRegMobile;
	}

	/**
	 * UserLogins and UserLogined are separate ints, so setting one does not change the other.
	 */
	private int UserLogins;
	  

	public int getUserLogins() {
		return UserLogins;
	}

	public void setUserLogins(int userLogins) {
		UserLogins = userLogins;
	}

	private int UserLogined;
	  

	public int getUserLogined() {
		return UserLogined;
	}

	public void setUserLogined(int userLogined) {
		UserLogined = userLogined;
	}

	private int UserThread;
	  

	public int getUserThread() {
		return UserThread;
	}

	public void setUserThread(int userThread) {
		UserThread = userThread;
	}

	private int UserLock;
	  

	public int getUserLock() {
		return UserLock;
	}

	public void setUserLock(int userLock) {
		UserLock = userLock;
	}

	/**
	 * The registration and last-visit times are Strings that nothing here parses, so they compare
	 * as text, not as times.
	 */
	private String UserRegTime;
	  

	public String getUserRegTime() {
		return UserRegTime;
	}

	public void setUserRegTime(String userRegTime) {
		UserRegTime = userRegTime;
	}

	private String UserLastTime;
	  

	public String getUserLastTime() {
		return UserLastTime;
	}

	public void setUserLastTime(String userLastTime) {
		UserLastTime = userLastTime;
	}

	/**
	 * UserLastIP is held as text and is not checked as an address.
	 */
	private String UserLastIP;
	  

	public String getUserLastIP() {
		return UserLastIP;
	}

	public void setUserLastIP(String userLastIP) {
		UserLastIP = userLastIP;
	}      

	/** 
	   *EnterpriseBasicInfoID 企业编号
	   */ 
	private int EnterpriseBasicInfoID;

	public int getEnterpriseBasicInfoID() {
		return EnterpriseBasicInfoID;
	}

	public void setEnterpriseBasicInfoID(int enterpriseBasicInfoID) {
		EnterpriseBasicInfoID = enterpriseBasicInfoID;
	}

	//身份证号码
	private String IdentityCard;
	  

	public String getIdentityCard() {
		return IdentityCard;
	}

	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}

	
	/**
	 * The contact fields (mobile, phone, email, QQ, address, zip code) are free Strings, and none
	 * is validated or normalized.
	 */
	private String LinkMobile;
	  

	public String getLinkMobile() {
		return LinkMobile;
	}

	public void setLinkMobile(String linkMobile) {
		LinkMobile = linkMobile;
	}

	private String LinkPhone;
	  

	public String getLinkPhone() {
		return LinkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}

	private String LinkEmail;
	  

	public String getLinkEmail() {
		return LinkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		LinkEmail = linkEmail;
	}

	//性别
	private int Sex;
	  

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	private String LinkQQ;
	  

	public String getLinkQQ() {
		return LinkQQ;
	}

	public void setLinkQQ(String linkQQ) {
		LinkQQ = linkQQ;
	}

	private String LinkAddress;
	  

	public String getLinkAddress() {
		return LinkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		LinkAddress = linkAddress;
	}

	private String LinkZipCode;
	  

	public String getLinkZipCode() {
		return LinkZipCode;
	}

	public void setLinkZipCode(String linkZipCode) {
		LinkZipCode = linkZipCode;
	}

	private String Summery;
	  

	public String getSummery() {
		return Summery;
	}

	public void setSummery(String summery) {
		Summery = summery;
	}

	/**
	 * Birthday is a String, so it has no date type and no range limit.
	 */
	private String Birthday;
	  

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	private String Nick;
	  

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

	/**
	 * Bookset is an int like Msgset and Infoset, and this class gives its values no meaning.
	 */
	private int Bookset;
	  

	public int getBookset() {
		return Bookset;
	}

	public void setBookset(int bookset) {
		Bookset = bookset;
	}

	/**
	 * UserFace and PhotoUrl are separate fields; neither is copied into the other.
	 */
	private String UserFace;
	  

	public String getUserFace() {
		return UserFace;
	}

	public void setUserFace(String userFace) {
		UserFace = userFace;
	}

	//消息设置
	private int Msgset;
	  

	public int getMsgset() {
		return Msgset;
	}

	public void setMsgset(int msgset) {
		Msgset = msgset;
	}

	//资料设置
	private int Infoset;
	  

	public int getInfoset() {
		return Infoset;
	}

	public void setInfoset(int infoset) {
		Infoset = infoset;
	}

	//血型
	private int Blood;
	  

	public int getBlood() {
		return Blood;
	}

	public void setBlood(int blood) {
		Blood = blood;
	}

	/**
	 * Pca is a String kept apart from LinkProvince, LinkCity and LinkCounty; nothing here builds
	 * it from them or splits it into them.
	 */
	private String Pca;
	  

	public String getPca() {
		return Pca;
	}

	public void setPca(String pca) {
		Pca = pca;
	}

	private String LinkProvince;
	  

	public String getLinkProvince() {
		return LinkProvince;
	}

	public void setLinkProvince(String linkProvince) {
		LinkProvince = linkProvince;
	}

	private String LinkCity;
	  

	
	public String getLinkCity() {
		return LinkCity;
	}

	public void setLinkCity(String linkCity) {
		LinkCity = linkCity;
	}

	private String LinkCounty;
	  

	public String getLinkCounty() {
		return LinkCounty;
	}

	public void setLinkCounty(String linkCounty) {
		LinkCounty = linkCounty;
	}

	private String WorkUnit;
	  

	public String getWorkUnit() {
		return WorkUnit;
	}

	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}

	private String WorkPosition;
	  

	public String getWorkPosition() {
		return WorkPosition;
	}

	public void setWorkPosition(String workPosition) {
		WorkPosition = workPosition;
	}

	private String WorkPhone;
	  

	public String getWorkPhone() {
		return WorkPhone;
	}

	public void setWorkPhone(String workPhone) {
		WorkPhone = workPhone;
	}

	private String LinkMicro;
	  

	public String getLinkMicro() {
		return LinkMicro;
	}

	public void setLinkMicro(String linkMicro) {
		LinkMicro = linkMicro;
	}

	/**
	 * UserScore and UserOtherScore are independent doubles, and no total of the two is kept.
	 */
	private double UserScore;
	  

	public double getUserScore() {
		return UserScore;
	}

	public void setUserScore(double userScore) {
		UserScore = userScore;
	}

	private double UserOtherScore;
	  

	public double getUserOtherScore() {
		return UserOtherScore;
	}

	public void setUserOtherScore(double userOtherScore) {
		UserOtherScore = userOtherScore;
	}

	//职级等级
	private String UserLevel;

	public String getUserLevel() {
		return UserLevel;
	}

	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}

	//职称
	private String UserTitle;

	public String getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(String userTitle) {
		UserTitle = userTitle;
	}

	//名称
	private String EnterpriseBasicInfoName;

	public String getEnterpriseBasicInfoName() {
		return EnterpriseBasicInfoName;
	}

	public void setEnterpriseBasicInfoName(String enterpriseBasicInfoName) {
		EnterpriseBasicInfoName = enterpriseBasicInfoName;
	}

	//部门名称
	private String DepartmentName;

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	//部门编号
	private int DepartmentID;

	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	//部门人数
	private int DepartmentCount;

	/**
	 * The caller supplies this count; nothing here counts people from a list.
	 */
	public int getDepartmentCount() {
		return DepartmentCount;
	}

	public void setDepartmentCount(int departmentCount) {
		DepartmentCount = departmentCount;
	}

	//部门绩效
	private double DepartmentScore;

	public double getDepartmentScore() {
		return DepartmentScore;
	}

	public void setDepartmentScore(double departmentScore) {
		DepartmentScore = departmentScore;
	}

	//部门经理
	private int DepartManager;

	/**
	 * DepartManager is an int kept apart from UserID, and the class does not compare the two to
	 * decide whether this person is the manager.
	 */
	public int getDepartManager() {
		return DepartManager;
	}

	public void setDepartManager(int departManager) {
		DepartManager = departManager;
	}

	//人员头像photoURl

	private String PhotoUrl;
	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	//项目团队编号
	private int ProjectTeamID;
	//项目团队人数
	private int ProjectTeamCount;
	//项目团队绩效
	private double ProjectTeamScore;
	//项目团队名称
	private String ProjectTeamName;

	/**
	 * The project team ID, count, score and name are set independently. A caller moving someone to
	 * another team must set all four to keep them consistent.
	 */
	public int getProjectTeamID() {
		return ProjectTeamID;
	}

	public void setProjectTeamID(int projectTeamID) {
		ProjectTeamID = projectTeamID;
	}

	public int getProjectTeamCount() {
		return ProjectTeamCount;
	}

	public void setProjectTeamCount(int projectTeamCount) {
		ProjectTeamCount = projectTeamCount;
	}

	public String getProjectTeamName() {
		return ProjectTeamName;
	}

	public void setProjectTeamName(String projectTeamName) {
		ProjectTeamName = projectTeamName;
	}

	/**
	 * ProjectTeamScore is a double and is not derived from the employee's own scores.
	 */
	public double getProjectTeamScore() {
		return ProjectTeamScore;
	}

	public void setProjectTeamScore(double projectTeamScore) {
		ProjectTeamScore = projectTeamScore;
	}
}
