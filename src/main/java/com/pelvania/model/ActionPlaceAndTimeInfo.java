package com.pelvania.model;

/**活动时间地点
 */
public class ActionPlaceAndTimeInfo {

	/** 活动地点*/
    public String place;

	/** 地点id*/
	public int placeId;
    
    /** 活动时间*/
    public String playTime;
}
