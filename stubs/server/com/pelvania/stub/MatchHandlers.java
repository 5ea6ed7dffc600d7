// Part of the stand-in for the league's server (for runs and tests here): the matches, their
// sign-up and teams, inner matches and schedules.
package com.pelvania.stub;

import com.pelvania.model.ClubInfo;
import com.pelvania.model.ClubListInfo;
import com.pelvania.model.ClubTeamInfo;
import com.pelvania.model.GenerationScheduleInfo;
import com.pelvania.model.GreateInnerMatchInfo;
import com.pelvania.model.ImageInfo;
import com.pelvania.model.JoinMatchClubInfo;
import com.pelvania.model.JoinMatchDetailInfo;
import com.pelvania.model.JoinMatchMemberInfo;
import com.pelvania.model.JoinMatchMembersInfo;
import com.pelvania.model.MatchDetailInfo;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.MatchListInfo;
import com.pelvania.model.MatchStageInfo;
import com.pelvania.model.MatchStageListInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.ScheduleInfo;
import com.pelvania.model.SingleMatchScheduleInfo;
import com.pelvania.model.SingleMatchTypeInfo;
import com.pelvania.model.SponsorsInfo;
import com.pelvania.model.StageScheduleListInfo;
import com.pelvania.stub.LeagueServer.Failure;
import com.pelvania.stub.LeagueServer.Request;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * game/gamelist, searchgame, gameinfo, signupinfo, getuserlist, signup, cancelteam, signedplayer,
 * clublist, teamplayer, creategame, getgamelevel, createschadule, cancelgame, gameschadule.
 */
class MatchHandlers {
    /** What a team fields besides its players, unless the match is inner (JoinMatchDetailInfo.category 2). */
    private static final List<SingleMatchTypeInfo> STAFF = Arrays.asList(slot(9, "领队", null), slot(10, "教练", null), slot(11, "医护", null));
    /** The inner match items' names by code (ConstantsMemberCategory 1-6). */
    private static final String[] ITEMS = {"", "男子单打", "女子单打", "男子双打", "女子双打", "混合双打", "双打"};

    private final LeagueServer server;
    private final State state;

