/*
 * One home-page banner, made of a link, a title and an image.
 */
package com.pelvania.model;

public class BannerInfo {

	/** 跳转链接*/
	public String url;
	
	/** 标题*/
    public String title;
    
    /** 图片*/
    public String image;
}
