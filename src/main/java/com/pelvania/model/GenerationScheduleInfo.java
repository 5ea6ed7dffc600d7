/*
 * Pairs a match id with a list of MatchStageInfo time slots.
 */
package com.pelvania.model;

import java.util.List;

public class GenerationScheduleInfo {

	/** 比赛id*/
	public int gid;

	/**
	 * 时间段列表
	 */
	public List<MatchStageInfo> timeList;
}