    private MatchHandlers(LeagueServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(LeagueServer server) {
        MatchHandlers h = new MatchHandlers(server);
        server.route("game/gamelist", h::matchList);
        server.route("game/searchgame", h::searchMatch);
        server.route("game/gameinfo", h::matchDetail);
        server.route("game/signupinfo", h::signUpInfo);
        server.route("game/getuserlist", h::freeMembers);
        server.route("game/signup", h::signUp);
        server.route("game/cancelteam", h::cancelTeam);
        server.route("game/signedplayer", h::signedPlayers);
        server.route("game/clublist", h::matchClubs);
        server.route("game/teamplayer", h::teams);
        server.route("game/creategame", h::createInnerMatch);
        server.route("game/getgamelevel", h::stageNames);
        server.route("game/createschadule", h::createSchedule);
        server.route("game/cancelgame", h::cancelMatch);
        server.route("game/gameschadule", h::schedule);
    }

    /**
     * type 1 open matches (with cid: those the club has a team in), 2 the club cid's inner ones, 3
     * mine (my clubs' teams are in it, or I organise it); status 0 = any; area ids 0 = any.
     */
    private Object matchList(Request r) {
        int type = r.intParam("type");
        int cid = r.intParam("cid");
        int status = r.intParam("status");
        State.User user = type == 3 ? r.needUser() : r.user;
        int[] area = {r.intParam("proId"), r.intParam("cityId"), r.intParam("areaId")};
        List<MatchInfo> found = new ArrayList<>();
        for (State.Match match : state.matches) {
            boolean listed = type == 1 ? match.type == 1 && (cid == 0 || clubTeam(match, cid) != null)
                    : type == 2 ? match.type == 2 && match.cid == cid
                    : type == 3 && mine(match, user.id);
            if (listed && (status == 0 || match.status == status) && (area[0] == 0 || area[0] == match.provinceId)
                    && (area[1] == 0 || area[1] == match.cityId) && (area[2] == 0 || area[2] == match.areaId)) {
                found.add(listItem(match, user, type == 1 ? cid : 0, type == 3));
            }
        }
        MatchListInfo info = new MatchListInfo();
        info.gameList = LeagueServer.page(found, r.intParam("p"));
        return info;
    }

    /** Open matches whose name holds kw. */
    private Object searchMatch(Request r) {
        String keyword = r.param("kw");
        if (keyword.isEmpty()) {
            throw new Failure("关键词不能为空");
        }
        List<MatchInfo> found = new ArrayList<>();
        for (State.Match match : state.matches) {
            if (match.type == 1 && match.gameName.contains(keyword)) {
                found.add(listItem(match, r.user, 0, false));
            }
        }
        MatchListInfo info = new MatchListInfo();
        info.gameList = LeagueServer.page(found, r.intParam("p"));
        return info;
    }

    /** role: 3 organiser (before the schedule), 1 signed up (or nothing to do), 2 may sign up. */
    private Object matchDetail(Request r) {
        State.Match match = match(r.intParam("gid"));
        MatchDetailInfo info = new MatchDetailInfo();
        info.gameName = match.gameName;
        info.status = match.status;
        info.role = role(match, r.user);
        info.startTime = match.startTime;
        info.stopTime = match.stopTime;
        info.endTime = match.endTime;
        info.bgImage = server.fileUrl(match.bgImage);
        info.address = match.address;
        info.playPlace = match.playPlace;
        info.signNum = String.valueOf(match.signNum);
        info.signedNum = String.valueOf(match.teams.size());
        info.mobile = match.mobile;
        info.principal = match.principal;
        info.events = match.events;
        info.introduction = match.introduction;
        info.gameRule = match.gameRule;
        info.price = match.price;
        info.imageList = images(match);
        info.userList = people(match);
        for (State.Club club : clubs(match)) {
            info.clubList.add(ClubHandlers.clubInfo(server, club));
        }
        for (SponsorsInfo sponsor : match.supportList) {
            SponsorsInfo item = new SponsorsInfo();
            item.id = sponsor.id;
            item.name = sponsor.name;
            item.image = server.fileUrl(sponsor.image);
            info.supportList.add(item);
        }
        if (match.status == 4) {
            List<State.Team> order = state.teamRanking(match);
            for (State.Team team : order) {
                info.rankList.add(rankItem(match, team, order.indexOf(team) + 1));
            }
        }
        return info;
    }

    /** The match's items, and the clubs the user may sign a team up for (those managed; an inner match's own). */
    private Object signUpInfo(Request r) {
        State.User user = r.needUser();
        State.Match match = match(r.intParam("gid"));
        JoinMatchDetailInfo info = new JoinMatchDetailInfo();
        info.id = match.id;
        info.gameName = match.gameName;
        info.price = match.price;
        info.category = match.type;
        info.clubList = new ArrayList<>();
        for (State.Club club : state.clubs) {
            if (State.manages(club, user.id) && (match.type == 1 || club.id == match.cid)) {
                info.clubList.add(ClubHandlers.clubInfo(server, club));
            }
        }
        info.matchList = new ArrayList<>();
        for (SingleMatchTypeInfo slot : match.playerSlots) {
            info.matchList.add(slot(slot.type, slot.name, slot.sort));
        }
        info.backupList = new ArrayList<>();
        for (SingleMatchTypeInfo slot : match.backupSlots) {
            info.backupList.add(slot(slot.type, slot.name, slot.sort));
        }
        return info;
    }

    /** Members of the club cid not yet in a team of the match gid. */
    private Object freeMembers(Request r) {
        State.Match match = match(r.intParam("gid"));
        State.Club club = state.club(r.intParam("cid"));
        if (club == null) {
            throw new Failure("俱乐部不存在");
        }
        MemberListInfo info = new MemberListInfo();
        for (State.Member member : club.members) {
            if (member.identity != 12 && State.teamOf(match, member.uid) == null) {
                MemberInfo item = member(state.user(member.uid), club);
                item.identity = member.identity;
                info.userList.add(item);
            }
        }
        return info;
    }

    /**
     * JSON JoinMatchMembersInfo from a manager of the club: every item filled with members of the
     * club of the right sex, each once in an item and in no other team; staff 领队, 教练, 医护 unless
     * the match is inner. The last place makes the match full (status 2).
     */
    private Object signUp(Request r) {
        State.User user = r.needUser();
        JoinMatchMembersInfo data = r.data(JoinMatchMembersInfo.class);
        State.Match match = match(data.gid);
        if (match.status != 1) {
            throw new Failure(match.status == 2 ? "报名名额已满" : "该比赛不在报名中");
        }
        State.Club club = state.club(data.cid);
        if (club == null) {
            throw new Failure("请选择俱乐部");
        }
        if (!State.manages(club, user.id)) {
            throw new Failure("只有俱乐部的创建人或管理员可以报名");
        }
        if (match.type == 2 && match.cid != club.id) {
            throw new Failure("内部比赛只限本俱乐部报名");
        }
        String name = data.teamName == null ? "" : data.teamName.trim();
        if (name.isEmpty()) {
            throw new Failure("请填写队伍名");
        }
        for (State.Team other : match.teams) {
            if (other.teamName.equals(name)) {
                throw new Failure("队伍名已存在");
            }
        }
        State.Team team = new State.Team();
        team.players = entries(match, club, data.playerList, match.playerSlots, true);
        team.backups = entries(match, club, data.backupList, match.backupSlots, false);
        for (SingleMatchTypeInfo slot : match.playerSlots) {
            if (count(team.players, slot) != (slot.type <= 2 ? 1 : 2)) {
                throw new Failure(slot.type <= 2 ? "请选择参加单打比赛的球员" : "请选择参加双打比赛的球员");
            }
        }
        for (SingleMatchTypeInfo backup : team.backups) {
            if (State.has(team.players, backup.uid)) {
                throw new Failure("请选择正确的会员参加赛事");
            }
        }
        if (match.type != 2) {
            team.staff = entries(match, club, data.staffList, STAFF, false);
            for (SingleMatchTypeInfo slot : STAFF) {
                if (count(team.staff, slot) != 1) {
                    throw new Failure("请选择工作人员");
                }
            }
        }
        for (State.Match other : state.matches) {
            for (State.Team signed : other.teams) {
                team.id = Math.max(team.id, signed.id);
            }
        }
        team.id++;
        team.cid = club.id;
        team.teamName = name;
        team.leader = user.id;
        match.teams.add(team);
        if (match.teams.size() >= match.signNum) {
            match.status = 2;
        }
        return "报名成功";
    }

    /** By a manager of the team's club, its leader or the organiser, before the schedule. */
    private Object cancelTeam(Request r) {
        State.User user = r.needUser();
        for (State.Match match : state.matches) {
            State.Team team = State.team(match, r.intParam("teamid"));
            if (team != null) {
                State.Club club = state.club(team.cid);
                if (team.leader != user.id && !state.organises(match, user.id) && (club == null || !State.manages(club, user.id))) {
                    throw new Failure("没有权限");
                }
                if (match.status > 2) {
                    throw new Failure("比赛已开始，不能取消报名");
                }
                match.teams.remove(team);
                match.status = 1;
                return "已取消报名";
            }
        }
        throw new Failure("队伍不存在");
    }

    /** signNum: how many players (and substitutes) are signed up; userList: a page of them. */
    private Object signedPlayers(Request r) {
        List<MemberInfo> people = people(match(r.intParam("gid")));
        JoinMatchMemberInfo info = new JoinMatchMemberInfo();
        info.signNum = String.valueOf(people.size());
        info.userList = LeagueServer.page(people, r.intParam("p"));
        return info;
    }

    private Object matchClubs(Request r) {
        ClubListInfo info = new ClubListInfo();
        for (State.Club club : clubs(match(r.intParam("gid")))) {
            info.clubList.add(ClubHandlers.clubInfo(server, club));
        }
        return info;
    }

    /** The teams with their people; role 1 (may cancel teams) for the organiser and managers of a club with a team, before the schedule. */
    private Object teams(Request r) {
        State.Match match = match(r.intParam("gid"));
        JoinMatchClubInfo info = new JoinMatchClubInfo();
        int uid = r.user == null ? 0 : r.user.id;
        boolean manager = state.organises(match, uid);
        for (State.Team team : match.teams) {
            State.Club club = state.club(team.cid);
            manager |= club != null && State.manages(club, uid);
            ClubTeamInfo item = new ClubTeamInfo();
            item.teamId = team.id;
            item.teamName = team.teamName;
            item.userList = teamPeople(team, true);
            info.teamList.add(item);
        }
        info.role = manager && match.status <= 2 ? 1 : 0;
        return info;
    }

    /** JSON GreateInnerMatchInfo from a manager of the club cid: a new inner match, signing up. */
    private Object createInnerMatch(Request r) {
        State.User user = r.needUser();
        GreateInnerMatchInfo data = r.data(GreateInnerMatchInfo.class);
        State.Club club = state.club(data.cid);
        if (club == null) {
            throw new Failure("俱乐部不存在");
        }
        if (!State.manages(club, user.id)) {
            throw new Failure("您没有权限创建内部比赛");
        }
        if (data.gameName == null || data.gameName.trim().isEmpty()) {
            throw new Failure("请填写赛事名称");
        }
        if (data.startTime <= 0 || data.endTime <= data.startTime) {
            throw new Failure("结束时间必须晚于开始时间");
        }
        if (data.stopTime <= 0 || data.stopTime > data.startTime) {
            throw new Failure("报名截止时间不能晚于开始时间");
        }
        if (data.address == null || data.address.trim().isEmpty()) {
            throw new Failure("请填写比赛场地");
        }
        int signNum = number(data.signNum);
        if (signNum < 2) {
            throw new Failure("队伍数至少为2");
        }
        int groupNum = number(data.groupNum);
        if ((data.gameType == 1 || data.gameType == 4) && groupNum < 2) {
            throw new Failure("小组队伍数至少为2");
        }
        if (data.gameType < 1 || data.gameType > 4 || !Arrays.asList(1, 3, 5, 7).contains(data.roundNum)
                || data.matchList == null || data.matchList.isEmpty()) {
            throw new Failure("赛制设置有误");
        }
        State.Match match = new State.Match();
        for (State.Match other : state.matches) {
            match.id = Math.max(match.id, other.id);
        }
        match.id++;
        match.type = 2;
        match.cid = club.id;
        match.creator = user.id;
        match.gameName = data.gameName.trim();
        match.category = 15;
        match.startTime = data.startTime;
        match.endTime = data.endTime;
        match.stopTime = data.stopTime;
        match.provinceId = club.provinceId;
        match.cityId = club.cityId;
        match.areaId = club.areaId;
        match.area = data.address.trim();
        match.address = data.address.trim();
        match.playPlace = data.address.trim();
        match.signNum = signNum;
        match.principal = user.name.isEmpty() ? user.nickName : user.name;
        match.mobile = user.mobile;
        match.introduction = data.introduction == null ? "" : data.introduction.trim();
        match.point = Math.max(number(data.point), 1);
        match.roundNum = data.roundNum;
        match.gameType = data.gameType;
        match.winWay = data.winWay;
        match.groupNum = data.gameType == 1 || data.gameType == 4 ? groupNum : 0;
        match.promotionNum = data.gameType == 1 ? Math.max(data.promotionNum, 1) : 0;
        match.gameRule = "每项" + data.roundNum + "局" + (data.roundNum / 2 + 1) + "胜，每项胜者得" + match.point + "分。";
        List<String> items = new ArrayList<>();
        for (int i = 0; i < data.matchList.size(); i++) {
            int code = data.matchList.get(i);
            if (code < 1 || code > 6) {
                throw new Failure("赛制设置有误");
            }
            match.playerSlots.add(slot(code, ITEMS[code], String.valueOf(i + 1)));
            items.add(ITEMS[code]);
        }
        match.events = String.join("、", items);
        match.backupSlots.add(slot(7, "男子增补", null));
        match.backupSlots.add(slot(8, "女子增补", null));
        state.matches.add(match);
        return "创建成功";
    }

    /** The stages the signed-up teams need (names), within the match's start and end (second strings). */
    private Object stageNames(Request r) {
        State.Match match = schedulable(r, r.intParam("gid"));
        MatchStageListInfo info = new MatchStageListInfo();
        info.startTime = String.valueOf(match.startTime);
        info.endTime = String.valueOf(match.endTime);
        info.levelList = new ArrayList<>();
        for (String name : stages(match)) {
            MatchStageInfo stage = new MatchStageInfo();
            stage.name = name;
            info.levelList.add(stage);
        }
        return info;
    }

    /**
     * JSON {gid, timeList} from the organiser: closes sign-up (status 3), makes the stages with
     * those times and pairs the teams in sign-up order. Groups play each other; a knockout's first
     * stage has as many sub-games as bring the field to a power of two, the teams before them
     * going straight to the next stage. Later sub-games wait for winners.
     */
    private Object createSchedule(Request r) {
        GenerationScheduleInfo data = r.data(GenerationScheduleInfo.class);
        State.Match match = schedulable(r, data.gid);
        List<String> names = stages(match);
        if (data.timeList == null || data.timeList.size() != names.size()) {
            throw new Failure("赛程阶段有误，请重新生成");
        }
        long lastEnd = 0;
        List<State.Stage> stages = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            State.Stage stage = new State.Stage();
            stage.name = names.get(i);
            try {
                stage.startTime = Long.parseLong(data.timeList.get(i).startTime);
                stage.endTime = Long.parseLong(data.timeList.get(i).endTime);
            } catch (RuntimeException e) {
                throw new Failure("请填写完整");
            }
            if (stage.startTime < match.startTime) {
                throw new Failure(stage.name + "的开始时间不能小于赛事开始时间");
            }
            if (stage.endTime > match.endTime) {
                throw new Failure(stage.name + "的结束时间不能大于赛事结束时间");
            }
            if (stage.endTime <= stage.startTime) {
                throw new Failure(stage.name + (stage.endTime < stage.startTime ? "的开始时间不能大于结束时间" : "的开始时间和结束时间不能相同"));
            }
            if (i > 0 && lastEnd > stage.startTime) {
                throw new Failure(stage.name + "的开始时间不能小于上一阶段的结束时间");
            }
            lastEnd = stage.endTime;
            stages.add(stage);
        }
        match.stages = stages;
        int referee = referee(match);
        List<State.Team> teams = new ArrayList<>(match.teams);
        List<State.Team> byes = new ArrayList<>();
        if (match.gameType != 2) {
            List<List<State.Team>> groups = groups(match);
            for (int g = 0; g < groups.size(); g++) {
                for (int a = 0; a < groups.get(g).size(); a++) {
                    for (int b = a + 1; b < groups.get(g).size(); b++) {
                        State.SubGame subGame = subGame(match, stages.get(0), referee);
                        subGame.group = g + 1;
                        state.enter(match, subGame, 1, groups.get(g).get(a));
                        state.enter(match, subGame, 2, groups.get(g).get(b));
                    }
                }
            }
        } else {
            int size = Integer.highestOneBit(teams.size() * 2 - 1);
            int first = teams.size() - size / 2;
            byes = teams.subList(0, teams.size() - 2 * first);
            for (int k = 0; k < first; k++) {
                State.SubGame subGame = subGame(match, stages.get(0), referee);
                state.enter(match, subGame, 1, teams.get(byes.size() + 2 * k));
                state.enter(match, subGame, 2, teams.get(byes.size() + 2 * k + 1));
            }
        }
        // The next stages: the places left after the first, each stage half (rounded up) of the one before.
        int places = match.gameType == 2 ? teams.size() - stages.get(0).subGames.size() : qualifiers(match);
        for (int i = 1; i < stages.size(); i++) {
            for (int k = 0; k < (places + 1) / 2; k++) {
                state.ensureGames(match, subGame(match, stages.get(i), referee));
            }
            places = (places + 1) / 2;
        }
        for (State.Team team : byes) {
            state.place(match, stages.get(1), team.id);
        }
        match.status = 3;
        state.settle(match);
        return "赛程已生成";
    }

