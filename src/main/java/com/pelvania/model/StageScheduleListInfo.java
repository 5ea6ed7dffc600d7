/*
 * One schedule stage with its games; end starts at 1, so a new stage counts as expanded until it
 * is changed.
 */
package com.pelvania.model;

import java.util.List;

public class StageScheduleListInfo {

	/** 阶段*/
	public String stage;

	/** 状态0没展开，1展开了，2查看了*/
	public int end = 1;

	public String timeSet;

	/**
	 * 比赛列表
	 */
	public List<SingleMatchScheduleInfo> subGameList;
}
