package com.pelvania.model;

import java.io.Serializable;

/**
 *成员
 */
public class MemberInfo implements Serializable {

	/** id*/
	public int id;

	/**
	 * 俱乐部id
	 */
	public int cid;

	/**
	 * 姓名
	 */
    public String name;
    
    /** 头像*/
    public String avatar;

	/**
     * 昵称
     */
    public String nickName;

	/**
	 * 性别 1是男，2是女
	 */
    public int sex;

	/**
	 * 积分
	 */
	public String score;

	/**
	 * 所在俱乐部
	 */
	public String clubName;

	/**
	 * 身份
	 */
	public int identity;

	/**
	 * 排名
	 */
	public int ranking;
}
