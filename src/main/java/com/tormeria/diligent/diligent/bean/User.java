/*
 * Holds one user record as plain data: account details, contact information, and the enterprise,
 * department, project team, position and score values tied to it. Every field is private and is
 * read or assigned directly by its getter and setter, with no validation, conversion or derived
 * values, so whatever a caller stores comes back unchanged. No constructor is declared, so the
 * implicit no-argument one leaves each int at 0, each String at null and the boolean at false
 * until setters fill them.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, the serialization runtime derives one from the class
 * structure, so adding, removing or retyping a field changes it and instances serialized before
 * that change will no longer deserialize into the new class.
 */
public class User implements Serializable {

	/**
	 * Starts at 0 like every int field here, so from this class alone a record whose ID reads 0
	 * cannot be told apart from one whose ID was never set.
	 */
	private int UserID;
	// 用户名
	private String UserName;
	// 真实姓名
	private String TrueName;
	// 密码
	private String UserPassword;

	/**
	 * Identity, group, status and the other int codes below accept any int through their setters;
	 * no range or allowed set of values is enforced here.
	 */
	private int Identity;
	private int UserGroupID;
	// 状态
	private int Status;

	private int AreaID;
	private String PassportSn;
	private int UserPower;
	private String UserRegEmail;
	private String UserRegMobile;
	private int UserLogins;
	private int UserLogined;
	private int UserThread;
	private int UserLock;
	/**
	 * Registration and last-visit times, like Birthday further down, are kept as raw strings, so
	 * their format is whatever the code filling the record supplies and nothing here parses or
	 * compares them.
	 */
	private String UserRegTime;
	private String UserLastTime;
	private String UserLastIP;
	/**
	 * The enterprise ID and EnterpriseBasicInfoName are set independently; nothing keeps the ID
	 * and the name consistent with each other. The department, project team, position and
	 * personnel type pairs work the same way.
	 */
	private int EnterpriseBasicInfoID;
	private String IdentityCard;
	// 手机号
	private String LinkMobile;
	private String LinkPhone;
	private String LinkEmail;
	private int Sex;
	private String LinkQQ;
	private String LinkAddress;
	private String LinkZipCode;
	private String Summery;
	private String Birthday;
	private String Nick;
	private int Bookset;
	private String UserFace;
	private int Msgset;
	private int Infoset;
	private int Blood;
	private String Pca;
	/**
	 * LinkProvince and LinkCity are separate fields from ProvinceName and cityName further down;
	 * setting one pair leaves the other unchanged.
	 */
	private String LinkProvince;
	private String LinkCity;
	private String LinkCounty;
	private String WorkUnit;
	private String WorkPosition;
	private String WorkPhone;
	private String LinkMicro;

	// 分数
	private int UserScore;
	// 员工等级
	private int StaffLevel;
	private int UserOtherScore;
	private int UserLevel;
	private String UserTitle;

	// 企业名字
	private String EnterpriseBasicInfoName;
	//  部门名字
	private String DepartmentName;
	// 部门id
	private int DepartmentID;
	//人数
	private int DepartmentCount;
	//部门分数
	private int DepartmentScore;

	// 是否部门管理员
	private int DepartManager;
	
	// 头像地址
	private String PhotoUrl;
	//工程队id
	private int ProjectTeamID;
	//工程队人数
	private int ProjectTeamCount;
	//工程队名称
	private String ProjectTeamName;
	//工程队分数
	private int ProjectTeamScore;
	//婚姻状况
	private int MaritalStatus;
	//省份名称
	private String ProvinceName;
	//城市名
	private String cityName;
	
	//人员类别  
	private String PersonalTypeName ;
	//人员类别id
	private int PersonnelTypeID;
	//职位id
	private int PositionID;
	//职位名字
	private String PositionName;
	/**
	 * Plain int like the other IDs, defaulting to 0 and not tied to DepartmentID in any way by
	 * this class.
	 */
	private int DepartmentRelationsID;
	//部门是否选中
	private boolean isChecked;

	/**
	 * Each getter returns the stored field as is; for String fields the caller receives the same
	 * reference, and since Strings are immutable it cannot change the record through it.
	 */
	public int getUserID() {
		return UserID;
	}

	/**
	 * Field names begin with a capital letter and parameter names do not, so a plain assignment
	 * reaches the field without needing this.
	 */
	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	/**
	 * Returns the password string exactly as it was set; no hashing or checking happens in this
	 * class.
	 */
	public String getUserPassword() {
		return UserPassword;
	}

