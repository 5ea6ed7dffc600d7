package com.pelvania.model;

import java.util.List;

/**
 * 比赛结果
 */
public class MatchResultInfo {

	/**
	 * 胜利的一方	team1	team2	peace(和局，平局)
	 */
    public String winTeam;

	/**
	 * 分数数列表
	 */
	public List<ScoreInfo> scoreList;

	/**
	 * 队员1的分数
	 */
	public List<ScoreInfo> teamScore1;

	/**
	 * 队员2的分数
	 */
	public List<ScoreInfo> teamScore2;

	/**
	 * 图片列表
	 */
	public List<ImageInfo> imageList;

	/** 轮次*/
	public int roundNum;

	/**
	 * 状态： 0 还没开场 n 如果是小组赛就是0 淘汰赛就是总级别数 5的5强 3的2强 1的决赛
	 */
	public int status;
}
