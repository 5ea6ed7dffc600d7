package com.pelvania.model;

import java.util.List;

/**
*name: 历史对战详情实体类
* include:TeamScoreItemInfo
**/
public class TeamScoreItemInfo {

    public int    id;                // 详情ID
    public String name;            // 场次
    public String playPlace;       // 地点
    public int    status;          // 状态
    public String score;           // 成绩
    /**
     * Rosters for the two sides: teamList1 for side one, teamList2 for side two.
     */
    public List<MemberInfo> teamList1;
    public List<MemberInfo> teamList2;

}
