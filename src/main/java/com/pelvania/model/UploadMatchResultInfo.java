/*
 * Match result ready to upload: each team's score list, the images, the match id and the place;
 * the lists start empty, not null.
 */
package com.pelvania.model;

import java.util.ArrayList;
import java.util.List;

/**
* name: 赛事成绩模型
* include: UploadMatchResultInfo;
* Fuction: 赛事成绩实体类
**/
public class UploadMatchResultInfo {
    public List<ScoreInfo> teamScore1 = new ArrayList<ScoreInfo>();
    public List<ScoreInfo> teamScore2 = new ArrayList<ScoreInfo>();
    public List<ImageInfo> imageList = new ArrayList<ImageInfo>();
    public int matchId;
    public String playPlace;
}
