/*
 * The user's own score plus the ranked member list.
 */
package com.pelvania.model;

import java.util.List;

public class MemberRankingInfo {

	/** 我的绩点*/
	public String myScore;
	
	/** 排名*/
	public List<MemberInfo> userList;
}
