package com.pelvania.model;

import java.util.List;

/**
 * 成绩单
 */
public class ScoreListInfo {

	/**
	 * 最大排名
	 */
	public String maxRanking;

	/** 我的绩点*/
    public String myScore;
    
    /** 成绩列表*/
    public List<ScoreInfo> scoreList;
}
