/*
 * A club team with its id, name and a member list that starts empty.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class ClubTeamInfo {

	/** id*/
	public int teamId;

	/** 名称*/
    public String teamName;
    
    /** 用户列表*/
    public List<MemberInfo> userList = new ArrayList<>();
    
}
