package com.pelvania.model;

/**
 * Element of MatchDetailInfo.supportList.
 */
public class SponsorsInfo {

	/** id*/
	public int id;

	/** 名称*/
	public String name;

	/** 图片*/
	public String image;
}
