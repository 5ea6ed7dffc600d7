/*
 * The user's role and the club's team list for joining a match.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class JoinMatchClubInfo {

	/** 身份 1管理员 2队员*/
	public int role;

	/**
	 * 队伍列表
	 */
	public List<ClubTeamInfo> teamList = new ArrayList<>();
}