    /** By the organiser, before it is over. */
    private Object cancelMatch(Request r) {
        State.User user = r.needUser();
        State.Match match = match(r.intParam("gid"));
        if (!state.organises(match, user.id)) {
            throw new Failure("只有赛事组织者可以取消比赛");
        }
        if (match.status >= 4) {
            throw new Failure(match.status == 4 ? "比赛已结束，不能取消" : "比赛已取消");
        }
        match.status = 5;
        return "比赛已取消";
    }

    /** A page of stages with their sub-games; view 1 for the referee and the people of either team. */
    private Object schedule(Request r) {
        State.Match match = match(r.intParam("gid"));
        int uid = r.user == null ? 0 : r.user.id;
        DateTimeFormatter format = DateTimeFormatter.ofPattern("M月d日 HH:mm").withZone(ZoneId.systemDefault());
        List<StageScheduleListInfo> stages = new ArrayList<>();
        for (State.Stage stage : match.stages) {
            StageScheduleListInfo item = new StageScheduleListInfo();
            item.stage = stage.name;
            item.timeSet = format.format(Instant.ofEpochSecond(stage.startTime)) + " - " + format.format(Instant.ofEpochSecond(stage.endTime));
            item.subGameList = new ArrayList<>();
            for (State.SubGame subGame : stage.subGames) {
                SingleMatchScheduleInfo game = new SingleMatchScheduleInfo();
                game.id = subGame.id;
                game.name = stage.name;
                game.team1 = teamName(match, subGame.team1);
                game.team2 = teamName(match, subGame.team2);
                game.playTime = subGame.playTime;
                game.playPlace = (subGame.playPlace + " " + subGame.playSpace).trim();
                int[] tally = State.tally(subGame);
                game.score = subGame.status == 1 ? "" : tally[0] + ":" + tally[1];
                game.status = subGame.status;
                game.view = subGame.referee == uid && uid != 0 || RefereeHandlers.inTeams(match, subGame, uid) ? 1 : 0;
                item.subGameList.add(game);
            }
            stages.add(item);
        }
        ScheduleInfo info = new ScheduleInfo();
        info.timeList = LeagueServer.page(stages, r.intParam("p"));
        return info;
    }

