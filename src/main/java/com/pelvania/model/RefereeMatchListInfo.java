/*
 * Holds a match list named subGameList, which starts empty.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class RefereeMatchListInfo {

	/** 比赛列表*/
    public List<MatchInfo> subGameList = new ArrayList<>();
}