	/**
	 * Stored as given, and as an ordinary non-transient field it is written out along with every
	 * other field when the object is serialized.
	 */
	public void setUserPassword(String userPassword) {
		UserPassword = userPassword;
	}

	public int getIdentity() {
		return Identity;
	}

	public void setIdentity(int identity) {
		Identity = identity;
	}

	public int getUserGroupID() {
		return UserGroupID;
	}

	public void setUserGroupID(int userGroupID) {
		UserGroupID = userGroupID;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getAreaID() {
		return AreaID;
	}

	public void setAreaID(int areaID) {
		AreaID = areaID;
	}

	public String getPassportSn() {
		return PassportSn;
	}

	public void setPassportSn(String passportSn) {
		PassportSn = passportSn;
	}

	public int getUserPower() {
		return UserPower;
	}

	public void setUserPower(int userPower) {
		UserPower = userPower;
	}

	public String getUserRegEmail() {
		return UserRegEmail;
	}

	public void setUserRegEmail(String userRegEmail) {
		UserRegEmail = userRegEmail;
	}

	public String getUserRegMobile() {
		return UserRegMobile;
	}

	public void setUserRegMobile(String userRegMobile) {
		UserRegMobile = userRegMobile;
	}

	public int getUserLogins() {
		return UserLogins;
	}

	public void setUserLogins(int userLogins) {
		UserLogins = userLogins;
	}

	public int getUserLogined() {
		return UserLogined;
	}

	public void setUserLogined(int userLogined) {
		UserLogined = userLogined;
	}

	public int getUserThread() {
		return UserThread;
	}

	public void setUserThread(int userThread) {
		UserThread = userThread;
	}

	public int getUserLock() {
		return UserLock;
	}

	public void setUserLock(int userLock) {
		UserLock = userLock;
	}

	public String getUserRegTime() {
		return UserRegTime;
	}

	public void setUserRegTime(String userRegTime) {
		UserRegTime = userRegTime;
	}

	public String getUserLastTime() {
		return UserLastTime;
	}

	public void setUserLastTime(String userLastTime) {
		UserLastTime = userLastTime;
	}

	public String getUserLastIP() {
		return UserLastIP;
	}

	public void setUserLastIP(String userLastIP) {
		UserLastIP = userLastIP;
	}

	public int getEnterpriseBasicInfoID() {
		return EnterpriseBasicInfoID;
	}

	public void setEnterpriseBasicInfoID(int enterpriseBasicInfoID) {
		EnterpriseBasicInfoID = enterpriseBasicInfoID;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}

	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}

	public String getLinkMobile() {
		return LinkMobile;
	}

	public void setLinkMobile(String linkMobile) {
		LinkMobile = linkMobile;
	}

	public String getLinkPhone() {
		return LinkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		LinkPhone = linkPhone;
	}

