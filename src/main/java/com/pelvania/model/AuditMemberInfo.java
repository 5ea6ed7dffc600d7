package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

/**
 * medalList starts empty, so it can be iterated without a null check unless the data sets it to
 * null. Counts and rankings are strings.
 */
public class AuditMemberInfo {

	/** 手机号*/
	public String mobile;
	
	/** 姓名*/
    public String name;
    
    /** 头像*/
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
	 * 得分
	 */
	public String score;

	/**
	 * 胜算
	 */
	public String winPro;

	/**
	 * 有资质数量
	 */
	public String medalNum;


	/**
	 * 有资质的奖牌
	 */
    public List<MedalInfo> medalList = new ArrayList<>();
    
    /** 申请参加时间*/
    public long applyTime;

	/**
	 * 身份
	 */
	public int identity;

	/**
	 * 性别
	 */
	public int sex;
}
