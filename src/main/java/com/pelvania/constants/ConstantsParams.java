/*
 * Collects string keys for Bundle arguments and Intent extras, plus broadcast action names, so
 * senders and receivers agree on one spelling. ClubListFragment stores its arguments under
 * CLUB_TYPE and IS_MYSELF and passes CLUB_ID to the club detail screen.
 */
package com.pelvania.constants;

public interface ConstantsParams {
    String USER_DATA = "UserData";
    String CLUB_TYPE = "ClubType";
    String MATCH_TYPE = "MatchType";
    String MATCH_STYLE = "MatchStyle";
    String TEAM_ID = "TeamId";
    String CHANGE_PLAYER = "ChangePlayer";
    String IS_MYSELF = "IsMyself";
    String MATCH_ID = "MatchId";
    String CLUB_ID = "ClubId";
    String STATUS = "Status";
    String ROLE = "Role";
    String IS_REFEREE = "IsReferee";
    String WEB_URL="WebUrl";
    /**
     * Values in the dotted com.update.* form serve as broadcast actions; UPDATE_AREA is the filter
     * both club fragments register, so a sender must use this exact string for them to react.
     */
    String LOGOUT="com.update.logout";
    String UPDATE_INNER_MATCH_LIST="com.update.inner_match_list";
    String UPDATE_MATCH_INFO="com.update.match_info";
    String STAGE_MATCH_ID="StageMatchId";
    String MEDAL_LIST="MedalList";
    String MEMBER_LIST="MemberList";
    String TEAM_LIST="TeamList";
    String REGION_ID="RegionId";
    String REGION_NAME="RegionName";
    String CITY_ID="CityId";
    String CITY_NAME="CityName";
    String PROVINCE_ID="ProvinceId";
    String PROVINCE_NAME="ProvinceName";
    String CLUB_DETAILS="ClubDetails";
    String UPDATE_AREA="com.update.area";
    /********************我的*********************/
    String WEB_TITLE="WebTitle";
    String SINGLE_MATCH_DETAIL="SingleMatchDetail";
    String UPDATE_MYINFO="com.update.myinfo";
    String GET_REGISTER_CODE_TIME = "GetRegisterCodeTime";
    String GET_RETRIEVE_CODE_TIME = "GetRetrieveCodeTime";
    String GENDER="Gender";
    String MY_INFO="MyInfo";
    String MATCH_STATUS="MatchStatus";
    String MATCH_IMAGE="MatchImage";
    String MEMBER_ID="MemberId";
}
