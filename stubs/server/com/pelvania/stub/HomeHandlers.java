// Part of the stand-in for the league's server (for runs and tests here): the home page, the
// rankings and member details.
package com.pelvania.stub;

import com.pelvania.model.BannerInfo;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.ClubRankingInfo;
import com.pelvania.model.HomePageInfo;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.MemberDetailInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberRankingInfo;
import com.pelvania.stub.LeagueServer.Failure;
import com.pelvania.stub.LeagueServer.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * index/index, user/ranking, club/ranking, user/userinfo, club/userinfo.
 */
class HomeHandlers {
    private final LeagueServer server;
    private final State state;

    private HomeHandlers(LeagueServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(LeagueServer server) {
        HomeHandlers h = new HomeHandlers(server);
        server.route("index/index", h::home);
        server.route("user/ranking", h::userRanking);
        server.route("club/ranking", h::clubRanking);
        server.route("user/userinfo", h::memberDetail);
        server.route("club/userinfo", h::memberDetail);
    }

    /** Banners, open matches not closed (up to 5), the top 5 clubs. */
    private Object home(Request r) {
        HomePageInfo info = new HomePageInfo();
        info.bannerList = new ArrayList<>();
        for (State.Banner banner : state.banners) {
            BannerInfo item = new BannerInfo();
            item.image = banner.image;
            item.url = banner.url;
            item.title = banner.title;
            info.bannerList.add(item);
        }
        info.gameList = new ArrayList<>();
        for (State.Match match : state.matches) {
            if (match.type == 1 && match.status != 5 && info.gameList.size() < 5) {
                info.gameList.add(matchInfo(server, match, r.user));
            }
        }
        info.ranking = new ArrayList<>();
        for (State.Club club : state.clubOrder()) {
            if (info.ranking.size() < 5) {
                info.ranking.add(ClubHandlers.clubInfo(server, club));
            }
        }
        return info;
    }

    /** Page p of the users of sex (0 any) by open-match score; myScore is the signed-in user's. */
    private Object userRanking(Request r) {
        int sex = r.intParam("sex");
        List<MemberInfo> ranked = new ArrayList<>();
        for (State.User user : state.userOrder(false)) {
            if (sex == 0 || user.sex == sex) {
                MemberInfo item = memberInfo(user);
                item.score = String.valueOf(state.userStats(user.id).score);
                item.ranking = ranked.size() + 1;
                ranked.add(item);
            }
        }
        MemberRankingInfo info = new MemberRankingInfo();
        info.myScore = String.valueOf(r.user == null ? 0 : state.userStats(r.user.id).score);
        info.userList = LeagueServer.page(ranked, r.intParam("p"));
        return info;
    }

    private Object clubRanking(Request r) {
        List<ClubInfo> ranked = new ArrayList<>();
        for (State.Club club : state.clubOrder()) {
            ranked.add(ClubHandlers.clubInfo(server, club));
        }
        ClubRankingInfo info = new ClubRankingInfo();
        info.rankList = LeagueServer.page(ranked, r.intParam("p"));
        return info;
    }

    /** uid's profile; clubList filled for the signed-in user's own, mobile for someone in a club with them. */
    private Object memberDetail(Request r) {
        State.User user = state.user(r.intParam("uid"));
        if (user == null) {
            throw new Failure("用户不存在");
        }
        State.Stats stats = state.userStats(user.id);
        MemberDetailInfo info = new MemberDetailInfo();
        info.uid = user.id;
        info.sex = user.sex;
        info.name = user.name.isEmpty() ? user.nickName : user.name;
        info.avatar = user.avatar;
        info.bgImage = user.bgImage;
        info.ranking1 = String.valueOf(stats.medals[0]);
        info.ranking2 = String.valueOf(stats.medals[1]);
        info.ranking3 = String.valueOf(stats.medals[2]);
        info.medalNum = String.valueOf(stats.medalNum());
        info.medalList = stats.medalList();
        info.winPro = stats.winPro();
        info.openRanking = String.valueOf(state.userOrder(false).indexOf(user) + 1);
        info.innerRanking = String.valueOf(state.userOrder(true).indexOf(user) + 1);
        info.clubList = new ArrayList<>();
        for (State.Club club : state.clubs) {
            State.Member member = State.member(club, user.id);
            if (member != null && member.identity != 12) {
                if (info.identity == 0) {
                    info.identity = member.identity;
                }
                if (r.user == user) {
                    info.clubList.add(ClubHandlers.clubInfo(server, club));
                }
                State.Member viewer = r.user == null ? null : State.member(club, r.user.id);
                if (viewer != null && viewer.identity != 12) {
                    info.mobile = user.mobile;
                }
            }
        }
        return info;
    }

    static MemberInfo memberInfo(State.User user) {
        MemberInfo info = new MemberInfo();
        info.id = user.id;
        info.nickName = user.nickName;
        info.avatar = user.avatar;
        info.sex = user.sex;
        return info;
    }

    /** A match as the match lists show it: stage is the first one not over; ranking the viewer's team's place once it is over. */
    static MatchInfo matchInfo(LeagueServer server, State.Match match, State.User viewer) {
        MatchInfo info = new MatchInfo();
        info.id = match.id;
        info.gameName = match.gameName;
        info.poster = match.poster;
        info.type = match.category;
        info.status = match.status;
        info.startTime = match.startTime;
        info.area = match.area;
        info.num = match.teams.size() + "/" + match.signNum;
        info.stage = "";
        for (State.Stage stage : match.stages) {
            boolean open = false;
            for (State.SubGame subGame : stage.subGames) {
                open |= subGame.status != 3;
            }
            info.stage = stage.name;
            if (open) {
                break;
            }
        }
        State.Team team = viewer == null ? null : State.teamOf(match, viewer.id);
        info.ranking = team == null || match.status != 4 ? "" : String.valueOf(server.state.teamRanking(match).indexOf(team) + 1);
        return info;
    }
}
