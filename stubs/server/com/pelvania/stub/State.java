// Part of the stand-in for the league's server (for runs and tests here): its in-memory data, seeded
// from /league.json, and the scores, rankings and medals that follow from the confirmed results.
package com.pelvania.stub;

import com.pelvania.model.ActionPlaceAndTimeInfo;
import com.pelvania.model.MedalInfo;
import com.pelvania.model.SingleMatchTypeInfo;
import com.pelvania.model.SponsorsInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The league's data. Times are seconds. Area ids come from the app's bbt_region table.
 */
public class State {
    public Version version = new Version();
    public List<Banner> banners = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Club> clubs = new ArrayList<>();
    /** Venues, each in one area. */
    public List<Place> places = new ArrayList<>();
    public List<Match> matches = new ArrayList<>();

    public static class Version {
        public int version;
        public String info = "";
    }

    public static class Banner {
        public String image = "";
        /** "" when the banner opens nothing. */
        public String url = "";
        public String title = "";
    }

    public static class User {
        public int id;
        public String mobile;
        /** Plain text. */
        public String password;
        public String nickName = "";
        public String name = "";
        public String avatar = "";
        public String bgImage = "";
        /** 1 male, 2 female. */
        public int sex = 1;
        /** 1 may apply to be a referee, 2 referee, 3 application pending. */
        public int role = 1;
        public String reason;
        public int provinceId;
        public int cityId;
        public int areaId;
    }

    public static class Club {
        public int id;
        public String clubName;
        /** 1 大众, 2 大学生, 3 名人. */
        public int type = 1;
        public int provinceId;
        public int cityId;
        public int areaId;
        public String image = "";
        public String bgImage = "";
        public String introduction = "";
        public String mobile = "";
        public List<ActionPlaceAndTimeInfo> activityList = new ArrayList<>();
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public int uid;
        /** 10 creator, 11 manager, 12 waiting for review, 1-5 会员/裁判/医护/领队/教练. */
        public int identity;
        /** The role (1-5) asked for when applying. */
        public int type;
        public long applyTime;
    }

    public static class Place {
        public int id;
        public int areaId;
        public String name;
    }

    /** An open match (type 1, cid 0) or a club's inner match (type 2). */
    public static class Match {
        public int id;
        public int type = 1;
        public int cid;
        /** The organiser: the user who created it (an inner match) or runs it for the league (an open one). */
        public int creator;
        public String gameName;
        /** 0 单打, 5 双打, 10 混双, 15 团体, 20 限定. */
        public int category;
        /** 1 signing up, 2 full, 3 under way, 4 over, 5 closed. */
        public int status = 1;
        public String poster = "";
        public String bgImage = "";
        public long startTime;
        /** Sign-up closes. */
        public long stopTime;
        public long endTime;
        public int provinceId;
        public int cityId;
        public int areaId;
        /** The area as text, e.g. 广州市天河区. */
        public String area = "";
        public String address = "";
        public String playPlace = "";
        /** Teams that may sign up. */
        public int signNum;
        public String price = "0";
        public String principal = "";
        public String mobile = "";
        public String events = "";
        public String introduction = "";
        public String gameRule = "";
        /** Points for each game won. */
        public int point = 2;
        /** Innings per game. */
        public int roundNum = 3;
        public int gameType = 1;
        public int winWay = 1;
        public int groupNum;
        public int promotionNum;
        /** What a team fields: type (ConstantsMemberCategory), name, sort; uid unused. */
        public List<SingleMatchTypeInfo> playerSlots = new ArrayList<>();
        public List<SingleMatchTypeInfo> backupSlots = new ArrayList<>();
        public List<SponsorsInfo> supportList = new ArrayList<>();
        public List<String> images = new ArrayList<>();
        public List<Team> teams = new ArrayList<>();
        public List<Stage> stages = new ArrayList<>();
    }

    public static class Team {
        public int id;
        public int cid;
        public String teamName;
        /** The user who signed the team up; confirms results for it. */
        public int leader;
        public List<SingleMatchTypeInfo> players = new ArrayList<>();
        public List<SingleMatchTypeInfo> backups = new ArrayList<>();
        public List<SingleMatchTypeInfo> staff = new ArrayList<>();
    }