    // ---- helpers ----

    private State.Match match(int id) {
        State.Match match = state.match(id);
        if (match == null) {
            throw new Failure("比赛不存在");
        }
        return match;
    }

    /** The match gid, which the signed-in user organises and whose schedule is not made yet, with two teams at least. */
    private State.Match schedulable(Request r, int gid) {
        State.User user = r.needUser();
        State.Match match = match(gid);
        if (!state.organises(match, user.id)) {
            throw new Failure("只有赛事组织者可以生成赛程");
        }
        if (match.status > 2 || !match.stages.isEmpty()) {
            throw new Failure(match.status == 5 ? "比赛已取消" : "赛程已生成");
        }
        if (match.teams.size() < 2) {
            throw new Failure("报名队伍不足，无法生成赛程");
        }
        return match;
    }

    /** The stage names: the group or round-robin stage, then the knockout rounds its qualifiers (or all teams) need. */
    private List<String> stages(State.Match match) {
        List<String> names = new ArrayList<>();
        int knockout = match.teams.size();
        if (match.gameType != 2) {
            names.add(match.gameType == 3 ? "循环赛" : "小组赛");
            knockout = match.gameType == 1 ? qualifiers(match) : 1;
        }
        int rounds = 0;
        while (1 << rounds < knockout) {
            rounds++;
        }
        String[] known = {"决赛", "半决赛", "四分之一决赛", "八分之一决赛"};
        for (int left = rounds; left >= 1; left--) {
            names.add(left <= known.length ? known[left - 1] : "第" + (rounds - left + 1) + "轮");
        }
        return names;
    }

