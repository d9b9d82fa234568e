/*
 * A serializable position record holding the position's ID, name, level, type and description
 * together with the IDs and names of its enterprise and department. Each accessor reads or writes
 * only its own field. The names are stored beside the IDs rather than looked up, so setting an ID
 * does not update the matching name.
 */
package com.tormeria.diligent.diligent.bean;

import java.io.Serializable;

public class Position implements Serializable {


	private int PositionID;

	public void setPositionID(int PositionID){
	this.PositionID = PositionID;
	}
	public int getPositionID(){
	return this.PositionID;
	}

	private int EnterpriseBasicInfoID;

	public void setEnterpriseBasicInfoID(int EnterpriseBasicInfoID){
	this.EnterpriseBasicInfoID = EnterpriseBasicInfoID;
	}
	public int getEnterpriseBasicInfoID(){
	return this.EnterpriseBasicInfoID;
	}

	private int DepartmentID;

	public void setDepartmentID(int DepartmentID){
	this.DepartmentID = DepartmentID;
	}
	public int getDepartmentID(){
	return this.DepartmentID;
	}

	private String EnterpriseBasicInfoName;

	public void setEnterpriseBasicInfoName(String EnterpriseBasicInfoName){
	this.EnterpriseBasicInfoName = EnterpriseBasicInfoName;
	}
	public String getEnterpriseBasicInfoName(){
	return this.EnterpriseBasicInfoName;
	}

	private String DepartmentName;

	public void setDepartmentName(String DepartmentName){
	this.DepartmentName = DepartmentName;
	}
	public String getDepartmentName(){
	return this.DepartmentName;
	}

	private String PositionName;

	public void setPositionName(String PositionName){
	this.PositionName = PositionName;
	}
	public String getPositionName(){
	return this.PositionName;
	}

	/**
	 * PositionLevel is a String while PositionType is an int, so levels compare as text and types
	 * as numbers.
	 */
	private String PositionLevel;

	public void setPositionLevel(String PositionLevel){
	this.PositionLevel = PositionLevel;
	}
	public String getPositionLevel(){
	return this.PositionLevel;
	}

	private int PositionType;

	public void setPositionType(int PositionType){
	this.PositionType = PositionType;
	}
	public int getPositionType(){
	return this.PositionType;
	}

	/**
	 * PositionDesc is free text that may be null if it is never set.
	 */
	private String PositionDesc;

	public void setPositionDesc(String PositionDesc){
	this.PositionDesc = PositionDesc;
	}
	public String getPositionDesc(){
	return this.PositionDesc;
	}

}
