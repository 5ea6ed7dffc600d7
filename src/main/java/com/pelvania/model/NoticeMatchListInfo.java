/*
 * Wrapper for a list of NoticeMatchInfo entries.
 */
package com.pelvania.model;

import java.util.List;

public class NoticeMatchListInfo {

	/** 比赛列表*/
    public List<NoticeMatchInfo> matchList;
}
