/*
 * Carries one department's identity, its manager, its enterprise, its scores for several periods,
 * its positions, and a checked flag used when picking departments while adding staff. Accessors
 * store and return values as given. Because the class is Serializable, serialization also walks
 * PositionList, so that list's element type must be serializable too.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable {
    private int DepartmentID;
    private String DepartmentName;//部门名称
    /**
     * The head count is stored, not computed, so it does not change when PositionList changes.
     */
    private int DepartmentCount;//部门人数
    /**
     * Enterprise uses the same ID and name field names, so a department can be tied to its
     * enterprise by comparing these ints.
     */
    private int EnterpriseBasicInfoID;
    private String EnterpriseBasicInfoName;
    private int DepartManager;//部门主管

    /**
     * This accessor is declared before its field; Java lets methods use fields that are declared
     * later in the class body.
     */
    public double getDepartmentScore() {
        return DepartmentScore;
    }

    public void setDepartmentScore(double departmentScore) {
        DepartmentScore = departmentScore;
    }

    private String TrueName;//部门主管名称
    /**
     * The selection flag is not transient, so it is serialized along with the department data and
     * a serialized copy keeps the selection.
     */
    private boolean isChecked; //是否是选中状态 添加员工的时候使用
    /**
     * The four scores are independent doubles; none is derived from the others, and each is 0.0
     * until set.
     */
    private double DepartmentScore;
    private double DepartmentMonthScore;
    private double DepartmentWeekScore;
    private double DepartmentYearScore;
    private String DepartmentDesc;
    private List<Position> PositionList;

    public List<Position> getPositionList() {
        return PositionList;
    }

    public void setPositionList(List<Position> positionList) {
        PositionList = positionList;
    }

    public double getDepartmentMonthScore() {
        return DepartmentMonthScore;
    }

    public void setDepartmentMonthScore(double departmentMonthScore) {
        DepartmentMonthScore = departmentMonthScore;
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

    public String getDepartmentDesc() {

        return DepartmentDesc;
    }

    public void setDepartmentDesc(String departmentDesc) {
        DepartmentDesc = departmentDesc;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * JavaBeans naming pairs isChecked() with a property called checked but pairs this setter with
     * one called isChecked, so tools that bind by property name see them as two different
     * properties.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDepartmentID(int DepartmentID){
        this.DepartmentID = DepartmentID;
    }
    public int getDepartmentID(){
        return this.DepartmentID;
    }

    public void setDepartmentName(String DepartmentName){
        this.DepartmentName = DepartmentName;
    }
    public String getDepartmentName(){
        return this.DepartmentName;
    }

    public void setDepartmentCount(int DepartmentCount){
        this.DepartmentCount = DepartmentCount;
    }
    public int getDepartmentCount(){
        return this.DepartmentCount;
    }

    public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID){
        this.EnterpriseBasicInfoID = EnterpriseBasicInfoID;
    }
    public int getEnterpriseBasicInfoID(){
        return this.EnterpriseBasicInfoID;
    }

    public void setEnterpriseBasicInfoName(String EnterpriseBasicInfoName){
        this.EnterpriseBasicInfoName = EnterpriseBasicInfoName;
    }
    public String getEnterpriseBasicInfoName(){
        return this.EnterpriseBasicInfoName;
    }

    public void setDepartManager(int DepartManager){
        this.DepartManager = DepartManager;
    }
    public int getDepartManager(){
        return this.DepartManager;
    }

    public void setTrueName(String TrueName){
        this.TrueName = TrueName;
    }
    public String getTrueName(){
        return this.TrueName;
    }



}
