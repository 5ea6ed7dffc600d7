package com.pelvania.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息
 */
public class MyInfo implements Serializable {

    /** 身份：1是教练，2是裁判，3是普通用户*/
    public int role;

    /** 区id*/
    public int areaId;
    
    /** 市id*/
    public int cityId;
    
    /** 省id*/
    public int provinceId;

	/** 区排名*/
	public String ranking1;

	/** 市排名*/
	public String ranking2;

	/** 省排名*/
	public String ranking3;
    
    /** 背景图*/
    public String bgImage;
    
    /** 头像*/
    public String avatar;
    
    /** 用户名*/
    public String name;
    
    /** 昵称*/
    public String nickName;

    /** 性别：1是男 2是女*/
    public int sex;
    
    /** 成绩*/
    public String score;

	/** 排行*/
	public String ranking;
    
    /** 胜算*/
    public String winPro;

    /** 有资质的奖牌*/
    public List<MedalInfo> medalList = new ArrayList<>();
    
    /** 所有奖牌数量*/
    public String medalNum;
    
    
}
