package com.pelvania.constants;

public interface HttpUrl {
    /**
     * The relative paths below have no leading slash and this host ends with one, so joining them
     * gives a single separator.
     */
    String HTTP_HOST = "https://sports-league.example/app/";//http host
    /**
     * These are complete page addresses, not paths relative to HTTP_HOST.
     */
    String MATCH_FORMAT_INTRODUCTION ="https://sports-league.example/Public/App/gameRule.html" ;//赛制介绍
    String MEDAL_INTRODUCTION ="http://sports-league.example/Public/App/medalIntroduction.html" ;//奖牌规则介绍
    String SCORE_INTRODUCTION ="http://sports-league.example/Public/App/scoreIntroduction.html" ;//积分介绍

    /**
     * Paths are matched by the server exactly, so they keep their spelling as written.
     */
    String GET_CODE = "user/code_get";//获取验证码
    String RSA_KEY = "rsa/get";//获取rsa key
    String VERIFY_CODE = "user/code_verify";//验证验证码
    String REGISTER = "user/register";//注册
    String RETRIEVE_PW = "user/find_pwd";//找回密码
    String VERSION_CHECK = "version/update";//版本更新检查
    String UPLOAD_FILE = "upload/upload_file";//上传文件，头像、赛事图片等


    String LOGIN = "user/login";//登录
    String LOGOUT = "user/logout";//退出登录
    String MY_INFO="user/myinfo";//获取我的信息
    String UPDATE_USER_INFO="user/updateinfo";//修改个人信息，头像




    String MY_CLUB_LIST = "club/myclub";//我的俱乐部
    String CREATE_CLUB = "club/createclub";//创建俱乐部
    String CLUB_LIST = "club/clublist";//俱乐部列表
    String APPLY_JOIN_CLUB="club/joinclub";//申请加入俱乐部
    String CLUB_DETAIL="club/clubinfo";//俱乐部详情
    String MATCH_LIST="game/gamelist";//赛事列表
    String MATCH_INFO="game/gameinfo";//赛事详情
    String APPLY_JOIN_MATCH_DETAIL="game/signupinfo";//赛事报名页面
    String APPLY_JOIN_MATCH="game/signup";//赛事报名
    String CLUB_RANKING="club/ranking";//俱乐部排行
    String USER_RANKING="user/ranking";//运动员排行
    String RANKING_MEMBER_DETAIL="user/userinfo";//排行运动员详情
    String CLUB_MEMBER_LIST="club/userlist";//俱乐部成员列表
    String CAN_JOIN_MEMBER_LIST="game/getuserlist";//可以加入比赛的俱乐部成员名单
    String MEMBER_DETAIL="club/userinfo";//成员详情
    String USER_APPLY_JOIN_INFO="club/userjoininfo";//成员申请加入俱乐部详情
    String AUDIT_USER_APPLY_JOIN="club/checkjoin";//审核加入俱乐部成员

    String CREATE_INNER_MATCH="game/creategame";//创建内部赛
    String MODIFY_CLUB="club/updateclub";//修改俱乐部信息
    String HOME_PAGE="index/index";//首页配置
    String UPDATE_MATCH_SCORE="game/updateresult";//更改成绩
    String FOREIGN_AID_LIST="game/getforeign";//外援列表
    String QUIT_CLUB="club/quitclub";//退出俱乐部
    String BACKUP_LIST="game/getchangelist";//候补列表
    String CHANGE_BACKUP="game/changeplayer";//和候补替换运动员
    String CHANGE_FOREIGN_AID="game/changeforeignplayer";//和外援替换运动员
    String MODIFY_TIME_PLACE="game/edit_sub_game";//修改时间地点
    /**
     * The spelling "schadule" is part of the server path and must stay as written.
     */
    String SCHEDULE="game/gameschadule";//赛程
    String CANCEL_MATCH="game/cancelgame";//取消赛事
    String OPEN_SCORE_LIST="user/myscore";//公开赛积分
    String INNER_SCORE_LIST="user/myclubscore";//内部赛积分
    String JOIN_MATCH_CLUB="game/clublist";//参赛俱乐部
    String JOIN_MATCH_CLUB_TEAM="game/teamplayer";//参赛俱乐部的队伍
    String JOIN_MATCH_PLAYER="game/signedplayer";//获取增补和外援
    String START_MATCH="game/startgame";//发布赛程，开始比赛
    String SEARCH_MATCH="game/searchgame";//搜索赛事
    /**
     * Uses the same "schadule" spelling as SCHEDULE.
     */
    String GENERATION_SCHEDULE="game/createschadule";//生成赛程
    String VIEW_MATCH_RESULT="game/commitinfo";//查看赛事成绩
    String SEARCH_CLUB="club/searchclub";//搜索俱乐部
    String MATCH_COMPLAINT="game/appeal";//赛事申诉
    /**
     * "bunners" is the server path spelling and must stay as written.
     */
    String BUNNERS="activityjump/bunners";//活动静态页
    String CHECK_NOTICE="index/hasmsg";//检查是否有消息通知
    /**
     * Uses a different path from VERSION_CHECK, so callers must pick the constant for the endpoint
     * they mean.
     */
    String VERSION_UPDATE="index/update";//版本更新检查
    String CANCEL_JOIN_MATCH="game/cancelteam";//取消参赛
    String TEAM_SCORE_BOARD_MATCH_DETAIL="game/matchinfo";//裁判报分板赛事详情
    String TEAM_SCORE_BOARD_DETAIL="game/subgameinfo";//裁判报分板子赛事详情
    String UPLOAD_MATCH_SCORE="game/commitresult";//提交赛事成绩
    String PLACE_LIST="game/getplacelist";//拿到场地列表
    String GET_MATCH_RESULT="game/getmatchresult";//获取赛事成绩
    String NOTICE_MATCH_LIST="game/uncommitlist";//获取通知跳转至有裁判报分板的赛事列表
    String CONFIRM_MATCH_RESULT="game/confirmresult";//最终确认成绩
    String NOTICE_MEMBER_LIST="club/notreviewlist";//加入俱乐部审核列表
    String MATCH_STAGE_NUMBER="game/getgamelevel";//获取赛事阶段及子赛事数量
    String APPLY_REFEREE_ROLE="user/becomereferee";//申请成为裁判
    String REFEREE_MATCH_LIST="game/refereegamelist";//有权限报分的赛事列表
}
