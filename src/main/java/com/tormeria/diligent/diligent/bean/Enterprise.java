/*
 * Holds one enterprise's registration record. It covers identity and registration codes with their
 * URL fields, contact and address details, licence validity dates, status flags, bank account and
 * payment details, a password, an invitation code and a head count. Each getter and setter returns
 * or stores the value unchanged, with no validation, conversion or link between fields. Unlike the
 * bean classes beside it, it does not implement Serializable, so Java serialization of an
 * Enterprise throws NotSerializableException.
 */
package com.tormeria.diligent.diligent.bean;

public class Enterprise {
    /**
     * Department carries the same ID and name pair, so departments can be tied to their enterprise
     * by comparing these values.
     */
    private int EnterpriseBasicInfoID; //企业(部门)ID
    private String EnterpriseBasicInfoName;//企业(部门)名称
    /**
     * Registration codes are kept as Strings, so letters and leading zeros survive exactly as
     * entered.
     */
    private String EnterpriseNO; //统一社会信用代码
    private String EnterpriseReferred; //简称
    private String TheOrganizationCode; //组织机构代码
    /**
     * Each code and its URL field are set separately: changing a code leaves its URL untouched,
     * and either can be null while the other is set.
     */
    private String TheOrganizationCodeURL;
    private String BusinessLicenseNumber;
    private String BusinessLicenseNumberURL;
    private String BusinessCalls; //企业电话
    private String Fax; //企业传真
    private String Email; //企业邮箱
    /**
     * Strings keep leading zeros that an int would drop; for example, a postcode "010010" stored
     * as an int would read back as 10010.
     */
    private String Zip; //邮政编码
    private String ContactUser; //联系人
    private String ContactTelephone; //联系人电话
    private String ContactEmail; //联系人邮箱
    private String TheApprovalCertificateURL; //批准证书号URL
    private String TheApprovalCertificate; //批准证书号
    /**
     * The office address has its own postcode in OfficeAddressZip, separate from Zip; the
     * registered address has no postcode field.
     */
    private String ActualOfficeAddress; //实际办证地址
    private String TheRegisteredAddress; //注册地址
    /**
     * State, Isdelete, IsUpdate, Completion and EnterpriseData are plain int flags with no
     * declared set of values; each reads 0 until set, so an unset flag and a real 0 look the same.
     */
    private int State;
    /**
     * Times are stored as raw text and are never parsed or compared in this class.
     */
    private String CreatingTime; //创建时间
    private String OfficeAddressZip;//企业办证地址邮政编码
    /**
     * The creator is stored by user ID but the auditor by name, so the two cannot be matched
     * without resolving one into the other.
     */
    private int Founder; //创建人ID
    private String Auditpeople; //审核人
    private String ExaminationTime; //审核时间
    private int Isdelete; //是否删除
    private int IsUpdate;
    /**
     * Province and city IDs are independent; nothing checks that the city belongs to the province.
     */
    private int ProvinceId; //省份ID
    private int CityId; //城市ID
    private int Completion ; //资料完整
    /**
     * Nothing checks that the start date comes before the end date, or that either date is set.
     */
    private String BiStartDate; //营业执照有效期起始
    private String BiEndDate; //营业执照有效期截止
    /**
     * The legal representative is kept by name only, with no user ID, whereas the contact has both
     * a name and an ID.
     */
    private String LegalName; //法人姓名
    private String BusinessScope; //经营范围
    /**
     * The industry is free text, not an ID like ProvinceId and CityId.
     */
    private String Enterprisetype; //单位所属行业
    /**
     * Two parallel groups of name, number and bank number are kept, one for the account and one
     * for the paying bank; setting one group never fills the other.
     */
    private String BankAccountName; //银行名称
    /**
     * Account numbers are Strings because they can exceed int range: int tops out at 2147483647,
     * which is ten digits, so a 16-digit number would overflow.
     */
    private String BankAccountNumber; //银行账号
    private String BankAccountNO; //银行号
    private String BankPaymentName; //汇出行名称
    private String BankPaymentNumber; //汇出行帐号
    private String BankPaymentNO; //汇出行银行号
    private int EnterpriseData;
    private String Password; //密码
    /**
     * The contact's user ID and the ContactUser name string are separate fields; updating one does
     * not change the other.
     */
    private int ContactUserID; //联系人的用户ID
    private String InvitationCodeNum;//邀请码
    /**
     * The head count is stored as given and is not counted from any department or user data in
     * this class.
     */
    private int EnterpriseUserCount;//企业人数
    private String EnterpriseDescription;//企业简介

