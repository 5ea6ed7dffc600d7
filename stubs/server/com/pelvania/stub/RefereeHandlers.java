// Part of the stand-in for the league's server (for runs and tests here): referees' sub-games,
// their games and results, substitutions, the players' scores and the results to confirm.
package com.pelvania.stub;

import com.pelvania.model.ImageInfo;
import com.pelvania.model.MatchInfo;
import com.pelvania.model.MatchResultInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.NoticeMatchInfo;
import com.pelvania.model.NoticeMatchListInfo;
import com.pelvania.model.RefereeMatchListInfo;
import com.pelvania.model.ScoreInfo;
import com.pelvania.model.ScoreListInfo;
import com.pelvania.model.SingleMatchDetailInfo;
import com.pelvania.model.SingleMatchTypeInfo;
import com.pelvania.model.StartMatchInfo;
import com.pelvania.model.TeamInfo;
import com.pelvania.model.TeamScoreBoardListInfo;
import com.pelvania.model.TeamScoreItemInfo;
import com.pelvania.model.UploadMatchResultInfo;
import com.pelvania.stub.LeagueServer.Failure;
import com.pelvania.stub.LeagueServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * game/refereegamelist, subgameinfo, edit_sub_game, startgame, appeal, matchinfo, getchangelist,
 * changeplayer, getforeign, changeforeignplayer, commitinfo, commitresult, confirmresult,
 * getmatchresult, updateresult, uncommitlist; user/myscore, myclubscore.
 * <p>
 * A sub-game (subgid) is team against team; a game (matchid) one item of it. A team's leader (the
 * user who signed it up) enters a game's result, the other side's leader confirms it or appeals,
 * and the sub-game's referee settles an appealed one.
 */
class RefereeHandlers {
    private final LeagueServer server;
    private final State state;
    /** uid → the game the user last opened or listed substitutes for: the one changeplayer and getforeign mean. */
    private final Map<Integer, Integer> lastGame = new HashMap<>();

