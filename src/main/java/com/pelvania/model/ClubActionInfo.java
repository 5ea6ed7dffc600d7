/*
 * Serializable time and place of one club activity, as listed in club details.
 */
package com.pelvania.model;

import java.io.Serializable;

public class ClubActionInfo implements Serializable {

	/**
	 * 活动时间
	 */
    public String playTime;
    
    /**
     * 活动地点
     */
    public String playPlace;
}
