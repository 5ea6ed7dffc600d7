package com.pelvania.model;

import java.io.Serializable;

/**
 * Serializable score record naming the game and the larger match, with a numeric time.
 */
public class ScoreInfo implements Serializable {

	/** 比赛名字*/
	public String gameName;

	/** 大赛名称*/
	public String matchName;

	/** 积分*/
    public String score;
    
    /** 时间*/
    public long time;
}
