/*
 * Serializable record of one team: its id, an image string and its player list.
 */
package com.pelvania.model;

import java.io.Serializable;
import java.util.List;

/*
 * Name:应赛队伍球员信息
 * Include:TeamInfo 
 * Fuction: 应赛队伍信息实体类
 */
public class TeamInfo implements Serializable {
    public List<MemberInfo> playerList;
    public int              id;
    public String           image;

}
