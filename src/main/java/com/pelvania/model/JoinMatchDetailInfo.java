package com.pelvania.model;

import java.util.List;

/**
 *参赛信息
 */
public class JoinMatchDetailInfo {
    
    /** 费用*/
    public String price;

	/**
	 * 俱乐部列表
	 */
	public List<ClubInfo> clubList;

	/**
	 * 参赛选手列表
	 */
    public List<SingleMatchTypeInfo> matchList;


	/**
	 * 替补选手列表
	 */
	public List<SingleMatchTypeInfo> backupList;

	/** 类型 0单打，5双打，10混双，15团体，20限定，25内切*/
	public int category;

	/** id*/
	public int id;

	/** 比赛名称*/
	public String gameName;


}
