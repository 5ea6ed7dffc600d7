package com.pelvania.model;

/**
 * view and status are int flags; score is a string, so it is not summed.
 */
public class SingleMatchScheduleInfo {

	/** 名称*/
	public String name;

	/** 地址*/
	public String playPlace;

	/** 时间*/
	public long playTime;

	/** 队伍1*/
	public String team1;

	/** 队伍2*/
	public String team2;

	/** 比分*/
	public String score;

	/** id*/
	public int id;

	/** 是否可查看 0不可查看 1可查看*/
	public int view;

	/** 比赛状态 0：未开始，1：签到中，2：比赛中，3：已结束*/
	public int status;


}
