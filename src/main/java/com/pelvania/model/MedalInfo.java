/*
 * Serializable medal with a name, count and image; num starts as an empty string rather than null.
 */
package com.pelvania.model;

import java.io.Serializable;

public class MedalInfo implements Serializable {

	/**
	 * 名称
	 */
    public String name;
    
    /** 数量*/
    public String num = "";
    
    /** 图片*/
    public String image;
    
    
}