    /** The teams in sign-up order, groupNum to a group (all in one for 循环赛). */
    private static List<List<State.Team>> groups(State.Match match) {
        int size = match.gameType == 3 || match.groupNum < 2 ? match.teams.size() : match.groupNum;
        List<List<State.Team>> groups = new ArrayList<>();
        for (int i = 0; i < match.teams.size(); i += size) {
            groups.add(match.teams.subList(i, Math.min(match.teams.size(), i + size)));
        }
        return groups;
    }

    /** How many teams the groups send on: promotionNum of each (all of a smaller group). */
    private static int qualifiers(State.Match match) {
        int count = 0;
        for (List<State.Team> group : groups(match)) {
            count += Math.min(Math.max(match.promotionNum, 1), group.size());
        }
        return count;
    }

    /** A new sub-game at the end of stage, at its start, on the next court. */
    private State.SubGame subGame(State.Match match, State.Stage stage, int referee) {
        State.SubGame subGame = new State.SubGame();
        for (State.Match other : state.matches) {
            for (State.Stage otherStage : other.stages) {
                for (State.SubGame existing : otherStage.subGames) {
                    subGame.id = Math.max(subGame.id, existing.id);
                }
            }
        }
        subGame.id++;
        subGame.referee = referee;
        subGame.playTime = stage.startTime;
        subGame.playPlace = match.playPlace;
        subGame.playSpace = (stage.subGames.size() + 1) + "号场地";
        stage.subGames.add(subGame);
        return subGame;
    }

