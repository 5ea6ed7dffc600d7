/*
 * Declares the app's server calls for Retrofit. Each method names a path relative to the base URL
 * of the Retrofit instance that creates the interface, and Retrofit builds the request from the
 * parameter annotations. @Query and @QueryMap values go into the URL, @Field and @FieldMap values
 * into a url-encoded form, @Part values into multipart parts, and @Body is sent as the raw body.
 * Every method returns an RxJava Flowable of ResponseInfo, whose type argument is the model of the
 * answer. Nothing is sent until a caller subscribes, and the caller also chooses the threads, as
 * RefereeMatchListFragment does with subscribeOn and observeOn.
 */
package com.pelvania.http.api;

import com.pelvania.model.AuditMemberInfo;
import com.pelvania.model.CheckNoticeInfo;
import com.pelvania.model.ClubDetailInfo;
import com.pelvania.model.ClubListInfo;
import com.pelvania.model.ClubRankingInfo;
import com.pelvania.model.HomePageInfo;
import com.pelvania.model.JoinMatchClubInfo;
import com.pelvania.model.JoinMatchDetailInfo;
import com.pelvania.model.JoinMatchMemberInfo;
import com.pelvania.model.MatchDetailInfo;
import com.pelvania.model.MatchListInfo;
import com.pelvania.model.MatchPlacerListInfo;
import com.pelvania.model.MatchResultInfo;
import com.pelvania.model.MatchStageListInfo;
import com.pelvania.model.MemberDetailInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.MemberRankingInfo;
import com.pelvania.model.MyInfo;
import com.pelvania.model.NoticeMatchListInfo;
import com.pelvania.model.RefereeMatchListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.RsaInfo;
import com.pelvania.model.ScheduleInfo;
import com.pelvania.model.ScoreListInfo;
import com.pelvania.model.SingleMatchDetailInfo;
import com.pelvania.model.TeamScoreBoardListInfo;
import com.pelvania.model.UploadResultInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.model.VersionInfo;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonApi {

  /**
   * 退出登录
   */
  @GET("user/logout")
  Flowable<ResponseInfo<String>> logout();

  /**
   * 获取RSA字符串
   */
  @GET("rsa/get")
  Flowable<ResponseInfo<RsaInfo>> getRsa();

  /**
   * 用户注册
   */
  @FormUrlEncoded
  @POST("user/register")
  Flowable<ResponseInfo<UserAuthInfo>> register(@FieldMap Map<String, String> params);

  /**
   * 获取注册/修改密码验证码
   */
  @FormUrlEncoded
  @POST("user/code_get")
  Flowable<ResponseInfo<String>> getCode(@FieldMap Map<String, String> params);

  /**
   * 修改密码/找回密码
   */
  @FormUrlEncoded
  @POST("user/find_pwd")
  Flowable<ResponseInfo<String>> retrievePw(@FieldMap Map<String, String> params);

  /**
   * 申请裁判身份
   */
  @FormUrlEncoded
  @POST("user/becomereferee")
  Flowable<ResponseInfo<String>> applyRefereeRole(@Field("reason") String reason);

  /**
   * 获取首页数据
   */
  @GET("index/index")
  Flowable<ResponseInfo<HomePageInfo>> getHomePageInfo();

  /**
   * 版本更新
   */
  @GET("index/update")
  Flowable<ResponseInfo<VersionInfo>> versionInfo();

  /**
   * 是否有通知信息
   */
  @GET("index/hasmsg")
  Flowable<ResponseInfo<CheckNoticeInfo>> checkNotice();

  /**
   * 上传文件
   */
  @Multipart
  @POST("upload/upload_file")
  Flowable<ResponseInfo<UploadResultInfo>> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part fileType);

  /**
   * 获取个人信息
   */
  @GET("user/myinfo")
  Flowable<ResponseInfo<MyInfo>> getMyInfo();

  /**
   * 修改用户信息
   */
  @Multipart
  @POST("user/updateinfo")
  Flowable<ResponseInfo<String>> updateUserInfo(@Part MultipartBody.Part userInfo, @Part MultipartBody.Part headImg);

  /**
   * 获取成绩列表/公开赛
   */
  @GET("user/myscore")
  Flowable<ResponseInfo<ScoreListInfo>> getOpenScoreList(@Query("p") int page);

  /**
   * 获取成绩列表/内部赛
   */
  @GET("user/myclubscore")
  Flowable<ResponseInfo<ScoreListInfo>> getInnerScoreList(@Query("cid") int clubId, @Query("p") int page);

  /**
   * 创建俱乐部
   */
  @Multipart
  @POST("club/createclub")
  Flowable<ResponseInfo<String>> crateClub(@Part MultipartBody.Part clubInfo,
      @Part MultipartBody.Part headImg);

  /**
   * 修改俱乐部信息
   */
  @Multipart
  @POST("club/updateclub")
  Flowable<ResponseInfo<String>> modifyClub(@Part MultipartBody.Part clubInfo,
      @Part MultipartBody.Part headImg);

  /**
   * 退出俱乐部
   */
  @GET("club/quitclub")
  Flowable<ResponseInfo<String>> quitClub(@Query("cid") int clubId);

  /**
   * 获取待审核成员列表
   */
  @GET("club/notreviewlist")
  Flowable<ResponseInfo<MemberListInfo>> getNoticeMemberList();

  /**
   * 获取待审核成员信息
   */
  @GET("club/userjoininfo")
  Flowable<ResponseInfo<AuditMemberInfo>> getAuditMemberInfo(@Query("cid") int clubId, @Query("uid") int userId);

  /**
   * 审核加入俱乐部申请
   */
  @GET("club/checkjoin")
  Flowable<ResponseInfo<String>> aAuditJoinClub(@Query("cid") int clubId, @Query("uid") int userId, @Query("pass") int pass);

  /**
   * 俱乐部排名
   */
  @GET("club/ranking")
  Flowable<ResponseInfo<ClubRankingInfo>> getClubRanking(@Query("p") int page);

  /**
   * 获取我参加的俱乐部信息列表
   */
  @GET("club/myclub")
  Flowable<ResponseInfo<ClubListInfo>> getMyClubList(@Query("p") int page);

  /**
   * 获取俱乐部列表
   */
  @GET("club/clublist")
  Flowable<ResponseInfo<ClubListInfo>> getClubList(@QueryMap Map<String, String> params);

  /**
   * 获取俱乐部列表/搜索
   */
  @GET("club/searchclub")
  Flowable<ResponseInfo<ClubListInfo>> searchClubList(@QueryMap Map<String, String> params);

  /**
   * 申请加入俱乐部
   */
  @FormUrlEncoded
  @POST("club/joinclub")
  Flowable<ResponseInfo<String>> applyJoinClub(@FieldMap Map<String, String> params);

  /**
   * 获取俱乐部对应的成员列表
   */
  @GET("club/userlist")
  Flowable<ResponseInfo<MemberListInfo>> getClubMemberList(@Query("cid") int clubId);

  /**
   * 获取俱乐部基本信息
   */
  @GET("club/clubinfo")
  Flowable<ResponseInfo<ClubDetailInfo>> getClubDetail(@Query("cid") int clubId);

  /**
   * 获取比赛状态/待提交成绩或待审核列表
   */
  @GET("game/uncommitlist")
  Flowable<ResponseInfo<NoticeMatchListInfo>> getNoticeMatchList();

  /**
   * 获取比赛列表
   */
  @GET("game/gamelist")
  Flowable<ResponseInfo<MatchListInfo>> getMatchList(@QueryMap Map<String, Integer> params);

  /**
   * 获取比赛列表/搜索
   */
  @GET("game/searchgame")
  Flowable<ResponseInfo<MatchListInfo>> searchMatchList(@QueryMap Map<String, String> params);

  /**
   * 创建比赛
   */
  @POST("game/creategame")
  Flowable<ResponseInfo<String>> createInnerMatch(@Body RequestBody body);

  /**
   * 生成赛程
   */
  @POST("game/createschadule")
  Flowable<ResponseInfo<String>> generationSchedule(@Body RequestBody body);

  /**
   * 获取场地列表
   */
  @GET("game/getplacelist")
  Flowable<ResponseInfo<MatchPlacerListInfo>> getPlaceList(@Query("areaid") String areaId);

  /**
   * 获取赛程
   */
  @GET("game/gameschadule")
  Flowable<ResponseInfo<ScheduleInfo>> getSchedule(@Query("gid") int matchId, @Query("p") int page);

  /**
   * 获取赛事详情
   */
  @GET("game/gameinfo")
  Flowable<ResponseInfo<MatchDetailInfo>> getMatchDetail(@Query("gid") int matchId);

  /**
   * 获取比赛报名信息
   */
  @GET("game/signupinfo")
  Flowable<ResponseInfo<JoinMatchDetailInfo>> getJoinMatchDetail(@Query("gid") int matchId);

  /**
   * 报名参加比赛
   */
  @POST("game/signup")
  Flowable<ResponseInfo<String>> applyJoinMatch(@Body RequestBody params);

  /**
   * 取消报名比赛
   */
  @GET("game/cancelteam")
  Flowable<ResponseInfo<String>> cancelJoinMatch(@Query("teamid") int teamId);

  /**
   * 获取比赛球员列表
   */
  @GET("game/signedplayer")
  Flowable<ResponseInfo<JoinMatchMemberInfo>> getJoinMatchPlayer(@Query("gid") int matchId, @Query("p") int page);

  /**
   * 获取比赛参赛俱乐部列表
   */
  @GET("game/clublist")
  Flowable<ResponseInfo<ClubListInfo>> getJoinMatchClub(@Query("gid") int matchId);

  /**
   * 获取可加入的用户列表
   */
  @GET("game/getuserlist")
  Flowable<ResponseInfo<MemberListInfo>> getCanJoinMemberList(@Query("cid") int clubId, @Query("gid") int matchId);

  /**
   * 获取球队参赛球员信息
   */
  @GET("game/teamplayer")
  Flowable<ResponseInfo<JoinMatchClubInfo>> getJoinMatchClubTeam(@Query("gid") int matchId);

  /**
   * 取消比赛
   */
  @GET("game/cancelgame")
  Flowable<ResponseInfo<String>> cancelMatch(@Query("gid") int matchId);

  /**
   * 获取比赛等级列表
   */
  @GET("game/getgamelevel")
  Flowable<ResponseInfo<MatchStageListInfo>> getMatchStageNumber(@Query("gid") int matchId);

  /**
   * 上传比赛成绩
   */
  @POST("game/commitresult")
  Flowable<ResponseInfo<String>> uploadMatchResult(@Body RequestBody body);

  /**
   * 比赛结果上传申诉
   */
  @FormUrlEncoded
  @POST("game/appeal")
  Flowable<ResponseInfo<String>> matchComplaint(@FieldMap Map<String, String> params);

  /**
   * 获取比赛成绩
   */
  @GET("game/commitinfo")
  Flowable<ResponseInfo<MatchResultInfo>> viewMatchResult(@Query("matchid") int matchId);

  /**
   * 获取比赛结果
   */
  @GET("game/getmatchresult")
  Flowable<ResponseInfo<MatchResultInfo>> getMatchResult(@Query("matchid") int matchId);

  /**
   * 修改成绩/重新提交
   */
  @POST("game/updateresult")
  Flowable<ResponseInfo<String>> updateMatchResult(@Body RequestBody params);

  /**
   * 确认比赛结果
   */
  @GET("game/confirmresult")
  Flowable<ResponseInfo<String>> confirmMatchResult(@Query("matchid") int matchId, @Query("confirm") int result);

  /**
   * 获取用户积分排名
   */
  @GET("user/ranking")
  Flowable<ResponseInfo<MemberRankingInfo>> getUserRanking(@Query("p") int page, @Query("sex") int sex);

  /**
   * 获取用户信息
   */
  @GET("club/userinfo")
  Flowable<ResponseInfo<MemberDetailInfo>> getMemberDetail(@Query("uid") int userId);

  /**
   * 获取用户信息
   */
  @GET("user/userinfo")
  Flowable<ResponseInfo<MemberDetailInfo>> getRankingMemberDetail(@Query("uid") int userId);

  /**
   * 获取裁判比赛列表
   */
  @GET("game/refereegamelist")
  Flowable<ResponseInfo<RefereeMatchListInfo>> getRefereeMatchList(@QueryMap Map<String, Integer> params);

  /**
   * 获取子比赛记分板列表
   */
  @GET("game/subgameinfo")
  Flowable<ResponseInfo<TeamScoreBoardListInfo>> getTeamScoreBoardDetail(@Query("subgid") int subGameId);

  /**
   * 获取单场比赛信息
   */
  @GET("game/matchinfo")
  Flowable<ResponseInfo<SingleMatchDetailInfo>> getTeamScoreBoardSingleMatchDetail(@Query("matchid") int matchId);

  /**
   * 修改比赛时间与场地
   */
  @FormUrlEncoded
  @POST("game/edit_sub_game")
  Flowable<ResponseInfo<String>> modifyTimeAndPalce(@FieldMap Map<String, String> params);

  /**
   * 开启比赛
   */
  @Multipart
  @POST("game/startgame")
  Flowable<ResponseInfo<String>> startMatch(@Part MultipartBody.Part gameId, @Part MultipartBody.Part pic);

  /**
   * 获取候补列表
   */
  @GET("game/getchangelist")
  Flowable<ResponseInfo<MemberListInfo>> getBackupList(@Query("matchid") int matchId, @Query("sex") int sex, @Query("teamid") int teamId);

  /**
   * 替换候补
   */
  @FormUrlEncoded
  @POST("game/changeplayer")
  Flowable<ResponseInfo<String>> changeBackup(@FieldMap Map<String, Integer> params);

  /**
   * 替换外援
   */
  @FormUrlEncoded
  @POST("game/changeforeignplayer")
  Flowable<ResponseInfo<String>> changeForeignAid(@FieldMap Map<String, Integer> params);

  /**
   * 获取外援列表
   */
  @GET("game/getforeign")
  Flowable<ResponseInfo<MemberListInfo>> getForeignAidList(@Query("mobile") String phoneNumber, @Query("sex") int sex);
}
