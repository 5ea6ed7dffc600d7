/*
 * A sign-up count and a member list that starts empty.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class JoinMatchMemberInfo {

	/** 签到人数*/
	public String signNum;

	/** 用户列表*/
    public List<MemberInfo> userList = new ArrayList<>();
}
