/*
 * Form data for creating a club: name, region ids, place, activity time, contact number,
 * introduction and extra time-place pairs. Region ids are strings here, unlike the int ids in
 * ClubDetailInfo, and activityList starts empty so entries can be added directly.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class CreateClubInfo {

	/** id*/
	public int cid;
	
	/** 俱乐部名称*/
    public String clubName;
    
    /** 省id*/
    public String provinceId;
    
    /** 市id*/
    public String cityId;
    
    /** 区id*/
    public String areaId;

	/**
	 * 地点
	 */
	public String place;

	/**
	 * 地点id
	 */
	public int placeId;
	
	/** 活动时间*/
    public String playTime;
    
    /** 联系电话*/
    public String mobile;
    
    /** 俱乐部活动时间和地点*/
    public List<ActionPlaceAndTimeInfo> activityList = new ArrayList<>();
    
    /** 俱乐部简介*/
    public String introduction;
    
    /** 1比赛，2俱乐部*/
    public int type;
}
