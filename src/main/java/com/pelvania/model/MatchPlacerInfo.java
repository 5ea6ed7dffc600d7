/*
 * One selectable venue, an id with its name.
 */
package com.pelvania.model;

public class MatchPlacerInfo {

	/** 地点id*/
	public int id;

	/** 地点名称*/
    public String name;
}
