package com.pelvania.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个比赛详情
 */
public class SingleMatchDetailInfo implements Serializable {

	/** 轮次*/
	public int roundNum;

	/** id*/
	public int id;

	/** 名称*/
	public String matchName;

	/** 地址*/
	public String playPlace;

	/** 时间*/
	public long playTime;

	/** 队伍1*/
	public TeamInfo teamList1;

	/** 队伍2*/
	public TeamInfo teamList2;

	/** 比赛结果*/
	public List<ScoreInfo> scoreList;

	/**
	 * 图片列表
	 */
	public List<ImageInfo> imageList = new ArrayList<>();

	/** 当前用户角色 1执裁，2参赛，3无关*/
	public int role;

	/** 状态 0：未开始，1：签到中，2：进行中，3：已结束*/
	public int status;

	/** 裁判员id*/
	public int referee;

	/** 裁判员头像*/
	public String refereeAvatar;

	/** 裁判员名字*/
	public String refereeName;
}