    public static class Stage {
        public String name;
        public long startTime;
        public long endTime;
        public List<SubGame> subGames = new ArrayList<>();
    }

    /** Team against team (subgid); 0 for a team not yet known. */
    public static class SubGame {
        public int id;
        public int team1;
        public int team2;
        /** The round-robin group (1, 2, …) of a group-stage sub-game; 0 in a knockout stage. */
        public int group;
        public int referee;
        /** 1 not started, 2 under way, 3 over. */
        public int status = 1;
        public long playTime;
        public String playPlace = "";
        public String playSpace = "";
        /** The photo taken at the start. */
        public String image = "";
        public List<Game> games = new ArrayList<>();
        public List<Appeal> appeals = new ArrayList<>();
    }

    /** A complaint about a finished sub-game. */
    public static class Appeal {
        public int uid;
        public int type;
        public String mobile;
        public long time;
    }

    /** One game of a sub-game (matchid), between players of team1 (players1) and team2. */
    public static class Game {
        public int id;
        public String name;
        /** ConstantsMemberCategory. */
        public int type;
        public int referee;
        /** 1 not started, 2 under way, 3 over. */
        public int status = 1;
        public long playTime;
        public String playPlace = "";
        public List<Integer> players1 = new ArrayList<>();
        public List<Integer> players2 = new ArrayList<>();
        /** null until entered. */
        public Result result;
    }

    /** An entered result: innings scores of each side; counts once the other side confirmed it. */
    public static class Result {
        /** The side (1 or 2) whose leader entered it. */
        public int side;
        public List<Integer> score1 = new ArrayList<>();
        public List<Integer> score2 = new ArrayList<>();
        public List<String> images = new ArrayList<>();
        public String playPlace = "";
        public long time;
        public boolean confirmed;
        public boolean appealed;
    }

    /** Scores that follow from confirmed results. */
    public static class Stats {
        public int score;
        public int innerScore;
        public int wins;
        public int games;
        /** Gold, silver, bronze. */
        public int[] medals = new int[3];

        public String winPro() {
            return String.valueOf(games == 0 ? 0 : wins * 100 / games);
        }

        public int medalNum() {
            return medals[0] + medals[1] + medals[2];
        }

        /** One MedalInfo per kind won. */
        public List<MedalInfo> medalList() {
            List<MedalInfo> list = new ArrayList<>();
            String[] names = {"金牌", "银牌", "铜牌"};
            for (int i = 0; i < 3; i++) {
                if (medals[i] > 0) {
                    MedalInfo medal = new MedalInfo();
                    medal.name = names[i];
                    medal.num = String.valueOf(medals[i]);
                    medal.image = "";
                    list.add(medal);
                }
            }
            return list;
        }
    }