    /**
     * A referee (role 2) playing no part in the match: a referee member of the organiser's club
     * (an inner match's club, or a club the organiser manages) first, else the first one; the
     * organiser when there is none.
     */
    private int referee(State.Match match) {
        int first = 0;
        for (State.User user : state.users) {
            if (user.role == 2 && State.teamOf(match, user.id) == null) {
                for (State.Club club : state.clubs) {
                    State.Member member = State.member(club, user.id);
                    boolean organisers = match.type == 2 ? club.id == match.cid : State.manages(club, match.creator);
                    if (organisers && member != null && member.identity == 2) {
                        return user.id;
                    }
                }
                first = first == 0 ? user.id : first;
            }
        }
        return first != 0 ? first : match.creator;
    }

    /** Whether uid organises match, one of their clubs has a team in it, or they are in a team of it. */
    private boolean mine(State.Match match, int uid) {
        if (state.organises(match, uid) || State.teamOf(match, uid) != null) {
            return true;
        }
        for (State.Team team : match.teams) {
            State.Club club = state.club(team.cid);
            State.Member member = club == null ? null : State.member(club, uid);
            if (member != null && member.identity != 12) {
                return true;
            }
        }
        return false;
    }

    /** MatchDetailInfo.role: 3 organiser before the schedule, 1 signed up (or sign-up over), 2 may sign up. */
    private int role(State.Match match, State.User user) {
        int uid = user == null ? 0 : user.id;
        if (state.organises(match, uid) && match.status <= 2) {
            return 3;
        }
        return uid != 0 && State.teamOf(match, uid) != null || match.status != 1 ? 1 : 2;
    }

