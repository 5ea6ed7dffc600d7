package com.pelvania.model;

/**
 * sort holds category codes as a String, whereas JoinMatchDetailInfo.category is an int.
 */
public class SingleMatchTypeInfo {

	/** id*/
	public int uid;

	/**
	 * 名称
	 */
	public String name;

	/** 类型 0单打，5双打，10混双，15团体，20限定，25内切*/

	public String sort;

	/**
	 * 选手类型 1参赛，2替补，3工作人员
	 */
	public int type;
}
