/*
 * One match shown in a notice list: its id, game and match names, both sides, the winner, time,
 * place and scores.
 */
package com.pelvania.model;

import java.util.List;

public class NoticeMatchInfo {

	/** 比赛id*/
	public int matchid;
	
	/** 游戏名称*/
    public String gameName;
    
    /** 比赛名称*/
    public String matchName;
    
    /** 阵营1*/
    public String team1;
    
    /** 阵营2*/
    public String team2;
    
    /** 胜利队伍 如果小于0就还没结束，team1是team1赢了team2是team2赢了，peace是和局，其他不做解释 */
    public String winTeam;
    
    /** 比赛时间*/
    public long playTime;
    
    /** 比赛地址*/
    public String playPlace;
    
    /**
     * Scores for this match, as ScoreInfo entries.
     */
    public List<ScoreInfo> scoreList;
    
}