    /**
     * A match of a list: as the home page shows it, and while under way the next sub-game of the
     * club's team (cid) or the viewer's; in my list role is set (MatchDetailInfo.role), which shows
     * the stage.
     */
    private MatchInfo listItem(State.Match match, State.User viewer, int cid, boolean mine) {
        MatchInfo info = HomeHandlers.matchInfo(server, match, viewer);
        State.Team team = cid != 0 ? clubTeam(match, cid) : viewer == null ? null : State.teamOf(match, viewer.id);
        if (cid != 0 && match.status == 4) {
            info.ranking = String.valueOf(state.teamRanking(match).indexOf(team) + 1);
        }
        info.nextMsg = "";
        for (State.Stage stage : match.stages) {
            for (State.SubGame subGame : stage.subGames) {
                boolean ours = team == null || subGame.team1 == team.id || subGame.team2 == team.id;
                if (match.status == 3 && subGame.status != 3 && ours && info.nextMsg.isEmpty()) {
                    info.nextTime = subGame.playTime;
                    info.nextMsg = stage.name + " " + RefereeHandlers.teamLabel(match, subGame.team1) + " VS "
                            + RefereeHandlers.teamLabel(match, subGame.team2);
                }
            }
        }
        if (mine) {
            info.role = String.valueOf(role(match, viewer));
        }
        return info;
    }

    /** The first team of the club cid in match, or null. */
    private static State.Team clubTeam(State.Match match, int cid) {
        for (State.Team team : match.teams) {
            if (team.cid == cid) {
                return team;
            }
        }
        return null;
    }

    /** The clubs with a team in match. */
    private List<State.Club> clubs(State.Match match) {
        List<State.Club> clubs = new ArrayList<>();
        for (State.Team team : match.teams) {
            State.Club club = state.club(team.cid);
            if (club != null && !clubs.contains(club)) {
                clubs.add(club);
            }
        }
        return clubs;
    }

    /** The players and substitutes of all teams, each once. */
    private List<MemberInfo> people(State.Match match) {
        Map<Integer, MemberInfo> people = new LinkedHashMap<>();
        for (State.Team team : match.teams) {
            for (MemberInfo member : teamPeople(team, false)) {
                people.putIfAbsent(member.id, member);
            }
        }
        return new ArrayList<>(people.values());
    }

    private List<MemberInfo> teamPeople(State.Team team, boolean withStaff) {
        Map<Integer, MemberInfo> people = new LinkedHashMap<>();
        List<SingleMatchTypeInfo> all = new ArrayList<>(team.players);
        all.addAll(team.backups);
        if (withStaff) {
            all.addAll(team.staff);
        }
        for (SingleMatchTypeInfo slot : all) {
            State.User user = state.user(slot.uid);
            if (user != null) {
                people.putIfAbsent(user.id, member(user, state.club(team.cid)));
            }
        }
        return new ArrayList<>(people.values());
    }

    /** A user as a member of club (null for none), with the real name. */
    static MemberInfo member(State.User user, State.Club club) {
        MemberInfo info = HomeHandlers.memberInfo(user);
        info.name = user.name.isEmpty() ? user.nickName : user.name;
        info.cid = club == null ? 0 : club.id;
        info.clubName = club == null ? "" : club.clubName;
        return info;
    }

    /** The match's own photos, the sub-games' start photos and the photos of confirmed results. */
    private List<ImageInfo> images(State.Match match) {
        List<String> names = new ArrayList<>(match.images);
        for (State.Stage stage : match.stages) {
            for (State.SubGame subGame : stage.subGames) {
                names.add(subGame.image);
                for (State.Game game : subGame.games) {
                    if (State.counts(game)) {
                        names.addAll(game.result.images);
                    }
                }
            }
        }
        List<ImageInfo> images = new ArrayList<>();
        for (String name : names) {
            if (!name.isEmpty()) {
                ImageInfo image = new ImageInfo();
                image.image = server.fileUrl(name);
                images.add(image);
            }
        }
        return images;
    }