    static State load() throws Exception {
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("/league.json"), StandardCharsets.UTF_8)) {
            return LeagueServer.GSON.fromJson(reader, State.class);
        }
    }

    // ---- look-ups ----

    User user(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    Club club(int id) {
        for (Club club : clubs) {
            if (club.id == id) {
                return club;
            }
        }
        return null;
    }

    static Member member(Club club, int uid) {
        for (Member member : club.members) {
            if (member.uid == uid) {
                return member;
            }
        }
        return null;
    }

    static boolean manages(Club club, int uid) {
        Member member = member(club, uid);
        return member != null && (member.identity == 10 || member.identity == 11);
    }

    /** Members that are not waiting for review. */
    static int memberCount(Club club) {
        int count = 0;
        for (Member member : club.members) {
            count += member.identity == 12 ? 0 : 1;
        }
        return count;
    }

    Match match(int id) {
        for (Match match : matches) {
            if (match.id == id) {
                return match;
            }
        }
        return null;
    }

    static Team team(Match match, int id) {
        for (Team team : match.teams) {
            if (team.id == id) {
                return team;
            }
        }
        return null;
    }

    /** The team uid leads, plays, stands by or works for in match, or null. */
    static Team teamOf(Match match, int uid) {
        for (Team team : match.teams) {
            if (team.leader == uid || has(team.players, uid) || has(team.backups, uid) || has(team.staff, uid)) {
                return team;
            }
        }
        return null;
    }

    static boolean has(List<SingleMatchTypeInfo> slots, int uid) {
        for (SingleMatchTypeInfo slot : slots) {
            if (slot.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /** Every game, with its sub-game and match. */
    interface GameVisitor {
        void visit(Match match, SubGame subGame, Game game);
    }

    void eachGame(GameVisitor visitor) {
        for (Match match : matches) {
            for (Stage stage : match.stages) {
                for (SubGame subGame : stage.subGames) {
                    for (Game game : subGame.games) {
                        visitor.visit(match, subGame, game);
                    }
                }
            }
        }
    }

    // ---- what follows from confirmed results ----

    /** The side (1 or 2) that won more innings, then more points; 0 for a draw. */
    static int winner(Result result) {
        int innings = 0;
        int points = 0;
        for (int i = 0; i < Math.min(result.score1.size(), result.score2.size()); i++) {
            int difference = result.score1.get(i) - result.score2.get(i);
            innings += Integer.signum(difference);
            points += difference;
        }
        int sign = innings != 0 ? innings : Integer.signum(points);
        return sign > 0 ? 1 : sign < 0 ? 2 : 0;
    }

    static boolean counts(Game game) {
        return game.result != null && game.result.confirmed;
    }

    /**
     * Teams of match, best first: by the furthest stage reached, then sub-games won in that stage
     * (the final's winner, a group's leader), then games won in the match, then by id.
     */
    List<Team> teamRanking(Match match) {
        // Per team: furthest stage, sub-games won there, games won.
        final int[][] keys = new int[match.teams.size()][];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = new int[] {-1, 0, 0};
        }
        for (int s = 0; s < match.stages.size(); s++) {
            for (SubGame subGame : match.stages.get(s).subGames) {
                for (int side = 1; side <= 2; side++) {
                    Team team = team(match, side == 1 ? subGame.team1 : subGame.team2);
                    if (team == null) {
                        continue;
                    }
                    int[] key = keys[match.teams.indexOf(team)];
                    if (s > key[0]) {
                        key[0] = s;
                        key[1] = 0;
                    }
                    key[1] += subGameWinner(subGame) == team.id ? 1 : 0;
                    for (Game game : subGame.games) {
                        key[2] += counts(game) && winner(game.result) == side ? 1 : 0;
                    }
                }
            }
        }
        List<Team> order = new ArrayList<>(match.teams);
        order.sort(Comparator.comparingInt((Team team) -> -keys[match.teams.indexOf(team)][0])
                .thenComparingInt(team -> -keys[match.teams.indexOf(team)][1])
                .thenComparingInt(team -> -keys[match.teams.indexOf(team)][2])
                .thenComparingInt(team -> team.id));
        return order;
    }

    /** Games, then innings, each side of subGame won in confirmed results: {games1, games2, innings1, innings2}. */
    static int[] tally(SubGame subGame) {
        int[] tally = new int[4];
        for (Game game : subGame.games) {
            if (counts(game)) {
                int side = winner(game.result);
                tally[0] += side == 1 ? 1 : 0;
                tally[1] += side == 2 ? 1 : 0;
                for (int i = 0; i < Math.min(game.result.score1.size(), game.result.score2.size()); i++) {
                    int difference = game.result.score1.get(i) - game.result.score2.get(i);
                    tally[2] += difference > 0 ? 1 : 0;
                    tally[3] += difference < 0 ? 1 : 0;
                }
            }
        }
        return tally;
    }

    /**
     * The team that won subGame once it is over: more games, then more innings, then team1; the
     * lone team of a bye. 0 while it is not over.
     */
    static int subGameWinner(SubGame subGame) {
        if (subGame.status != 3) {
            return 0;
        }
        if (subGame.team1 == 0 || subGame.team2 == 0) {
            return subGame.team1 + subGame.team2;
        }
        int[] tally = tally(subGame);
        boolean second = tally[1] != tally[0] ? tally[1] > tally[0] : tally[3] > tally[2];
        return second ? subGame.team2 : subGame.team1;
    }

    /** The teams of a group of a round-robin stage by sub-games won, then games won, then id. */
    List<Team> groupOrder(Match match, Stage stage, int group) {
        final Map<Team, int[]> keys = new LinkedHashMap<>();
        for (SubGame subGame : stage.subGames) {
            if (subGame.group == group) {
                int[] tally = tally(subGame);
                for (int side = 1; side <= 2; side++) {
                    int[] key = keys.computeIfAbsent(team(match, side == 1 ? subGame.team1 : subGame.team2), team -> new int[2]);
                    key[0] += subGameWinner(subGame) == (side == 1 ? subGame.team1 : subGame.team2) ? 1 : 0;
                    key[1] += tally[side - 1];
                }
            }
        }
        keys.remove(null);
        List<Team> order = new ArrayList<>(keys.keySet());
        order.sort(Comparator.comparingInt((Team team) -> -keys.get(team)[0]).thenComparingInt(team -> -keys.get(team)[1])
                .thenComparingInt(team -> team.id));
        return order;
    }

    static boolean over(Stage stage) {
        for (SubGame subGame : stage.subGames) {
            if (subGame.status != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the confirmed results through match: a sub-game whose games are all confirmed is
     * over, and so is one left with one team (a bye) or none once its stage's entrants are known;
     * a knockout winner takes the first open place of the next stage, and a finished group stage
     * sends each group's best promotionNum on. The match is over with its last stage.
     */
    void settle(Match match) {
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int i = 0; i < match.stages.size(); i++) {
                Stage stage = match.stages.get(i);
                Stage next = i + 1 < match.stages.size() ? match.stages.get(i + 1) : null;
                boolean known = i == 0 || over(match.stages.get(i - 1));
                for (SubGame subGame : stage.subGames) {
                    boolean played = !subGame.games.isEmpty();
                    for (Game game : subGame.games) {
                        played &= counts(game);
                    }
                    boolean bye = known && (subGame.team1 == 0 || subGame.team2 == 0);
                    if (subGame.status != 3 && (played || bye)) {
                        subGame.status = 3;
                        if (bye) {
                            subGame.games.clear();
                        }
                        if (subGame.group == 0 && next != null && subGameWinner(subGame) != 0) {
                            place(match, next, subGameWinner(subGame));
                        }
                        changed = true;
                    }
                }
                boolean groups = !stage.subGames.isEmpty() && stage.subGames.get(0).group > 0;
                if (groups && next != null && over(stage) && !hasTeams(next)) {
                    // The groups' firsts, then their seconds…; the best meets the last of them, and so on.
                    List<Team> qualifiers = new ArrayList<>();
                    for (int place = 0; place < Math.max(match.promotionNum, 1); place++) {
                        for (int group = 1; group <= stage.subGames.get(stage.subGames.size() - 1).group; group++) {
                            List<Team> order = groupOrder(match, stage, group);
                            if (place < order.size()) {
                                qualifiers.add(order.get(place));
                            }
                        }
                    }
                    for (int a = 0, b = qualifiers.size() - 1; a <= b; a++, b--) {
                        place(match, next, qualifiers.get(a).id);
                        if (a < b) {
                            place(match, next, qualifiers.get(b).id);
                        }
                    }
                    changed = true;
                }
            }
        }
        if (!match.stages.isEmpty() && over(match.stages.get(match.stages.size() - 1))) {
            match.status = 4;
        }
    }

    private static boolean hasTeams(Stage stage) {
        for (SubGame subGame : stage.subGames) {
            if (subGame.team1 != 0 || subGame.team2 != 0) {
                return true;
            }
        }
        return false;
    }

    /** Puts the team into the first open place of stage's sub-games. */
    void place(Match match, Stage stage, int teamId) {
        for (SubGame subGame : stage.subGames) {
            if (subGame.team1 == 0 || subGame.team2 == 0) {
                enter(match, subGame, subGame.team1 == 0 ? 1 : 2, team(match, teamId));
                return;
            }
        }
    }

    /** Puts team on side (1 or 2) of subGame with its players in each game, making the games when missing. */
    void enter(Match match, SubGame subGame, int side, Team team) {
        ensureGames(match, subGame);
        if (side == 1) {
            subGame.team1 = team.id;
        } else {
            subGame.team2 = team.id;
        }
        for (int k = 0; k < Math.min(subGame.games.size(), match.playerSlots.size()); k++) {
            SingleMatchTypeInfo slot = match.playerSlots.get(k);
            List<Integer> players = side == 1 ? subGame.games.get(k).players1 : subGame.games.get(k).players2;
            players.clear();
            for (SingleMatchTypeInfo player : team.players) {
                if (player.type == slot.type && Objects.equals(player.sort, slot.sort)) {
                    players.add(player.uid);
                }
            }
        }
    }

    /** One game per item of the match (its player slots) when subGame has none yet. */
    void ensureGames(Match match, SubGame subGame) {
        if (!subGame.games.isEmpty()) {
            return;
        }
        final int[] id = {0};
        eachGame((m, s, game) -> id[0] = Math.max(id[0], game.id));
        for (SingleMatchTypeInfo slot : match.playerSlots) {
            Game game = new Game();
            game.id = ++id[0];
            game.name = slot.name;
            game.type = slot.type;
            game.referee = subGame.referee;
            game.playTime = subGame.playTime;
            game.playPlace = subGame.playPlace;
            subGame.games.add(game);
        }
    }

    /** Whether uid organises match: its creator, or a manager of the club of an inner match. */
    boolean organises(Match match, int uid) {
        Club club = match.type == 2 ? club(match.cid) : null;
        return uid != 0 && (match.creator == uid || club != null && manages(club, uid));
    }

    /** Score (open matches), inner score, games and wins (all matches), medals (open matches over). */
    Stats userStats(final int uid) {
        return userStats(uid, match -> true);
    }

    /** The same, from the matches that only accepts. */
    Stats userStats(final int uid, Predicate<Match> only) {
        final Stats stats = new Stats();
        eachGame((match, subGame, game) -> {
            int side = game.players1.contains(uid) ? 1 : game.players2.contains(uid) ? 2 : 0;
            if (side != 0 && counts(game) && only.test(match)) {
                stats.games++;
                if (winner(game.result) == side) {
                    stats.wins++;
                    if (match.type == 1) {
                        stats.score += match.point;
                    } else {
                        stats.innerScore += match.point;
                    }
                }
            }
        });
        for (Match match : matches) {
            if (match.type == 1 && match.status == 4 && only.test(match)) {
                List<Team> order = teamRanking(match);
                for (int i = 0; i < Math.min(3, order.size()); i++) {
                    if (has(order.get(i).players, uid) || has(order.get(i).backups, uid)) {
                        stats.medals[i]++;
                    }
                }
            }
        }
        return stats;
    }

    /** Score, games and wins of the club's teams in open matches, and their medals. */
    Stats clubStats(final int cid) {
        final Stats stats = new Stats();
        eachGame((match, subGame, game) -> {
            if (match.type != 1 || !counts(game)) {
                return;
            }
            int winner = winner(game.result);
            for (int side = 1; side <= 2; side++) {
                Team team = team(match, side == 1 ? subGame.team1 : subGame.team2);
                if (team != null && team.cid == cid) {
                    stats.games++;
                    if (winner == side) {
                        stats.wins++;
                        stats.score += match.point;
                    }
                }
            }
        });
        for (Match match : matches) {
            if (match.type == 1 && match.status == 4) {
                List<Team> order = teamRanking(match);
                for (int i = 0; i < Math.min(3, order.size()); i++) {
                    stats.medals[i] += order.get(i).cid == cid ? 1 : 0;
                }
            }
        }
        return stats;
    }

    /** Users by open-match score (inner when inner), highest first, then by id. */
    List<User> userOrder(boolean inner) {
        List<User> order = new ArrayList<>(users);
        order.sort(Comparator.comparingInt((User user) -> {
            Stats stats = userStats(user.id);
            return -(inner ? stats.innerScore : stats.score);
        }).thenComparingInt(user -> user.id));
        return order;
    }

    /** Clubs by score, highest first, then by id. */
    List<Club> clubOrder() {
        List<Club> order = new ArrayList<>(clubs);
        order.sort(Comparator.comparingInt((Club club) -> -clubStats(club.id).score).thenComparingInt(club -> club.id));
        return order;
    }

    int clubRanking(Club club) {
        return clubOrder().indexOf(club) + 1;
    }
}
