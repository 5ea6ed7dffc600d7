// Part of the stand-in for the league's server (for runs and tests here): clubs, their members and
// the venues.
package com.pelvania.stub;

import com.pelvania.model.ActionPlaceAndTimeInfo;
import com.pelvania.model.AuditMemberInfo;
import com.pelvania.model.ClubActionInfo;
import com.pelvania.model.ClubDetailInfo;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.ClubListInfo;
import com.pelvania.model.CreateClubInfo;
import com.pelvania.model.MatchPlacerInfo;
import com.pelvania.model.MatchPlacerListInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.stub.LeagueServer.Failure;
import com.pelvania.stub.LeagueServer.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * club/clublist, searchclub, createclub, clubinfo, joinclub, quitclub, updateclub, userlist,
 * userjoininfo, checkjoin, myclub, notreviewlist; game/getplacelist.
 */
class ClubHandlers {
    private final LeagueServer server;
    private final State state;

    private ClubHandlers(LeagueServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(LeagueServer server) {
        ClubHandlers h = new ClubHandlers(server);
        server.route("club/clublist", h::clubList);
        server.route("club/searchclub", h::searchClub);
        server.route("club/createclub", h::createClub);
        server.route("club/clubinfo", h::clubDetail);
        server.route("club/joinclub", h::joinClub);
        server.route("club/quitclub", h::quitClub);
        server.route("club/updateclub", h::updateClub);
        server.route("club/userlist", h::memberList);
        server.route("club/userjoininfo", h::applicant);
        server.route("club/checkjoin", h::review);
        server.route("club/myclub", h::myClubs);
        server.route("club/notreviewlist", h::applicants);
        server.route("game/getplacelist", h::places);
    }

    /** type 0 = all; proId, cityId, areaId "0" = any. */
    private Object clubList(Request r) {
        int type = r.intParam("type");
        int[] area = {r.intParam("proId"), r.intParam("cityId"), r.intParam("areaId")};
        List<ClubInfo> found = new ArrayList<>();
        for (State.Club club : state.clubs) {
            if ((type == 0 || club.type == type) && (area[0] == 0 || area[0] == club.provinceId)
                    && (area[1] == 0 || area[1] == club.cityId) && (area[2] == 0 || area[2] == club.areaId)) {
                found.add(clubInfo(server, club));
            }
        }
        return clubListInfo(found, r.intParam("p"));
    }

    private Object searchClub(Request r) {
        String keyword = r.param("kw");
        List<ClubInfo> found = new ArrayList<>();
        for (State.Club club : state.clubs) {
            if (!keyword.isEmpty() && club.clubName.contains(keyword)) {
                found.add(clubInfo(server, club));
            }
        }
        return clubListInfo(found, r.intParam("p"));
    }

    /** Multipart: image and data = CreateClubInfo JSON; the creator gets identity 10. */
    private Object createClub(Request r) {
        State.User user = r.needUser();
        CreateClubInfo data = r.data(CreateClubInfo.class);
        String name = data.clubName == null ? "" : data.clubName.trim();
        if (name.isEmpty()) {
            throw new Failure("俱乐部名称不能为空");
        }
        for (State.Club club : state.clubs) {
            if (club.clubName.equals(name)) {
                throw new Failure("俱乐部名称已存在");
            }
        }
        State.Club club = new State.Club();
        for (State.Club other : state.clubs) {
            club.id = Math.max(club.id, other.id);
        }
        club.id++;
        club.clubName = name;
        club.type = data.type >= 1 && data.type <= 3 ? data.type : 1;
        club.mobile = data.mobile == null ? "" : data.mobile;
        setDetails(club, data);
        String image = server.saveImage(r.part("image"));
        club.image = image == null ? "" : image;
        State.Member creator = new State.Member();
        creator.uid = user.id;
        creator.identity = 10;
        creator.applyTime = LeagueServer.now();
        club.members.add(creator);
        state.clubs.add(club);
        return "创建成功";
    }

    private Object clubDetail(Request r) {
        State.Club club = club(r);
        State.Stats stats = state.clubStats(club.id);
        ClubDetailInfo info = new ClubDetailInfo();
        info.cid = club.id;
        info.clubName = club.clubName;
        info.image = club.image;
        info.bgImage = club.bgImage;
        info.introduction = club.introduction;
        info.provinceId = club.provinceId;
        info.cityId = club.cityId;
        info.areaId = club.areaId;
        info.score = String.valueOf(stats.score);
        info.winPro = stats.winPro();
        info.ranking = String.valueOf(state.clubRanking(club));
        info.num = String.valueOf(State.memberCount(club));
        info.medalList = stats.medalList();
        info.qrCode = "";
        info.userList = new ArrayList<>();
        for (State.Member member : club.members) {
            if (member.identity != 12) {
                info.userList.add(memberInfo(club, member));
            }
        }
        info.activityList = new ArrayList<>();
        for (ActionPlaceAndTimeInfo activity : club.activityList) {
            ClubActionInfo item = new ClubActionInfo();
            item.playTime = activity.playTime;
            item.playPlace = activity.place;
            info.activityList.add(item);
        }
        State.Member mine = r.user == null ? null : State.member(club, r.user.id);
        info.identity = mine == null ? 0 : mine.identity;
        info.isJoin = mine == null ? 0 : mine.identity == 12 ? 2 : 1;
        return info;
    }

    /** Form: cid, type = the role asked for (1-5). */
    private Object joinClub(Request r) {
        State.User user = r.needUser();
        State.Club club = club(r);
        State.Member member = State.member(club, user.id);
        if (member != null) {
            throw new Failure(member.identity == 12 ? "已申请加入，待审核" : "你已经是该俱乐部成员");
        }
        int type = r.intParam("type");
        if (type < 1 || type > 5) {
            throw new Failure("请选择申请的身份");
        }
        member = new State.Member();
        member.uid = user.id;
        member.identity = 12;
        member.type = type;
        member.applyTime = LeagueServer.now();
        club.members.add(member);
        return "申请已提交，请等待审核";
    }

    private Object quitClub(Request r) {
        State.User user = r.needUser();
        State.Club club = club(r);
        State.Member member = State.member(club, user.id);
        if (member == null) {
            throw new Failure("你不是该俱乐部成员");
        }
        if (member.identity == 10) {
            throw new Failure("创建人不能退出俱乐部");
        }
        club.members.remove(member);
        return "退出成功";
    }

    /** Multipart: image (may be empty) and data = {cid, introduction, area ids, activityList}. */
    private Object updateClub(Request r) {
        State.User user = r.needUser();
        CreateClubInfo data = r.data(CreateClubInfo.class);
        State.Club club = state.club(data.cid);
        if (club == null) {
            throw new Failure("俱乐部不存在");
        }
        if (!State.manages(club, user.id)) {
            throw new Failure("没有权限");
        }
        if (data.clubName != null && !data.clubName.trim().isEmpty()) {
            club.clubName = data.clubName.trim();
        }
        if (data.type >= 1 && data.type <= 3) {
            club.type = data.type;
        }
        if (data.mobile != null && !data.mobile.isEmpty()) {
            club.mobile = data.mobile;
        }
        setDetails(club, data);
        String image = server.saveImage(r.part("image"));
        if (image != null) {
            club.image = image;
        }
        return "修改成功";
    }

    /** The members; applicants too when a manager asks. */
    private Object memberList(Request r) {
        State.Club club = club(r);
        boolean manager = r.user != null && State.manages(club, r.user.id);
        MemberListInfo info = new MemberListInfo();
        for (State.Member member : club.members) {
            if (member.identity != 12 || manager) {
                info.userList.add(memberInfo(club, member));
            }
        }
        return info;
    }

    private Object applicant(Request r) {
        State.Club club = managedClub(r);
        State.Member member = State.member(club, r.intParam("uid"));
        State.User user = member == null ? null : state.user(member.uid);
        if (user == null) {
            throw new Failure("该用户不在俱乐部中");
        }
        State.Stats stats = state.userStats(user.id);
        AuditMemberInfo info = new AuditMemberInfo();
        info.mobile = user.mobile;
        info.name = user.name.isEmpty() ? user.nickName : user.name;
        info.avatar = user.avatar;
        info.bgImage = user.bgImage;
        info.sex = user.sex;
        info.identity = member.identity;
        info.applyTime = member.applyTime;
        info.score = String.valueOf(stats.score);
        info.winPro = stats.winPro();
        info.ranking1 = String.valueOf(stats.medals[0]);
        info.ranking2 = String.valueOf(stats.medals[1]);
        info.ranking3 = String.valueOf(stats.medals[2]);
        info.medalNum = String.valueOf(stats.medalNum());
        info.medalList = stats.medalList();
        return info;
    }

    /** pass 1: the applicant gets the role asked for; 2: the application is removed. */
    private Object review(Request r) {
        State.Club club = managedClub(r);
        State.Member member = State.member(club, r.intParam("uid"));
        if (member == null || member.identity != 12) {
            throw new Failure("该申请已处理");
        }
        int pass = r.intParam("pass");
        if (pass == 1) {
            member.identity = member.type >= 1 && member.type <= 5 ? member.type : 1;
            return "已通过";
        }
        if (pass == 2) {
            club.members.remove(member);
            return "已拒绝";
        }
        throw new Failure("审核结果错误");
    }

    /** Clubs the user belongs to (not those still waiting for review). */
    private Object myClubs(Request r) {
        State.User user = r.needUser();
        List<ClubInfo> mine = new ArrayList<>();
        for (State.Club club : state.clubs) {
            State.Member member = State.member(club, user.id);
            if (member != null && member.identity != 12) {
                mine.add(clubInfo(server, club));
            }
        }
        return clubListInfo(mine, r.intParam("p"));
    }

    /** Applicants in the clubs the user manages. */
    private Object applicants(Request r) {
        State.User user = r.needUser();
        MemberListInfo info = new MemberListInfo();
        for (State.Club club : state.clubs) {
            if (State.manages(club, user.id)) {
                for (State.Member member : club.members) {
                    if (member.identity == 12) {
                        info.userList.add(memberInfo(club, member));
                    }
                }
            }
        }
        return info;
    }

    /** Venues of the area areaid. */
    private Object places(Request r) {
        MatchPlacerListInfo info = new MatchPlacerListInfo();
        info.placeList = new ArrayList<>();
        for (State.Place place : state.places) {
            if (place.areaId == r.intParam("areaid")) {
                MatchPlacerInfo item = new MatchPlacerInfo();
                item.id = place.id;
                item.name = place.name;
                info.placeList.add(item);
            }
        }
        return info;
    }

    private State.Club club(Request r) {
        State.Club club = state.club(r.intParam("cid"));
        if (club == null) {
            throw new Failure("俱乐部不存在");
        }
        return club;
    }

    /**
     * The club cid, which the signed-in user must manage.
     */
    private State.Club managedClub(Request r) {
        State.User user = r.needUser();
        State.Club club = club(r);
        if (!State.manages(club, user.id)) {
            throw new Failure("没有权限");
        }
        return club;
    }

    /** Introduction, area ids and activities from data. */
    private static void setDetails(State.Club club, CreateClubInfo data) {
        if (data.introduction != null) {
            club.introduction = data.introduction;
        }
        club.provinceId = number(data.provinceId);
        club.cityId = number(data.cityId);
        club.areaId = number(data.areaId);
        if (data.activityList != null) {
            club.activityList = data.activityList;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private MemberInfo memberInfo(State.Club club, State.Member member) {
        MemberInfo info = HomeHandlers.memberInfo(state.user(member.uid));
        info.cid = club.id;
        info.clubName = club.clubName;
        info.identity = member.identity;
        return info;
    }

    private static ClubListInfo clubListInfo(List<ClubInfo> clubs, int p) {
        ClubListInfo info = new ClubListInfo();
        info.clubList = LeagueServer.page(clubs, p);
        return info;
    }

    static ClubInfo clubInfo(LeagueServer server, State.Club club) {
        State.Stats stats = server.state.clubStats(club.id);
        ClubInfo info = new ClubInfo();
        info.id = club.id;
        info.clubName = club.clubName;
        info.type = club.type;
        info.image = club.image;
        info.num = State.memberCount(club);
        info.score = String.valueOf(stats.score);
        info.total = String.valueOf(stats.games);
        info.winCount = String.valueOf(stats.wins);
        info.ranking = server.state.clubRanking(club);
        return info;
    }
}