    /** A team in the ranking: its club's card with the team's name, place, points, innings points and innings won. */
    private ClubInfo rankItem(State.Match match, State.Team team, int place) {
        State.Club club = state.club(team.cid);
        ClubInfo info = club == null ? new ClubInfo() : ClubHandlers.clubInfo(server, club);
        info.clubName = team.teamName;
        info.ranking = place;
        int games = 0;
        int points = 0;
        int innings = 0;
        for (State.Stage stage : match.stages) {
            for (State.SubGame subGame : stage.subGames) {
                int side = subGame.team1 == team.id ? 1 : subGame.team2 == team.id ? 2 : 0;
                for (State.Game game : subGame.games) {
                    if (side != 0 && State.counts(game)) {
                        games += State.winner(game.result) == side ? 1 : 0;
                        List<Integer> mine = side == 1 ? game.result.score1 : game.result.score2;
                        List<Integer> theirs = side == 1 ? game.result.score2 : game.result.score1;
                        for (int i = 0; i < Math.min(mine.size(), theirs.size()); i++) {
                            points += mine.get(i);
                            innings += mine.get(i) > theirs.get(i) ? 1 : 0;
                        }
                    }
                }
            }
        }
        info.score = String.valueOf(games * match.point);
        info.total = String.valueOf(points);
        info.winCount = String.valueOf(innings);
        return info;
    }

    /**
     * The entries of a sign-up list as the team keeps them (slot type, name and sort): each in one
     * of slots (by type, and by sort for players), a member of club in no other team, once in its
     * slot, of the slot's sex (types 1/3/7 men, 2/4/8 women, 5 one of each).
     */
    private List<SingleMatchTypeInfo> entries(State.Match match, State.Club club, List<SingleMatchTypeInfo> list,
                                              List<SingleMatchTypeInfo> slots, boolean bySort) {
        List<SingleMatchTypeInfo> entries = new ArrayList<>();
        for (SingleMatchTypeInfo entry : list == null ? new ArrayList<SingleMatchTypeInfo>() : list) {
            SingleMatchTypeInfo slot = null;
            for (SingleMatchTypeInfo candidate : slots) {
                if (candidate.type == entry.type && (!bySort || Objects.equals(candidate.sort, entry.sort))) {
                    slot = candidate;
                }
            }
            if (slot == null) {
                throw new Failure("报名项目有误");
            }
            State.User user = state.user(entry.uid);
            State.Member member = State.member(club, entry.uid);
            if (user == null || member == null || member.identity == 12) {
                throw new Failure("请选择本俱乐部的会员参加赛事");
            }
            if (State.teamOf(match, user.id) != null) {
                throw new Failure(user.nickName + "已在本比赛的其他队伍中");
            }
            for (SingleMatchTypeInfo other : entries) {
                if (other.uid == user.id && other.type == slot.type && Objects.equals(other.sort, slot.sort)) {
                    throw new Failure("请选择正确的会员参加赛事");
                }
            }
            int sex = Arrays.asList(1, 3, 7).contains(slot.type) ? 1 : Arrays.asList(2, 4, 8).contains(slot.type) ? 2 : 0;
            if (slot.type == 5) {
                for (SingleMatchTypeInfo other : entries) {
                    if (other.type == 5 && Objects.equals(other.sort, slot.sort) && state.user(other.uid).sex == user.sex) {
                        throw new Failure(slot.name + "需要一男一女");
                    }
                }
            }
            if (sex != 0 && user.sex != sex) {
                throw new Failure(user.nickName + "的性别不符合" + slot.name + "的要求");
            }
            SingleMatchTypeInfo kept = slot(slot.type, slot.name, slot.sort);
            kept.uid = user.id;
            entries.add(kept);
        }
        return entries;
    }

    /** How many of entries are in slot (its type and sort). */
    private static int count(List<SingleMatchTypeInfo> entries, SingleMatchTypeInfo slot) {
        int count = 0;
        for (SingleMatchTypeInfo entry : entries) {
            count += entry.type == slot.type && Objects.equals(entry.sort, slot.sort) ? 1 : 0;
        }
        return count;
    }

    private static SingleMatchTypeInfo slot(int type, String name, String sort) {
        SingleMatchTypeInfo slot = new SingleMatchTypeInfo();
        slot.type = type;
        slot.name = name;
        slot.sort = sort;
        return slot;
    }

    /** A team's name, "" for none (the schedule shows 待出线). */
    private static String teamName(State.Match match, int teamId) {
        State.Team team = State.team(match, teamId);
        return team == null ? "" : team.teamName;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
