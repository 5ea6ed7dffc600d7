package com.pelvania.model;

import java.io.Serializable;

/**
 * Serializable for use inside ClubDetailInfo and MatchDetailInfo; total and winCount are strings,
 * num and ranking ints.
 */
public class ClubInfo implements Serializable {

	/** id*/
	public int id;

	/**
	 * 用户数量
	 */
	public int num;

	/**
	 * 类型
	 */
	public int type;

	/**
	 * 排名
	 */
	public int ranking;

	/**
	 * 总场数
	 */
	public String total;

	/**
	 * 胜数
	 */
	public String winCount;

	/**
	 * 俱乐部名称
	 */
    public String clubName;

	/**
	 * 俱乐部得分
	 */
	public String score;
	
	/** 图片*/
    public String image;
    
    
}
