/*
 * Wrapper for the matches the user takes part in; the list starts empty.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class MatchListInfo {

	/** 我参与的比赛*/
    public List<MatchInfo> gameList = new ArrayList<>();
}