    private RefereeHandlers(LeagueServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(LeagueServer server) {
        RefereeHandlers h = new RefereeHandlers(server);
        server.route("game/refereegamelist", h::refereeList);
        server.route("game/subgameinfo", h::board);
        server.route("game/edit_sub_game", h::editSubGame);
        server.route("game/startgame", h::start);
        server.route("game/appeal", h::appeal);
        server.route("game/matchinfo", h::gameDetail);
        server.route("game/getchangelist", h::substitutes);
        server.route("game/changeplayer", h::changePlayer);
        server.route("game/getforeign", h::foreignAids);
        server.route("game/changeforeignplayer", h::changeForeignAid);
        server.route("game/commitinfo", h::resultStatus);
        server.route("game/commitresult", h::commitResult);
        server.route("game/confirmresult", h::confirmResult);
        server.route("game/getmatchresult", h::result);
        server.route("game/updateresult", h::updateResult);
        server.route("game/uncommitlist", h::toConfirm);
        server.route("user/myscore", h::openScores);
        server.route("user/myclubscore", h::innerScores);
    }

    /** The sub-games the user referees; status: tab 0 all, else that status (1 not started, 2 under way, 3 over). */
    private Object refereeList(Request r) {
        State.User user = r.needUser();
        int status = r.intParam("status");
        List<MatchInfo> found = new ArrayList<>();
        for (Found f : all(false)) {
            if (f.subGame.referee == user.id && (status == 0 || f.subGame.status == status)) {
                MatchInfo info = new MatchInfo();
                info.id = f.subGame.id;
                info.poster = f.match.poster;
                info.startTime = f.subGame.playTime;
                info.area = f.match.area;
                info.gameName = f.match.gameName + " " + f.stage.name;
                info.type = f.match.category;
                info.status = f.subGame.status;
                info.team1 = teamLabel(f.match, f.subGame.team1);
                info.team2 = teamLabel(f.match, f.subGame.team2);
                found.add(info);
            }
        }
        found.sort(Comparator.comparingLong(info -> info.startTime));
        RefereeMatchListInfo info = new RefereeMatchListInfo();
        info.subGameList = LeagueServer.page(found, r.intParam("p"));
        return info;
    }

    /** role 3 the referee, 1 someone of either team (may appeal once it is over), else 0. */
    private Object board(Request r) {
        Found f = subGame(r.intParam("subgid"));
        int uid = r.user == null ? 0 : r.user.id;
        TeamScoreBoardListInfo info = new TeamScoreBoardListInfo();
        info.playTime = f.subGame.playTime;
        info.playPlace = f.subGame.playPlace;
        info.playSpace = f.subGame.playSpace;
        info.status = f.subGame.status;
        info.role = uid != 0 && f.subGame.referee == uid ? 3 : inTeams(f.match, f.subGame, uid) ? 1 : 0;
        int[] tally = State.tally(f.subGame);
        info.bigScore = tally[0] + ":" + tally[1];
        info.teamName1 = teamLabel(f.match, f.subGame.team1);
        info.teamName2 = teamLabel(f.match, f.subGame.team2);
        info.image1 = clubImage(f.match, f.subGame.team1);
        info.image2 = clubImage(f.match, f.subGame.team2);
        info.bgImage = server.fileUrl(f.match.bgImage);
        info.matchList = new ArrayList<>();
        for (State.Game game : f.subGame.games) {
            TeamScoreItemInfo item = new TeamScoreItemInfo();
            item.id = game.id;
            item.name = game.name;
            item.playPlace = game.playPlace;
            boolean settled = game.result != null && (game.result.confirmed || game.result.appealed);
            item.status = settled ? 3 : f.subGame.status == 1 ? 1 : 2;
            item.score = !settled ? "" : game.result.confirmed ? innings(game.result) : "申诉中";
            item.teamList1 = players(game.players1, f.match, f.subGame.team1);
            item.teamList2 = players(game.players2, f.match, f.subGame.team2);
            info.matchList.add(item);
        }
        return info;
    }

    /** Form playPlace, playSpace (court number), playTime (s), subgid, from the referee before the start. */
    private Object editSubGame(Request r) {
        Found f = refereed(r, r.intParam("subgid"));
        if (f.subGame.status != 1) {
            throw new Failure("比赛已开始，不能修改");
        }
        if (r.param("playPlace").isEmpty()) {
            throw new Failure("场馆不能为空");
        }
        if (r.param("playSpace").isEmpty()) {
            throw new Failure("场地不能为空");
        }
        long time;
        try {
            time = Long.parseLong(r.param("playTime"));
        } catch (NumberFormatException e) {
            throw new Failure("比赛时间有误");
        }
        f.subGame.playPlace = r.param("playPlace");
        f.subGame.playSpace = r.param("playSpace").endsWith("号场地") ? r.param("playSpace") : r.param("playSpace") + "号场地";
        f.subGame.playTime = time;
        for (State.Game game : f.subGame.games) {
            game.playPlace = f.subGame.playPlace;
            game.playTime = time;
        }
        return "修改成功";
    }

    /** Multipart image (the photo of both teams) and data {"subgid"}, from the referee: the sub-game is under way. */
    private Object start(Request r) {
        Found f = refereed(r, r.data(StartMatchInfo.class).subgid);
        if (f.subGame.status != 1) {
            throw new Failure(f.subGame.status == 2 ? "比赛已开始" : "比赛已结束");
        }
        if (f.subGame.team1 == 0 || f.subGame.team2 == 0) {
            throw new Failure("对战队伍尚未确定，不能开赛");
        }
        String image = server.saveImage(r.part("image"));
        if (image == null) {
            throw new Failure("请上传开赛照片");
        }
        f.subGame.image = image;
        f.subGame.status = 2;
        for (State.Game game : f.subGame.games) {
            game.status = 2;
        }
        return "比赛已开始";
    }

    /** Form subgid, type, mobile, from someone of either team once the sub-game is over. */
    private Object appeal(Request r) {
        State.User user = r.needUser();
        Found f = subGame(r.intParam("subgid"));
        if (!inTeams(f.match, f.subGame, user.id)) {
            throw new Failure("只有参赛队伍的成员可以申诉");
        }
        if (f.subGame.status != 3) {
            throw new Failure("比赛结束后才能申诉");
        }
        if (!r.param("mobile").matches("1\\d{10}")) {
            throw new Failure(r.param("mobile").isEmpty() ? "手机号码不能为空" : "请输入正确的手机号");
        }
        State.Appeal appeal = new State.Appeal();
        appeal.uid = user.id;
        appeal.type = r.intParam("type");
        appeal.mobile = r.param("mobile");
        appeal.time = LeagueServer.now();
        f.subGame.appeals.add(appeal);
        return "申诉已提交，工作人员会尽快与您联系";
    }

    /**
     * role: 4 the referee (5 while a result is appealed), 6 the leader whose side entered the
     * result that waits, 2 / 3 the home / visiting leader, 1 anyone else. status: 3 confirmed or
     * appealed, 1 not started, else 2 (under way); but 1 for role 6, the one status in which the
     * app shows that leader its "待对方领队录入确认" notice.
     */
    private Object gameDetail(Request r) {
        Found f = game(r.intParam("matchid"));
        int uid = r.user == null ? 0 : r.user.id;
        if (uid != 0) {
            lastGame.put(uid, f.game.id);
        }
        State.Result result = f.game.result;
        boolean settled = result != null && (result.confirmed || result.appealed);
        SingleMatchDetailInfo info = new SingleMatchDetailInfo();
        info.roundNum = f.match.roundNum;
        info.id = f.game.id;
        info.matchName = f.game.name;
        info.playPlace = f.game.playPlace;
        info.playTime = f.game.playTime;
        info.teamList1 = side(f, 1);
        info.teamList2 = side(f, 2);
        info.scoreList = result != null && result.confirmed ? scores(result) : new ArrayList<ScoreInfo>();
        info.imageList = result != null && result.confirmed ? images(result) : new ArrayList<ImageInfo>();
        info.status = settled ? 3 : f.subGame.status == 1 ? 1 : 2;
        if (uid != 0 && f.subGame.referee == uid) {
            info.role = result != null && result.appealed && !result.confirmed ? 5 : 4;
        } else if (result != null && !settled && leaderSide(f, uid) == result.side) {
            info.role = 6;
            info.status = 1;
        } else {
            info.role = leaderSide(f, uid) == 1 ? 2 : leaderSide(f, uid) == 2 ? 3 : 1;
        }
        State.User referee = state.user(f.subGame.referee);
        info.referee = f.subGame.referee;
        info.refereeAvatar = referee == null ? "" : referee.avatar;
        info.refereeName = referee == null ? "" : referee.name.isEmpty() ? referee.nickName : referee.name;
        return info;
    }

    /** The substitutes of the team teamid of sex (0 any) not playing the game matchid. */
    private Object substitutes(Request r) {
        Found f = game(r.intParam("matchid"));
        if (r.user != null) {
            lastGame.put(r.user.id, f.game.id);
        }
        State.Team team = State.team(f.match, r.intParam("teamid"));
        if (team == null) {
            throw new Failure("队伍不存在");
        }
        MemberListInfo info = new MemberListInfo();
        for (SingleMatchTypeInfo backup : team.backups) {
            State.User user = state.user(backup.uid);
            if (user != null && (r.intParam("sex") == 0 || user.sex == r.intParam("sex"))
                    && !f.game.players1.contains(user.id) && !f.game.players2.contains(user.id)) {
                info.userList.add(MatchHandlers.member(user, state.club(team.cid)));
            }
        }
        return info;
    }

    /**
     * Form oldid, newid: the substitute newid plays instead of oldid in a game without a result.
     * The app names no game: it is the one last opened when oldid plays in it for newid's team,
     * else the first such game.
     */
    private Object changePlayer(Request r) {
        State.User user = r.needUser();
        int oldId = r.intParam("oldid");
        int newId = r.intParam("newid");
        Found found = null;
        for (Found f : all(true)) {
            int side = f.game.players1.contains(oldId) ? 1 : f.game.players2.contains(oldId) ? 2 : 0;
            State.Team team = side == 0 ? null : State.team(f.match, side == 1 ? f.subGame.team1 : f.subGame.team2);
            if (team != null && State.has(team.backups, newId) && f.game.result == null && f.subGame.status != 3
                    && (found == null || lastGame.get(user.id) != null && f.game.id == lastGame.get(user.id))) {
                found = f;
            }
        }
        if (found == null) {
            throw new Failure("没有可以更换该球员的比赛");
        }
        swap(found, user, oldId, newId);
        return "更换成功";
    }

    /** Users with the mobile and sex (0 any) who are not in the match of the game the user last opened. */
    private Object foreignAids(Request r) {
        if (r.param("mobile").isEmpty()) {
            throw new Failure("请输入手机号码");
        }
        Integer gameId = r.user == null ? null : lastGame.get(r.user.id);
        State.Match match = gameId == null ? null : game(gameId).match;
        MemberListInfo info = new MemberListInfo();
        for (State.User user : state.users) {
            if (user.mobile.equals(r.param("mobile")) && (r.intParam("sex") == 0 || user.sex == r.intParam("sex"))
                    && (match == null || State.teamOf(match, user.id) == null && !plays(match, user.id))) {
                info.userList.add(MatchHandlers.member(user, null));
            }
        }
        return info;
    }

    /** Form oldid, newid, matchid: newid, from outside the match, plays instead of oldid. */
    private Object changeForeignAid(Request r) {
        State.User user = r.needUser();
        Found f = game(r.intParam("matchid"));
        int newId = r.intParam("newid");
        if (state.user(newId) == null) {
            throw new Failure("用户不存在");
        }
        if (State.teamOf(f.match, newId) != null || plays(f.match, newId)) {
            throw new Failure("该外援已在本比赛中");
        }
        swap(f, user, r.intParam("oldid"), newId);
        return "更换成功";
    }

    /**
     * status 4 confirmed; for a leader of either side: 1 nothing entered (may enter it once
     * under way), 2 the other side's result waits for the caller (winTeam, scoreList), 3 the
     * caller's side's waits. Others are refused.
     */
    private Object resultStatus(Request r) {
        State.User user = r.needUser();
        Found f = game(r.intParam("matchid"));
        State.Result result = f.game.result;
        MatchResultInfo info = resultInfo(f);
        int side = leaderSide(f, user.id);
        if (result != null && result.confirmed) {
            info.status = 4;
        } else if (side == 0) {
            throw new Failure("只有参赛队伍的领队可以录入比分");
        } else if (result == null) {
            if (f.subGame.status != 2) {
                throw new Failure(f.subGame.status == 1 ? "比赛尚未开始" : "比赛已结束");
            }
            info.status = 1;
        } else if (result.appealed) {
            throw new Failure("比分申诉中，请等待裁判处理");
        } else {
            info.status = result.side == side ? 3 : 2;
        }
        return info;
    }

    /** JSON UploadMatchResultInfo from a leader of either side while the sub-game is under way. */
    private Object commitResult(Request r) {
        State.User user = r.needUser();
        UploadMatchResultInfo data = r.data(UploadMatchResultInfo.class);
        Found f = game(data.matchId);
        int side = leaderSide(f, user.id);
        if (side == 0) {
            throw new Failure("只有参赛队伍的领队可以录入比分");
        }
        if (f.subGame.status != 2) {
            throw new Failure(f.subGame.status == 1 ? "比赛尚未开始" : "比赛已结束");
        }
        State.Result old = f.game.result;
        if (old != null) {
            throw new Failure(old.confirmed ? "比分已确认" : old.appealed ? "比分申诉中，请等待裁判处理"
                    : old.side == side ? "本队伍已提交过结果，待对方确认" : "对方已录入比分，请确认");
        }
        State.Result result = parse(f, data, true);
        result.side = side;
        f.game.result = result;
        f.game.playPlace = result.playPlace;
        return "比分已提交，待对方领队确认";
    }

    /** matchid, confirm 1 (agree: the result counts) or 2 (appeal: the referee settles it), from the other side's leader. */
    private Object confirmResult(Request r) {
        State.User user = r.needUser();
        Found f = game(r.intParam("matchid"));
        State.Result result = f.game.result;
        if (result == null || result.confirmed || result.appealed) {
            throw new Failure("没有待确认的比分");
        }
        if (leaderSide(f, user.id) != 3 - result.side) {
            throw new Failure("只有对方领队可以确认比分");
        }
        if (r.intParam("confirm") == 1) {
            result.confirmed = true;
            f.game.status = 3;
            state.settle(f.match);
            return "已确认比赛结果";
        }
        if (r.intParam("confirm") == 2) {
            result.appealed = true;
            return "已申诉，请等待裁判处理";
        }
        throw new Failure("确认类型错误");
    }

    /** The entered result: teamScore1/2, roundNum, imageList (addresses), winTeam, scoreList. */
    private Object result(Request r) {
        return resultInfo(game(r.intParam("matchid")));
    }

    /** Same body as commitresult, from the referee of an appealed result: it replaces it and counts (new photos replace the old). */
    private Object updateResult(Request r) {
        State.User user = r.needUser();
        UploadMatchResultInfo data = r.data(UploadMatchResultInfo.class);
        Found f = game(data.matchId);
        if (f.subGame.referee != user.id) {
            throw new Failure("只有本场裁判可以修改比分");
        }
        State.Result old = f.game.result;
        if (old == null || old.confirmed || !old.appealed) {
            throw new Failure("该比分无需修改");
        }
        State.Result result = parse(f, data, false);
        result.side = old.side;
        if (result.images.isEmpty()) {
            result.images = old.images;
        }
        result.confirmed = true;
        f.game.result = result;
        f.game.playPlace = result.playPlace;
        f.game.status = 3;
        state.settle(f.match);
        return "比分已修改";
    }

    /** The results that wait for the user's confirmation (the other side entered them). */
    private Object toConfirm(Request r) {
        State.User user = r.needUser();
        NoticeMatchListInfo info = new NoticeMatchListInfo();
        info.matchList = new ArrayList<>();
        for (Found f : all(true)) {
            State.Result result = f.game.result;
            if (result != null && !result.confirmed && !result.appealed && leaderSide(f, user.id) == 3 - result.side) {
                NoticeMatchInfo item = new NoticeMatchInfo();
                item.matchid = f.game.id;
                item.gameName = f.match.gameName;
                item.matchName = f.stage.name + " " + f.game.name;
                item.team1 = teamLabel(f.match, f.subGame.team1);
                item.team2 = teamLabel(f.match, f.subGame.team2);
                item.winTeam = winTeam(f, result);
                item.playTime = f.game.playTime;
                item.playPlace = f.game.playPlace;
                item.scoreList = scores(result);
                info.matchList.add(item);
            }
        }
        return info;
    }

    /** My open-match score, my place in the ranking and my confirmed open-match games, newest first. */
    private Object openScores(Request r) {
        State.User user = r.needUser();
        ScoreListInfo info = new ScoreListInfo();
        info.myScore = String.valueOf(state.userStats(user.id).score);
        info.maxRanking = String.valueOf(state.userOrder(false).indexOf(user) + 1);
        info.scoreList = LeagueServer.page(scoreItems(user.id, 1, 0), r.intParam("p"));
        return info;
    }

    /** The same for the inner matches of the club cid; the place is among its members. */
    private Object innerScores(Request r) {
        State.User user = r.needUser();
        State.Club club = state.club(r.intParam("cid"));
        if (club == null) {
            throw new Failure("俱乐部不存在");
        }
        int score = innerScore(user.id, club.id);
        int place = 1;
        for (State.Member member : club.members) {
            int other = member.identity == 12 ? -1 : innerScore(member.uid, club.id);
            place += other > score || other == score && member.uid < user.id ? 1 : 0;
        }
        ScoreListInfo info = new ScoreListInfo();
        info.myScore = String.valueOf(score);
        info.maxRanking = String.valueOf(place);
        info.scoreList = LeagueServer.page(scoreItems(user.id, 2, club.id), r.intParam("p"));
        return info;
    }

    // ---- helpers ----

    /** A sub-game (and a game of it) with the match and stage it is in. */
    private static class Found {
        State.Match match;
        State.Stage stage;
        State.SubGame subGame;
        State.Game game;
    }

    /** Every game (games) or every sub-game, in match, stage and sub-game order. */
    private List<Found> all(boolean games) {
        List<Found> all = new ArrayList<>();
        for (State.Match match : state.matches) {
            for (State.Stage stage : match.stages) {
                for (State.SubGame subGame : stage.subGames) {
                    for (int i = games ? 0 : -1; i < (games ? subGame.games.size() : 0); i++) {
                        Found f = new Found();
                        f.match = match;
                        f.stage = stage;
                        f.subGame = subGame;
                        f.game = i < 0 ? null : subGame.games.get(i);
                        all.add(f);
                    }
                }
            }
        }
        return all;
    }

    private Found subGame(int id) {
        for (Found f : all(false)) {
            if (f.subGame.id == id) {
                return f;
            }
        }
        throw new Failure("比赛不存在");
    }

    private Found game(int id) {
        for (Found f : all(true)) {
            if (f.game.id == id) {
                return f;
            }
        }
        throw new Failure("比赛不存在");
    }

    /** The sub-game subgid, which the signed-in user referees. */
    private Found refereed(Request r, int subgid) {
        State.User user = r.needUser();
        Found f = subGame(subgid);
        if (f.subGame.referee != user.id) {
            throw new Failure("只有本场裁判可以操作");
        }
        return f;
    }

    /** Whether uid leads, plays, stands by or works for either team of subGame. */
    static boolean inTeams(State.Match match, State.SubGame subGame, int uid) {
        State.Team team = uid == 0 ? null : State.teamOf(match, uid);
        return team != null && (team.id == subGame.team1 || team.id == subGame.team2);
    }

    /** A team's name, 待出线 while not known. */
    static String teamLabel(State.Match match, int teamId) {
        State.Team team = State.team(match, teamId);
        return team == null ? "待出线" : team.teamName;
    }

    private String clubImage(State.Match match, int teamId) {
        State.Team team = State.team(match, teamId);
        State.Club club = team == null ? null : state.club(team.cid);
        return club == null ? "" : server.fileUrl(club.image);
    }

    /** The side (1 or 2) of f's sub-game whose team uid leads, else 0. */
    private static int leaderSide(Found f, int uid) {
        State.Team team1 = State.team(f.match, f.subGame.team1);
        State.Team team2 = State.team(f.match, f.subGame.team2);
        return uid == 0 ? 0 : team1 != null && team1.leader == uid ? 1 : team2 != null && team2.leader == uid ? 2 : 0;
    }

    /** Whether uid plays a game of match. */
    private static boolean plays(State.Match match, int uid) {
        for (State.Stage stage : match.stages) {
            for (State.SubGame subGame : stage.subGames) {
                for (State.Game game : subGame.games) {
                    if (game.players1.contains(uid) || game.players2.contains(uid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** newId plays instead of oldId in f's game, by its team's leader or the referee, before a result. */
    private void swap(Found f, State.User user, int oldId, int newId) {
        int side = f.game.players1.contains(oldId) ? 1 : f.game.players2.contains(oldId) ? 2 : 0;
        if (side == 0) {
            throw new Failure("该球员不在本场比赛中");
        }
        if (leaderSide(f, user.id) != side && f.subGame.referee != user.id) {
            throw new Failure("只有本队领队或裁判可以更换人员");
        }
        if (f.game.result != null || f.subGame.status == 3) {
            throw new Failure("比分已录入，不能更换人员");
        }
        if (f.game.players1.contains(newId) || f.game.players2.contains(newId)) {
            throw new Failure("该球员已在本场比赛中");
        }
        if (state.user(newId).sex != state.user(oldId).sex) {
            throw new Failure("更换的球员性别不符");
        }
        List<Integer> players = side == 1 ? f.game.players1 : f.game.players2;
        players.set(players.indexOf(oldId), newId);
    }

    /** A side of f's game: the team's id, its club's image and the players. */
    private TeamInfo side(Found f, int side) {
        int teamId = side == 1 ? f.subGame.team1 : f.subGame.team2;
        TeamInfo info = new TeamInfo();
        info.id = teamId;
        info.image = clubImage(f.match, teamId);
        info.playerList = players(side == 1 ? f.game.players1 : f.game.players2, f.match, teamId);
        return info;
    }

    private List<MemberInfo> players(List<Integer> uids, State.Match match, int teamId) {
        State.Team team = State.team(match, teamId);
        List<MemberInfo> players = new ArrayList<>();
        for (int uid : uids) {
            State.User user = state.user(uid);
            if (user != null) {
                players.add(MatchHandlers.member(user, team == null ? null : state.club(team.cid)));
            }
        }
        return players;
    }

    /**
     * The result in data: as many innings as roundNum at most, none drawn, a side winning the
     * majority of roundNum (as the app checks, but an inning goes to whoever scored more); the
     * photos (file names) and the venue.
     */
    private State.Result parse(Found f, UploadMatchResultInfo data, boolean needImage) {
        int rounds = data.teamScore1 == null ? 0 : data.teamScore1.size();
        if (rounds == 0 || data.teamScore2 == null || data.teamScore2.size() != rounds) {
            throw new Failure("请填写完整的比分");
        }
        if (rounds > f.match.roundNum) {
            throw new Failure("比分局数超过了" + f.match.roundNum + "局");
        }
        State.Result result = new State.Result();
        int[] won = new int[2];
        for (int i = 0; i < rounds; i++) {
            int score1 = score(data.teamScore1.get(i));
            int score2 = score(data.teamScore2.get(i));
            if (score1 == score2) {
                throw new Failure("第" + (i + 1) + "局比分不能相同");
            }
            won[score1 > score2 ? 0 : 1]++;
            result.score1.add(score1);
            result.score2.add(score2);
        }
        if (Math.max(won[0], won[1]) < f.match.roundNum / 2 + 1) {
            throw new Failure("请填写完整比分，当前比分不能分出胜负");
        }
        for (ImageInfo image : data.imageList == null ? new ArrayList<ImageInfo>() : data.imageList) {
            if (image != null && image.image != null && !image.image.isEmpty()) {
                result.images.add(image.image);
            }
        }
        if (needImage && result.images.isEmpty()) {
            throw new Failure("请至少上传一张比赛图片");
        }
        result.playPlace = data.playPlace == null || data.playPlace.trim().isEmpty() ? f.game.playPlace : data.playPlace.trim();
        result.time = LeagueServer.now();
        return result;
    }

    private static int score(ScoreInfo info) {
        try {
            int score = Integer.parseInt(info.score.trim());
            if (score >= 0) {
                return score;
            }
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new Failure("请填写完整的比分");
    }

    private MatchResultInfo resultInfo(Found f) {
        State.Result result = f.game.result;
        MatchResultInfo info = new MatchResultInfo();
        info.roundNum = f.match.roundNum;
        info.winTeam = result == null ? "" : winTeam(f, result);
        info.scoreList = result == null ? new ArrayList<ScoreInfo>() : scores(result);
        info.teamScore1 = new ArrayList<>();
        info.teamScore2 = new ArrayList<>();
        for (int i = 0; result != null && i < result.score1.size(); i++) {
            info.teamScore1.add(scoreInfo(String.valueOf(result.score1.get(i))));
            info.teamScore2.add(scoreInfo(String.valueOf(result.score2.get(i))));
        }
        info.imageList = result == null ? new ArrayList<ImageInfo>() : images(result);
        return info;
    }

    private static String winTeam(Found f, State.Result result) {
        int side = State.winner(result);
        return side == 0 ? "平局" : teamLabel(f.match, side == 1 ? f.subGame.team1 : f.subGame.team2);
    }

    /** The innings as "21:15". */
    private static List<ScoreInfo> scores(State.Result result) {
        List<ScoreInfo> scores = new ArrayList<>();
        for (int i = 0; i < Math.min(result.score1.size(), result.score2.size()); i++) {
            scores.add(scoreInfo(result.score1.get(i) + ":" + result.score2.get(i)));
        }
        return scores;
    }

    /** Innings won by each side, as "2:1". */
    private static String innings(State.Result result) {
        int won1 = 0;
        int won2 = 0;
        for (int i = 0; i < Math.min(result.score1.size(), result.score2.size()); i++) {
            won1 += result.score1.get(i) > result.score2.get(i) ? 1 : 0;
            won2 += result.score1.get(i) < result.score2.get(i) ? 1 : 0;
        }
        return won1 + ":" + won2;
    }

    private static ScoreInfo scoreInfo(String score) {
        ScoreInfo info = new ScoreInfo();
        info.score = score;
        return info;
    }

    private List<ImageInfo> images(State.Result result) {
        List<ImageInfo> images = new ArrayList<>();
        for (String name : result.images) {
            ImageInfo image = new ImageInfo();
            image.image = server.fileUrl(name);
            images.add(image);
        }
        return images;
    }

    private int innerScore(int uid, int cid) {
        return state.userStats(uid, match -> match.type == 2 && match.cid == cid).innerScore;
    }

    /** uid's confirmed games in matches of type (and club cid for inner ones), newest first; score is the points won. */
    private List<ScoreInfo> scoreItems(int uid, int type, int cid) {
        List<ScoreInfo> items = new ArrayList<>();
        for (Found f : all(true)) {
            int side = f.game.players1.contains(uid) ? 1 : f.game.players2.contains(uid) ? 2 : 0;
            if (side != 0 && State.counts(f.game) && f.match.type == type && (type == 1 || f.match.cid == cid)) {
                ScoreInfo item = scoreInfo("+" + (State.winner(f.game.result) == side ? f.match.point : 0));
                item.matchName = f.match.gameName;
                item.gameName = f.stage.name + " " + f.game.name;
                item.time = f.game.result.time;
                items.add(item);
            }
        }
        items.sort(Comparator.comparingLong((ScoreInfo item) -> -item.time));
        return items;
    }
}
