/*
 * Serializable sponsor record with an id, name and image.
 */
package com.pelvania.model;

import java.io.Serializable;

public class SponsorsInfo implements Serializable {

	/** id*/
	public int id;

	/** 名称*/
	public String name;

	/** 图片*/
	public String image;
}
