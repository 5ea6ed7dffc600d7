package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * identity codes here stop at 3, while ClubDetailInfo also has 4 for manager. medalList starts
 * empty; clubList is null when absent.
 */
public class MemberDetailInfo {

	/** 性别*/
	public int sex;

	/**
	 * 姓名
	 */
	public String name;

	/**
	 * 头像
	 */
	public String avatar;

	/**
	 * 背景图
	 */
	public String bgImage;

	/**
	 * 排名
	 */
	public String ranking1;

	/**
	 * 排名
	 */
	public String ranking2;

	/**
	 * 排名
	 */
	public String ranking3;

	/**
	 * 公司内积分排行榜
	 */
	public String openRanking;

	/**
	 * 公司排行榜
	 */
	public String innerRanking;

	/**
	 * 胜算
	 */
	public String winPro;

	/**
	 * 有资质数量
	 */
	public String medalNum;

	/**
	 * 电话
	 */
	public String mobile;


	/**
	 * 有资质的奖牌
	 */
    public List<MedalInfo> medalList = new ArrayList<>();
    
    /** 俱乐部列表*/
    public List<ClubInfo> clubList;

	/**
	 * 成员关系：1申请者，2非成员，3普通成员
	 */
	public int identity;

	/** 用户id*/
	public int uid;

}
