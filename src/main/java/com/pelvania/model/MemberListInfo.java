package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表信息
 */
public class MemberListInfo {

	/** 用户列表*/
	public List<MemberInfo> userList = new ArrayList<>();
}
