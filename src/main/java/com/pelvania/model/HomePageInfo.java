/*
 * Home page response holding banners, matches and a club ranking list.
 */
package com.pelvania.model;

import java.util.List;

public class HomePageInfo {

	/** banner*/
	public List<BannerInfo> bannerList;
	
	/** 比赛*/
    public List<MatchInfo> gameList;
    
    /** 俱乐部*/
    public List<ClubInfo> ranking;
    
    
}
