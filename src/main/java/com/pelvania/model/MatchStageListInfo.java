/*
 * Overall start and end times plus the stage slots; for example, the entry at index 2 is stage 3.
 */
package com.pelvania.model;

import java.util.List;

public class MatchStageListInfo {

	/** 开始时间*/
	public String startTime;

	/**
	 * 结束时间
	 */
	public String endTime;

	/**
	 * 时间阶段列表，数组下标+1为阶段
	 */
    public List<MatchStageInfo> levelList;
}
