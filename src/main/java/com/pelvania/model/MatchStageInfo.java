/*
 * One named time slot, with its start and end times held as strings.
 */
package com.pelvania.model;

public class MatchStageInfo {

	/** 开始时间*/
	public String startTime;

	/**
	 * 结束时间
	 */
	public String endTime;

	/**
	 * 名称
	 */
    public String name;
}
