/*
 * Holds update details: HTML and remark text, a display string, a numeric version, an int update
 * method, a list of FileListResponse entries and a Goto string, each with a plain get/set pair.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class Cameraresulet
{
	String VersionHtml;
	/**
	 * An int, so it defaults to 0.
	 */
	int UpdateMethod;
	String Remark;
	String UpdateDisplayNum;
	/**
	 * A Long wrapper rather than a primitive, so it can be null. A caller that unboxes
	 * getUpdateVerNum into a long without a null check throws NullPointerException when it was
	 * never set.
	 */
	Long UpdateVerNum;
	/**
	 * Null until set. The setter keeps the given list itself.
	 */
	ArrayList<FileListResponse> Files;
	String Goto;
	public ArrayList<FileListResponse> getFiles()
	{
		return Files;
	}
	public void setFiles(ArrayList<FileListResponse> files)
	{
		Files = files;
	}
	public String getGoto()
	{
		return Goto;
	}
	/**
	 * Parameter named goTo but stored in the field Goto.
	 */
	public void setGoto(String goTo)
	{
		Goto = goTo;
	}
	public String getVersionHtml()
	{
		return VersionHtml;
	}
	public void setVersionHtml(String versionHtml)
	{
		VersionHtml = versionHtml;
	}
	public String getRemark()
	{
		return Remark;
	}
	public void setRemark(String remark)
	{
		Remark = remark;
	}
	public String getUpdateDisplayNum()
	{
		return UpdateDisplayNum;
	}
	public void setUpdateDisplayNum(String updateDisplayNum)
	{
		UpdateDisplayNum = updateDisplayNum;
	}
	public Long getUpdateVerNum()
	{
		return UpdateVerNum;
	}
	public void setUpdateVerNum(Long updateVerNum)
	{
		UpdateVerNum = updateVerNum;
	}
	public int getUpdateMethod()
	{
		return UpdateMethod;
	}
	public void setUpdateMethod(int updateMethod)
	{
		UpdateMethod = updateMethod;
	}

}
