package com.pelvania.model;

import java.util.List;

/**
 * 创建内部比赛
 */
public class GreateInnerMatchInfo {

	/** 俱乐部id*/
	public int cid;
	
	/** 比赛模式 1，小组赛，2淘汰赛*/
	public int gameType;
	
	/** 比赛名 */
    public String gameName;
    
    /** 开始时间 */
    public long startTime;
    
    /** 结束时间*/
    public long endTime;
    
    /** 停赛时间 */
    public long stopTime;
    
    /** 地点id */
    public String address;
    
    /** 分组数量 */
    public String groupNum;
    
    /** 取胜晋级人数 */
    public int promotionNum;
    
    /** 取胜积分 */
    public String point;
    
    /** 签到人数 */
    public String signNum;
    
    /** 赛制方式1，三局两胜制  2.单场淘汰制*/
    public int winWay;
    
    /** 轮数 */
    public int roundNum;
    
    /** 比赛介绍 */
    public String introduction;

	/**
	 * mode=2时的数据
	 */
    public List<Integer> matchList;
}
