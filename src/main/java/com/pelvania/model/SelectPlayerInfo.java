/*
 * Two chosen players plus scope, category and name; both players start as empty MemberInfo
 * objects, so their fields can be set without a null check.
 */
package com.pelvania.model;

public class SelectPlayerInfo {

	/**
	 * 1比赛，2俱乐部
	 */
	public int type;

	/** 类型 0单打，5双打，10混双，15团体，20限定，25内切*/

	public String sort;

	/**
	 * 选手1
	 */
    public MemberInfo player1 = new MemberInfo();
    
    /** 选手2*/
    public MemberInfo player2 = new MemberInfo();

	/** 队伍名称*/
	public String gameName;
    
    
}