    /**
     * Setters and getters only assign and return, so null strings and negative IDs or counts are
     * all accepted unchanged.
     */
    public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID){
        this.EnterpriseBasicInfoID=EnterpriseBasicInfoID;
    }
    public int getEnterpriseBasicInfoID(){
        return this.EnterpriseBasicInfoID;
    }

    /**
     * The full name and the short name in EnterpriseReferred are separate; setting the full name
     * does not derive the short one.
     */
    public void setEnterpriseBasicInfoName(String EnterpriseBasicInfoName){
        this.EnterpriseBasicInfoName=EnterpriseBasicInfoName;
    }
    public String getEnterpriseBasicInfoName(){
        return this.EnterpriseBasicInfoName;
    }

    public void setEnterpriseReferred(String EnterpriseReferred){
        this.EnterpriseReferred=EnterpriseReferred;
    }
    public String getEnterpriseReferred(){
        return this.EnterpriseReferred;
    }

    public void setEnterpriseNO(String EnterpriseNO){
        this.EnterpriseNO=EnterpriseNO;
    }
    public String getEnterpriseNO(){
        return this.EnterpriseNO;
    }

    public void setTheOrganizationCode(String TheOrganizationCode){
        this.TheOrganizationCode=TheOrganizationCode;
    }
    public String getTheOrganizationCode(){
        return this.TheOrganizationCode;
    }

    public void setTheOrganizationCodeURL(String TheOrganizationCodeURL){
        this.TheOrganizationCodeURL=TheOrganizationCodeURL;
    }
    public String getTheOrganizationCodeURL(){
        return this.TheOrganizationCodeURL;
    }

    public void setBusinessLicenseNumber(String BusinessLicenseNumber){
        this.BusinessLicenseNumber=BusinessLicenseNumber;
    }
    public String getBusinessLicenseNumber(){
        return this.BusinessLicenseNumber;
    }

    public void setBusinessLicenseNumberURL(String BusinessLicenseNumberURL){
        this.BusinessLicenseNumberURL=BusinessLicenseNumberURL;
    }
    public String getBusinessLicenseNumberURL(){
        return this.BusinessLicenseNumberURL;
    }

    public void setBusinessCalls(String BusinessCalls){
        this.BusinessCalls=BusinessCalls;
    }
    public String getBusinessCalls(){
        return this.BusinessCalls;
    }

    public void setFax(String Fax){
        this.Fax=Fax;
    }
    public String getFax(){
        return this.Fax;
    }

    public void setEmail(String Email){
        this.Email=Email;
    }
    public String getEmail(){
        return this.Email;
    }

    public void setZip(String Zip){
        this.Zip=Zip;
    }
    public String getZip(){
        return this.Zip;
    }

    public void setContactUser(String ContactUser){
        this.ContactUser=ContactUser;
    }
    public String getContactUser(){
        return this.ContactUser;
    }

    public void setContactTelephone(String ContactTelephone){
        this.ContactTelephone=ContactTelephone;
    }
    public String getContactTelephone(){
        return this.ContactTelephone;
    }

    public void setContactEmail(String ContactEmail){
        this.ContactEmail=ContactEmail;
    }
    public String getContactEmail(){
        return this.ContactEmail;
    }

    public void setTheApprovalCertificateURL(String TheApprovalCertificateURL){
        this.TheApprovalCertificateURL=TheApprovalCertificateURL;
    }
    public String getTheApprovalCertificateURL(){
        return this.TheApprovalCertificateURL;
    }

    public void setTheApprovalCertificate(String TheApprovalCertificate){
        this.TheApprovalCertificate=TheApprovalCertificate;
    }
    public String getTheApprovalCertificate(){
        return this.TheApprovalCertificate;
    }

    public void setActualOfficeAddress(String ActualOfficeAddress){
        this.ActualOfficeAddress=ActualOfficeAddress;
    }
    public String getActualOfficeAddress(){
        return this.ActualOfficeAddress;
    }

    public void setTheRegisteredAddress(String TheRegisteredAddress){
        this.TheRegisteredAddress=TheRegisteredAddress;
    }
    public String getTheRegisteredAddress(){
        return this.TheRegisteredAddress;
    }

    public void setState(int State){
        this.State=State;
    }
    public int getState(){
        return this.State;
    }

    public void setCreatingTime(String CreatingTime){
        this.CreatingTime=CreatingTime;
    }
    public String getCreatingTime(){
        return this.CreatingTime;
    }

    public void setOfficeAddressZip(String OfficeAddressZip){
        this.OfficeAddressZip=OfficeAddressZip;
    }
    public String getOfficeAddressZip(){
        return this.OfficeAddressZip;
    }

    public void setFounder(int Founder){
        this.Founder=Founder;
    }
    public int getFounder(){
        return this.Founder;
    }

    public void setAuditpeople(String Auditpeople){
        this.Auditpeople=Auditpeople;
    }
    public String getAuditpeople(){
        return this.Auditpeople;
    }

    public void setExaminationTime(String ExaminationTime){
        this.ExaminationTime=ExaminationTime;
    }
    public String getExaminationTime(){
        return this.ExaminationTime;
    }

    /**
     * Accessor names follow the field's own spelling, so the bean property is isdelete, with a
     * lowercase d.
     */
    public void setIsdelete(int Isdelete){
        this.Isdelete=Isdelete;
    }
    public int getIsdelete(){
        return this.Isdelete;
    }

    public void setIsUpdate(int IsUpdate){
        this.IsUpdate=IsUpdate;
    }
    public int getIsUpdate(){
        return this.IsUpdate;
    }

    public void setProvinceId(int ProvinceId){
        this.ProvinceId=ProvinceId;
    }
    public int getProvinceId(){
        return this.ProvinceId;
    }

    public void setCityId(int CityId){
        this.CityId=CityId;
    }
    public int getCityId(){
        return this.CityId;
    }

    public void setCompletion(int Completion){
        this.Completion=Completion;
    }
    public int getCompletion(){
        return this.Completion;
    }

    public void setBiStartDate(String BiStartDate){
        this.BiStartDate=BiStartDate;
    }
    public String getBiStartDate(){
        return this.BiStartDate;
    }

    public void setBiEndDate(String BiEndDate){
        this.BiEndDate=BiEndDate;
    }
    public String getBiEndDate(){
        return this.BiEndDate;
    }

    public void setLegalName(String LegalName){
        this.LegalName=LegalName;
    }
    public String getLegalName(){
        return this.LegalName;
    }

    public void setBusinessScope(String BusinessScope){
        this.BusinessScope=BusinessScope;
    }
    public String getBusinessScope(){
        return this.BusinessScope;
    }

    public void setEnterprisetype(String Enterprisetype){
        this.Enterprisetype=Enterprisetype;
    }
    public String getEnterprisetype(){
        return this.Enterprisetype;
    }

    public void setBankAccountName(String BankAccountName){
        this.BankAccountName=BankAccountName;
    }
    public String getBankAccountName(){
        return this.BankAccountName;
    }

    public void setBankAccountNumber(String BankAccountNumber){
        this.BankAccountNumber=BankAccountNumber;
    }
    public String getBankAccountNumber(){
        return this.BankAccountNumber;
    }

    public void setBankAccountNO(String BankAccountNO){
        this.BankAccountNO=BankAccountNO;
    }
    public String getBankAccountNO(){
        return this.BankAccountNO;
    }

    public void setBankPaymentName(String BankPaymentName){
        this.BankPaymentName=BankPaymentName;
    }
    public String getBankPaymentName(){
        return this.BankPaymentName;
    }

    public void setBankPaymentNumber(String BankPaymentNumber){
        this.BankPaymentNumber=BankPaymentNumber;
    }
    public String getBankPaymentNumber(){
        return this.BankPaymentNumber;
    }

    public void setBankPaymentNO(String BankPaymentNO){
        this.BankPaymentNO=BankPaymentNO;
    }
    public String getBankPaymentNO(){
        return this.BankPaymentNO;
    }

    public void setEnterpriseData(int EnterpriseData){
        this.EnterpriseData=EnterpriseData;
    }
    public int getEnterpriseData(){
        return this.EnterpriseData;
    }

    public void setPassword(String Password){
        this.Password=Password;
    }
    public String getPassword(){
        return this.Password;
    }

    public void setContactUserID(int ContactUserID){
        this.ContactUserID=ContactUserID;
    }
    public int getContactUserID(){
        return this.ContactUserID;
    }
    public void setInvitationCodeNum(String InvitationCodeNum){
        this.InvitationCodeNum = InvitationCodeNum;
    }
    public String getInvitationCodeNum(){
        return this.InvitationCodeNum;
    }

    public void setEnterpriseUserCount(int EnterpriseUserCount){
        this.EnterpriseUserCount = EnterpriseUserCount;
    }
    public int getEnterpriseUserCount(){
        return this.EnterpriseUserCount;
    }

    /**
     * The description is free text, and no length limit is enforced here.
     */
    public void setEnterpriseDescription(String EnterpriseDescription){
        this.EnterpriseDescription = EnterpriseDescription;
    }
    public String getEnterpriseDescription(){
        return this.EnterpriseDescription;
    }


}
