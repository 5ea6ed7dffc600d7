/*
 * Wrapper for the schedule as a list of stage entries.
 */
package com.pelvania.model;

import java.util.List;

public class ScheduleInfo {

	/** 时间段列表*/
	public List<StageScheduleListInfo> timeList;
}