	public String getLinkEmail() {
		return LinkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		LinkEmail = linkEmail;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getLinkQQ() {
		return LinkQQ;
	}

	public void setLinkQQ(String linkQQ) {
		LinkQQ = linkQQ;
	}

	public String getLinkAddress() {
		return LinkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		LinkAddress = linkAddress;
	}

	public String getLinkZipCode() {
		return LinkZipCode;
	}

	public void setLinkZipCode(String linkZipCode) {
		LinkZipCode = linkZipCode;
	}

	public String getSummery() {
		return Summery;
	}

	public void setSummery(String summery) {
		Summery = summery;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

	public int getBookset() {
		return Bookset;
	}

	public void setBookset(int bookset) {
		Bookset = bookset;
	}

	public String getUserFace() {
		return UserFace;
	}

	public void setUserFace(String userFace) {
		UserFace = userFace;
	}

	public int getMsgset() {
		return Msgset;
	}

	public void setMsgset(int msgset) {
		Msgset = msgset;
	}

	public int getInfoset() {
		return Infoset;
	}

	public void setInfoset(int infoset) {
		Infoset = infoset;
	}

	public int getBlood() {
		return Blood;
	}

	public void setBlood(int blood) {
		Blood = blood;
	}

	public String getPca() {
		return Pca;
	}

	public void setPca(String pca) {
		Pca = pca;
	}

	public String getLinkProvince() {
		return LinkProvince;
	}

	public void setLinkProvince(String linkProvince) {
		LinkProvince = linkProvince;
	}

	public String getLinkCity() {
		return LinkCity;
	}

	public void setLinkCity(String linkCity) {
		LinkCity = linkCity;
	}

	public String getLinkCounty() {
		return LinkCounty;
	}

	public void setLinkCounty(String linkCounty) {
		LinkCounty = linkCounty;
	}

	public String getWorkUnit() {
		return WorkUnit;
	}

	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}

	public String getWorkPosition() {
		return WorkPosition;
	}

	public void setWorkPosition(String workPosition) {
		WorkPosition = workPosition;
	}

	public String getWorkPhone() {
		return WorkPhone;
	}

	public void setWorkPhone(String workPhone) {
		WorkPhone = workPhone;
	}

	public String getLinkMicro() {
		return LinkMicro;
	}

	public void setLinkMicro(String linkMicro) {
		LinkMicro = linkMicro;
	}

	public int getUserScore() {
		return UserScore;
	}

	/**
	 * Overwrites the score rather than adding to it; to award points a caller has to read the
	 * current value, add to it and set the sum.
	 */
	public void setUserScore(int userScore) {
		UserScore = userScore;
	}

	public int getStaffLevel() {
		return StaffLevel;
	}

	public void setStaffLevel(int staffLevel) {
		StaffLevel = staffLevel;
	}

	public int getUserOtherScore() {
		return UserOtherScore;
	}

	public void setUserOtherScore(int userOtherScore) {
		UserOtherScore = userOtherScore;
	}

	public int getUserLevel() {
		return UserLevel;
	}

	public void setUserLevel(int userLevel) {
		UserLevel = userLevel;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(String userTitle) {
		UserTitle = userTitle;
	}

	public String getEnterpriseBasicInfoName() {
		return EnterpriseBasicInfoName;
	}

	public void setEnterpriseBasicInfoName(String enterpriseBasicInfoName) {
		EnterpriseBasicInfoName = enterpriseBasicInfoName;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	public int getDepartmentCount() {
		return DepartmentCount;
	}

	/**
	 * The head count is a stored number, not computed from any list of users, so it reflects only
	 * what the last caller set. ProjectTeamCount behaves the same way.
	 */
	public void setDepartmentCount(int departmentCount) {
		DepartmentCount = departmentCount;
	}

	public int getDepartmentScore() {
		return DepartmentScore;
	}

	public void setDepartmentScore(int departmentScore) {
		DepartmentScore = departmentScore;
	}

	public int getDepartManager() {
		return DepartManager;
	}

	/**
	 * Any int is accepted; this class does not decide which values mark a department manager.
	 */
	public void setDepartManager(int departManager) {
		DepartManager = departManager;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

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

	public int getProjectTeamScore() {
		return ProjectTeamScore;
	}

	public void setProjectTeamScore(int projectTeamScore) {
		ProjectTeamScore = projectTeamScore;
	}

	public int getMaritalStatus() {
		return MaritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		MaritalStatus = maritalStatus;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	
	/**
	 * This field alone starts with a lower-case letter, but the accessor pair still maps to a bean
	 * property named cityName like the others.
	 */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		// The parameter has the same name as the field, so this is required; without it the
		// assignment would write the parameter to itself and leave the field null.
		this.cityName = cityName;
	}

	/**
	 * The bean property derived from this pair is personalTypeName, while the ID's is
	 * personnelTypeID; code that maps properties by name has to use each spelling as it stands.
	 */
	public String getPersonalTypeName() {
		return PersonalTypeName;
	}

	public void setPersonalTypeName(String personalTypeName) {
		PersonalTypeName = personalTypeName;
	}

	public int getPersonnelTypeID() {
		return PersonnelTypeID;
	}

	public void setPersonnelTypeID(int personnelTypeID) {
		PersonnelTypeID = personnelTypeID;
	}

	
	public int getPositionID() {
		return PositionID;
	}

	public void setPositionID(int positionID) {
		PositionID = positionID;
	}

	public String getPositionName() {
		return PositionName;
	}

	public void setPositionName(String positionName) {
		PositionName = positionName;
	}

	public int getDepartmentRelationsID() {
		return DepartmentRelationsID;
	}

	public void setDepartmentRelationsID(int departmentRelationsID) {
		DepartmentRelationsID = departmentRelationsID;
	}

	/**
	 * With the boolean is-prefix, JavaBeans introspection reads this getter as a property named
	 * checked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Under the same naming rules this setter maps to a property named isChecked rather than
	 * checked, so tools that match getters and setters by name see two separate properties. The
	 * this prefix is needed because the parameter shadows the field.
	 */
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	
}
