package com.pelvania.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *比赛详情
 */
public class MatchDetailInfo implements Serializable {

	/** 比赛名称*/
	public String gameName;

	/** 0比赛没开始，1比赛签到中，2比赛进行中，3比赛结束*/
	public int status;

	/** 身份1管理员，2普通成员，3不是成员*/
	public int role;

	/** 开始时间*/
	public long startTime;

	/** 签到时间*/
	public long stopTime;

	/** 结束时间*/
	public long endTime;

	/** 图片*/
	public String bgImage;

	/** 比赛地点*/
	public String address;

	/** 比赛场地*/
	public String playPlace;
    
    /** 参赛数量*/
    public String signNum;
    
    /** 已签到数量*/
    public String signedNum;
    
    /** 负责人电话*/
    public String mobile;

    /** 负责人*/
    public String principal;
    
    /** 赛制流程*/
    public String method;
    
    /** 赛程事件*/
    public String events;
    
    /** 额外介绍*/
    public String introduction;
    
    /** 游戏规则*/
    public String gameRule;
    
    /** 费用*/
    public String price;

	/** 照片列表*/
	public List<ImageInfo> imageList = new ArrayList<>();
    
    /** 用户列表*/
    public List<MemberInfo> userList = new ArrayList<>();
    
    /** 俱乐部列表*/
    public List<ClubInfo> clubList = new ArrayList<>();
    
    /** 赞助商列表*/
    public List<SponsorsInfo> supportList = new ArrayList<>();
    
    /** 排名列表*/
    public List<ClubInfo> rankList = new ArrayList<>();
    
}
