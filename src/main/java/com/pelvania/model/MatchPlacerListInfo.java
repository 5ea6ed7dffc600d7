/*
 * Response wrapper holding the venue list as MatchPlacerInfo entries.
 */
package com.pelvania.model;

import java.util.List;

public class MatchPlacerListInfo {

	/** 地点列表*/
	public List<MatchPlacerInfo> placeList;
}
