/*
 * Wrapper for the user's clubs; the list starts empty rather than null.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

public class ClubListInfo {

	/** 我的俱乐部*/
    public List<ClubInfo> clubList = new ArrayList<>();
}
