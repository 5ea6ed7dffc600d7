/*
 * Entry for a club team joining a match: club and match ids, team name, and separate player,
 * backup and staff lists of SingleMatchTypeInfo, each starting empty.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class JoinMatchMembersInfo {

	/** 俱乐部id*/
	public int cid;

	/** 比赛id*/
	public int gid;

	/** 队伍名称*/
    public String teamName;
    
    /** 参赛选手列表*/
    public List<SingleMatchTypeInfo> playerList = new ArrayList<>();
    
    /** 替补选手列表*/
    public List<SingleMatchTypeInfo> backupList = new ArrayList<>();
    
    /** 工作人员列表*/
    public List<SingleMatchTypeInfo> staffList = new ArrayList<>();
}
