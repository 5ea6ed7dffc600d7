/*
 * Response wrapper holding the club ranking as ClubInfo entries.
 */
package com.pelvania.model;

import java.util.List;

public class ClubRankingInfo {

	/** 俱乐部排名*/
	public List<ClubInfo> rankList;
}
