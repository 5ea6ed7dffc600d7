package com.pelvania.model;

/**
 * type codes step by 5 (0, 5, 10, 15, 20); startTime and nextTime are longs, while ranking, stage
 * and role are strings.
 */
public class MatchInfo {

	/**
	 * 名称
	 */
    public String gameName;
    
    /** 图片*/
    public String poster;
    
    /** id*/
    public int id;

	/**
	 * 类型： 0单打，5双打，10混双，15团体，20限定
	 */
	public int type;

	/**
	 * 状态
	 */
	public int status;

	/**
	 * 时间
	 */
    public long startTime;
    
    /** 地址*/
    public String area;
    
    /** 阶段*/
    public String stage;

	/**
	 * 队伍名称
	 */
    public String team1;

	/**
	 * 队伍名称
	 */
	public String team2;
    
    /** 角色 确定信息*/
    public String role;
    
    public String num;

	/**
	 * 下场时间
	 */
	public long nextTime;

	/**
	 * 下场信息
	 */
	public String nextMsg;

	/**
	 * 排名
	 */
	public String ranking;
    
    
}
