package com.pelvania.model;

import java.util.List;

/*
 * Name: 对决列表信息
 * Include: TeamScoreBoardListInfo 
 * Fuction：（实体类）历史对战信息
*/
public class TeamScoreBoardListInfo {
    public long                playTime;        // 时间
    public String              playPlace;       // 地点
    /**
     * playSpace is a separate preformatted time+place string; nothing in this class keeps it in
     * sync with playTime and playPlace.
     */
    public String              playSpace;       // 时间+地点
    public int                 status;          // 状态
    public int                 role;            // 行动权限
    public String              bigScore;        // 成绩比分
    public String              teamName1;       // 队名
    public String              teamName2;       // 队名
    public String              image1;          // 图片
    public String              image2;          // 图片
    public String              bgImage;         // 图片
    /**
     * Per-game details, each with its own score, status and both rosters.
     */
    public List<TeamScoreItemInfo> matchList;

}
