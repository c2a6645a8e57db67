/*
 * Process-wide singleton holding the logged-in employee's details. loadFromPreferences fills it
 * from the default shared preferences, and saveToPreferences writes the fields back under keys
 * such as name, employeeId and PName. The OA password is read from the oapwd key and set through
 * setOaPassword.
 */
package com.zalterio.iapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class UserSession{
	private String employeeName,userName,pName,oaPassword;
	private int employeeId;
	private int employeeOrgId;
	private String employeeOrgName;
	/**
	 * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
	 * built session.
	 */
	private volatile static UserSession userSession;
	private UserSession(){
		// employeeId is still 0 here, so this always reads it, and it is -1 when the key is
		// absent.
		if(employeeId<=0){
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext());
			employeeId = settings.getInt("employeeId", -1);
		}
	}
	public static UserSession getInstance(){
		if(userSession==null){
			synchronized(UserSession.class){
				if(userSession==null){
					userSession = new UserSession();
				}
			}
		} 
		return userSession;
	}
	/**
	 * With true, returns a fixed constant string; with false, returns the OA password, which may
	 * be null.
	 */
	public String getPassword(boolean defaultPwd){ 
		if(defaultPwd){
			return "C8613EF61F1F91121F35D052CDB45F91";
		} 
		return oaPassword;
	}
	public void setEmployeeId(int employeeId){
		this.employeeId=employeeId;
	}
	public void saveToPreferences(Context context){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit().putString("name", userName) 
		.putString("employeeName", employeeName)                
		.putInt("employeeId", employeeId) 
		.putInt("employeeOrgId", employeeOrgId)
		.putString("employeeOrgName", employeeOrgName)
		.putString("PName", pName);
		if(!TextUtils.isEmpty(oaPassword)){
		}
		editor.commit(); 
	}
	public void setEmployeeName(String employeeName){
		this.employeeName=employeeName;
	}
	/**
	 * Clears only the static reference, so the next getInstance builds a fresh session from
	 * preferences. Existing references keep the old object.
	 */
	public void clearInstance(){
		userSession = null;
	}
	public void setEmployeeOrgId(int employeeOrgId){
		this.employeeOrgId=employeeOrgId;
	}
	/**
	 * A missing key keeps the current value, except employeeId, which falls back to -1. For
	 * example, employeeId 42 with no save-login key returns true, and employeeId -1 returns false.
	 */
	public boolean loadFromPreferences(Context context){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		userName=settings.getString("name", userName);
		employeeName =settings.getString("employeeName", employeeName);
		employeeId=settings.getInt("employeeId", -1);
		employeeOrgId=settings.getInt("employeeOrgId", employeeOrgId);
		employeeOrgName =settings.getString("employeeOrgName", employeeOrgName);
		pName =settings.getString("PName", pName);
		// An empty or missing oapwd never clears a password already held.
		String pwd=settings.getString("oapwd", oaPassword);
		if(!TextUtils.isEmpty(pwd)){//配置文件有oapwd则直接使用
			oaPassword = pwd;
			 
		}
		if(employeeId>0)
			return settings.getBoolean("save-login", true);
		else
			return false;
	}
	public void setEmployeeOrgName(String employeeOrgName){
		this.employeeOrgName=employeeOrgName;
	}
	public int getEmployeeId(){
		return employeeId;
	}
	public void setUserName(String userName){
		this.userName=userName;
	}
	public String getEmployeeName(){
		return employeeName;
	}
	public  void setPName(String pName){
		this.pName=pName;
	}
	public int getEmployeeOrgId(){
		return employeeOrgId;
	}
	/**
	 * A null or empty value is ignored, so this cannot clear the password.
	 */
	public  void setOaPassword(String oaPwd){
		if(!TextUtils.isEmpty(oaPwd)){
			oaPassword=oaPwd;
			 
		}
	}
	public String getEmployeeOrgName(){
		return employeeOrgName;
	}
	public String getUserName(){
		return userName;
	}
	public String getPName(){
		return pName;
	}
 
	
}
