/*
 * Holds a single schedule id.
 */
package com.pelvania.model;

public class StartMatchInfo {

	/** 赛程id*/
	public int subgid;
}
