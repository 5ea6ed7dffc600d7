package com.pelvania.model;

import java.io.Serializable;
import java.util.List;

/**
 * 俱乐部详情
 */
public class ClubDetailInfo implements Serializable {

	/**
	 * 用户列表
	 */
	public List<MemberInfo> userList;

	/**
	 * 奖牌列表
	 */
	public List<MedalInfo> medalList;

	/**
	 * 活动列表
	 */
	public List<ClubActionInfo> activityList;

	/**
	 * 身份1=申请者，2=非成员，3=普通成员，4=管理员
	 */
	public int identity;

	/**
	 * 图片
	 */
	public String image;

	/**
	 * 背景图片
	 */
	public String bgImage;
    
	/**
	 * 是否已加入 1，加入，2，未加入
	 */
	public int isJoin;

	/**
	 * 俱乐部名称
	 */
	public String clubName;

	/**
	 * id
	 */
	public int cid;

	/**
	 * 活动时间
	 */
	public String playTime;

	/**
	 * 活动地点
	 */
	public String playPlace;

	/**
	 * 胜算
	 */
	public String winPro;

	/**
	 * 绩点
	 */
	public String score;

	/**
	 * 简介
	 */
	public String introduction;

	/**
	 * 省id
	 */
	public int provinceId;

	/**
	 * 市id
	 */
	public int cityId;

	/**
	 * 区id
	 */
	public int areaId;

	/**
	 * 人员数量
	 */
	public String num;

	/**
	 * 名次
	 */
	public String ranking;
	
	/**
	 * 二维码
	 */
	public String qrCode;
}
