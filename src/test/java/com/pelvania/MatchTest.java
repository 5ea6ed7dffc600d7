/*
 * Drives the match screens through the test host and checks what they render against the stub
 * server's state. Each test taps, types, chooses and drags like a user, then asserts on screen
 * text, queued toasts and the current activity. Bracketed prefixes in assertShows, such as
 * [progress_tv], name the view id that the text sits in. Tests that need the server in a given
 * state change state() directly or post requests through Network. This includes removing or adding
 * matches, or signing teams up with fillMatch1. The sign-in before a screen opens decides which
 * buttons appear.
 */
package com.pelvania;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvania.activity.ApplyJoinMatchActivity;
import com.pelvania.activity.ClubDetailActivity;
import com.pelvania.activity.ClubTeamActivity;
import com.pelvania.activity.CreateInnerMatchActivity;
import com.pelvania.activity.JoinMatchMemberActivity;
import com.pelvania.activity.LoginActivity;
import com.pelvania.activity.MatchDetailActivity;
import com.pelvania.activity.MatchImagesActivity;
import com.pelvania.activity.MatchListActivity;
import com.pelvania.activity.MatchRankingActivity;
import com.pelvania.activity.MemberDetailActivity;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.activity.ScheduleActivity;
import com.pelvania.activity.TeamScoreBoardActivity;
import com.pelvania.activity.WebActivity;
import com.pelvania.http.Network;
import com.pelvania.stub.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The match tab and search, a club's, inner and my match lists, the match detail, signing
 * a team up, the teams, creating an inner match, generating and showing the schedule. Match 1
 * (knockout, 3 places, team 1 of club 1 signed up) is organised by user 1 and may be filled by
 * clubs 2 and 3.
 */
public class MatchTest extends AppTestCase {
    /** Match 1's start and end (seconds). */
    private static final long START = 1805504400L;
    /**
     * END - START = 118800 s, i.e. 33 hours, which is the window that every schedule time picked
     * below must fall inside.
     */
    private static final long END = 1805623200L;

    // ---- lists and search

    @Test
    public void matchTabListsPerStatusTabAndAreaThenRefreshesAndLoadsMore() throws Exception {
        // Without sign-in, so the list shows what any visitor sees.
        openMatchTab();
        assertShows("2027广州羽毛球公开赛");
        assertShows("2026广州秋季羽毛球公开赛");
        // The status tab filters the list: the 2027 Guangzhou match is not under way, so it drops
        // out.
        host.tap("进行中");
        assertShows("[game_name_tv] 2026深圳冬季羽毛球团体赛");
        assertFalse(host.screen().contains("2027广州羽毛球公开赛"));
        host.tap("全部");
        // These ten matches, with ids 101 to 110, go into the stub state behind the open list, so
        // they only appear after the list reloads.
        for (int i = 1; i <= 10; i++) {
            State.Match match = new State.Match();
            match.id = 100 + i;
            match.gameName = "加赛" + i;
            state().matches.add(match);
        }
        // A downward drag of 300 pulls to refresh; the first added match shows once the list
        // reloads from the server.
        host.drag("refresh", 300);
        assertShows("加赛1");
        // Two long upward drags scroll to the end and load further pages, so the last added match
        // appears only if paging keeps appending.
        host.drag("refresh", -2000);
        host.drag("refresh", -2000);
        assertShows("加赛10");
        // The area picker limits the list to one city; after confirming, the label shows the city
        // and Guangzhou matches are gone.
        host.tap("area_tv");
        host.choose("city_sp", 2);
        host.tap("confirm_btn");
        assertShows("[area_tv] 深圳市");
        assertShows("2026深圳冬季羽毛球团体赛");
        assertFalse(host.screen().contains("2027广州羽毛球公开赛"));
    }

    @Test
    public void searchChecksTheKeywordThenFindsMatchesByName() {
        // The search box first refuses an empty keyword with a toast and sends no search.
        openMatchTab();
        host.tap("search_iv");
        host.tap("search_tv");
        assertEquals("关键词不能为空", host.takeToasts().get(0));
        host.type("search_et", "深圳");
        host.tap("search_tv");
        assertShows("2026深圳冬季羽毛球团体赛");
        assertFalse(host.screen().contains("2027广州羽毛球公开赛"));
        // A keyword that matches nothing toasts and also empties the earlier results rather than
        // leaving them on screen.
        host.type("search_et", "北京");
        host.tap("search_tv");
        assertEquals("没有相关的比赛", host.takeToasts().get(0));
        assertFalse(host.screen().contains("2026深圳冬季羽毛球团体赛"));
        // Searches again so the Shenzhen match is listed to tap.
        host.type("search_et", "深圳");
        host.tap("search_tv");
        host.tap("2026深圳冬季羽毛球团体赛");
        assertTrue(host.current() instanceof MatchDetailActivity);
        assertShows("[match_name_tv] 2026深圳冬季羽毛球团体赛");
    }

    @Test
    public void myMatchesClubMatchesAndInnerMatchesWithThePlusForManagers() {
        // User 2 is signed in, so "my matches" and the club's inner list are shown for that user.
        signIn(2);
        host.start(NewMainContainerActivity.class, null);
        closeDialogs();
        host.tap("我的");
        host.tap("我的比赛");
        assertShows("[title_tv] 我的比赛");
        assertShows("[match_stage_tv] 小组赛");
        assertShows("2027广州羽毛球公开赛");
        // The club detail for club 1 lists the club's own matches, with stage, pairing and place.
        host.start(ClubDetailActivity.class, new Intent().putExtra("ClubId", 1));
        host.tap("参与的比赛");
        assertShows("[title_tv] 俱乐部参与的比赛");
        assertShows("[prompt_tv] 小组赛 南山大学生队 VS 天河飞羽队");
        assertShows("[quota_tv] 第1名");
        host.back();
        // Back on the club detail, the inner match list lets user 2 add a match; the plus opens
        // the create screen.
        host.tap("内部比赛");
        assertShows("[title_tv] 内部比赛");
        host.tap("add_match_iv");
        assertTrue(host.current() instanceof CreateInnerMatchActivity);
        // The same list started with Role 1 refuses creation with a toast; the creation test below
        // uses Role 11 and gets through, so the Role extra decides the permission.
        host.start(MatchListActivity.class, new Intent().putExtra("MatchType", 2).putExtra("ClubId", 1).putExtra("Role", 1));
        host.tap("add_match_iv");
        assertEquals("您没有权限创建内部比赛", host.takeToasts().get(0));
    }

    // ---- match detail

    @Test
    public void detailShowsWhatTheStatusAndTheViewersRoleAllow() {
        // Without sign-in: sign-up is offered, but neither the schedule button nor the schedule
        // entry is shown.
        detail(1);
        assertShows("[progress_tv] 报名名额3,已报名队数1");
        assertShows("[sign_up_btn] 报名");
        assertNull(host.find("generation_schedule_btn"));
        assertNull(host.find("赛程及出场列表"));
        // User 3 belongs to the team already signed up, so the sign-up button gives way to a
        // prompt.
        signIn(3);
        detail(1);
        assertShows("[prompt_tv] 您已报名");
        assertNull(host.find("sign_up_btn"));
        // The organiser gets the generate and cancel buttons instead of sign-up.
        signIn(1);
        detail(1);
        assertShows("[generation_schedule_btn] 生成对战表");
        assertShows("[cancel_match_btn] 取消比赛");
        // Match 3 has ended, so its detail offers the results and the schedule entry.
        detail(3);
        assertShows("[match_status_tv] 已结束");
        assertShows("查看比赛结果");
        assertShows("[club_name_tv] 朝阳名人队");
        assertShows("赛程及出场列表");
    }

    @Test
    public void detailOpensResultsPhotosIntroductionPhonePlayersAndTeamsAndTheScheduleNeedsLogin() {
        // Match 3 is opened without sign-in; most entries still open, but the schedule leads to
        // login.
        detail(3);
        host.tap("查看比赛结果");
        assertTrue(host.current() instanceof MatchRankingActivity);
        assertShows("总得球分:125  总胜局数:3");
        // A team in the ranking opens its club, and club 2 is passed on as the ClubId extra.
        host.tap("南山大学生队");
        assertEquals(2, host.current().getIntent().getIntExtra("ClubId", 0));
        // Two backs leave the club and the ranking and return to the detail.
        host.back();
        host.back();
        host.tap("比赛图片");
        assertTrue(host.current() instanceof MatchImagesActivity);
        // Tapping the photo opens it in a dialog, and tapping the dialog's image closes it again.
        host.tap("image_iv");
        assertShows("-- dialog\n[image_iv]");
        host.tap("image_iv");
        host.back();
        host.tap("比赛介绍");
        assertShows("秋季公开赛，已圆满结束。");
        host.back();
        // The detail counts members in ASCII brackets while the member screen uses full-width
        // ones; both texts are asserted as rendered.
        assertShows("[join_player_tv] 报名成员(5)");
        host.tap("phone_iv");
        // The call intent leaves the app, and the host records it as a toast-like entry with the
        // action and the number.
        assertEquals("(outside the app: android.intent.action.CALL tel:13800000008)", host.takeToasts().get(0));
        host.tap("head_iv");
        assertTrue(host.current() instanceof JoinMatchMemberActivity);
        assertShows("[join_player_tv] 报名成员（5）");
        host.tap("磊子");
        assertTrue(host.current() instanceof MemberDetailActivity);
        assertEquals(7, host.current().getIntent().getIntExtra("MemberId", 0));
        host.back();
        host.back();
        // The #4 suffix picks a later view with the same id, here the fourth team's icon.
        host.tap("club_icon_iv#4");
        assertTrue(host.current() instanceof ClubTeamActivity);
        assertShows("[team_name_tv] 朝阳名人队");
        // A tap on a member right after the list heard of a change, before it is laid out again, opens nothing.
        View member = host.find("磊子");
        // Climbs from the matched text view to the list item's root, the direct child of the
        // RecyclerView, because that is the view that carries the click.
        while (!(member.getParent() instanceof RecyclerView)) {
            member = (View) member.getParent();
        }
        ((RecyclerView) member.getParent()).getAdapter().notifyDataSetChanged();
        member.performClick();
        // Lets pending work run; the screen must still be the team screen.
        host.settle();
        assertTrue(host.current() instanceof ClubTeamActivity);
        // A visitor cannot cancel a team's sign-up.
        assertNull(host.find("cancel_team_btn"));
        host.back();
        host.tap("赛程及出场列表");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void organiserCancelsTheMatchAfterConfirming() {
        // The first dialog is dismissed with exit_btn to show that leaving it cancels nothing and
        // the detail stays open.
        signIn(1);
        detail(1);
        host.tap("cancel_match_btn");
        host.tap("exit_btn");
        assertTrue(host.current() instanceof MatchDetailActivity);
        host.tap("cancel_match_btn");
        assertShows("确定取消比赛？");
        host.tap("confirm_btn");
        assertEquals("比赛已取消", host.takeToasts().get(0));
        assertFalse(host.current() instanceof MatchDetailActivity);
        // Reads the match from the server afterwards, so only a cancellation the server actually
        // received passes.
        assertEquals(5, Network.getCommonApi().getMatchDetail(1).blockingFirst().result.status);
    }

    // ---- signing a team up and the teams

    @Test
    public void signUpAsksForLoginThenSignsTheClubsTeamUpAndTheDetailReloads() {
        // Tapping sign-up as a visitor goes to login; after logging in through the form, the
        // detail is back and the tap repeats.
        detail(1);
        host.tap("sign_up_btn");
        assertTrue(host.current() instanceof LoginActivity);
        host.type("mobile_et", "13800000004");
        host.type("pw_et", "123456");
        host.tap("login_btn");
        host.tap("sign_up_btn");
        assertTrue(host.current() instanceof ApplyJoinMatchActivity);
        // Choosing the club loads its members into the slots that fillClub2Team fills.
        host.tap("select_club_tv");
        host.tap("南山大学生羽毛球社");
        fillClub2Team();
        host.type("team_name_et", "南山二队");
        host.tap("submit_btn");
        assertEquals("报名成功", host.takeToasts().get(0));
        assertTrue(host.current() instanceof MatchDetailActivity);
        // The detail reloads after the sign-up, so the team count goes from 1 to 2 and the prompt
        // replaces the button.
        assertShows("[progress_tv] 报名名额3,已报名队数2");
        assertShows("[prompt_tv] 您已报名");
    }

    @Test
    public void signUpChecksEachItemTheStaffAndTheTeamNameAndOneMemberTwice() {
        // Submitting checks the items in order: singles players, doubles players, staff, team
        // name; each gap gets its own toast.
        signIn(4);
        host.start(ApplyJoinMatchActivity.class, new Intent().putExtra("MatchId", 1));
        host.tap("select_club_tv");
        // A club the user cannot sign up with is not offered.
        assertNull(host.find("天河飞羽俱乐部"));
        host.tap("南山大学生羽毛球社");
        host.tap("submit_btn");
        assertEquals("请选择参加单打比赛的球员", host.takeToasts().get(0));
        host.tap("player_1_tv");
        // A member who does not fit this slot is not listed for it.
        assertNull(host.find("静静"));
        host.tap("阿洋");
        host.tap("player_1_tv#2");
        host.tap("静静");
        host.tap("submit_btn");
        assertEquals("请选择参加双打比赛的球员", host.takeToasts().get(0));
        host.tap("player_1_tv#3");
        host.tap("阿洋");
        host.tap("player_2_tv");
        host.tap("敏敏");
        host.tap("submit_btn");
        assertEquals("请选择工作人员", host.takeToasts().get(0));
        // Slots 6 to 8 are the staff picks; one person filling all three passes the staff check.
        for (int i = 6; i <= 8; i++) {
            host.tap("player_1_tv#" + i);
            host.tap("静静");
        }
        host.tap("submit_btn");
        assertEquals("请填写队伍名", host.takeToasts().get(0));
        // Picking the same member for both seats of a doubles item is refused at once with a
        // toast.
        host.tap("player_1_tv#4");
        host.tap("阿洋");
        host.tap("player_2_tv#2");
        host.tap("阿洋");
        assertEquals("请选择正确的会员参加赛事", host.takeToasts().get(0));
        // Submit shows the same toast, and the screen stays open.
        host.type("team_name_et", "南山二队");
        host.tap("submit_btn");
        assertEquals("请选择正确的会员参加赛事", host.takeToasts().get(0));
        assertTrue(host.current() instanceof ApplyJoinMatchActivity);
    }

    @Test
    public void memberListFailureOffersARetryAndNoClosesTheScreen() throws Exception {
        // The screen opens while match 1 still exists, so the later member fetch is the first call
        // to find it missing.
        signIn(4);
        host.start(ApplyJoinMatchActivity.class, new Intent().putExtra("MatchId", 1));
        // With match 1 gone from the stub, loading the club's members fails; the server message is
        // toasted and a retry dialog opens.
        State.Match match = state().matches.remove(0);
        host.tap("select_club_tv");
        host.tap("南山大学生羽毛球社");
        assertEquals("比赛不存在", host.takeToasts().get(0));
        assertShows("获取成员信息失败请重试");
        // On the screen's own window: one without a window token throws BadTokenException on a device.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
        // Put back at index 0, so the retry finds the match and the slots load, starting with the
        // team leader row.
        state().matches.add(0, match);
        host.tap("confirm_btn");
        assertShows("[game_type_name_tv] 领队");
        // Fails the fetch again to check the other answer: declining the retry closes the sign-up
        // screen.
        state().matches.remove(0);
        host.tap("select_club_tv");
        host.tap("南山大学生羽毛球社");
        host.tap("exit_btn");
        assertFalse(host.current() instanceof ApplyJoinMatchActivity);
    }

    @Test
    public void managerCancelsATeamAndTheTeamListAndDetailReload() {
        // The organiser can open the signed-up team from the detail and cancel it; the team leaves
        // the list, and the detail reloads to 0 teams.
        signIn(1);
        detail(1);
        host.tap("club_icon_iv");
        assertShows("[team_name_tv] 天河飞羽一队");
        assertShows("[name_tv] 强哥");
        host.tap("cancel_team_btn");
        assertEquals("已取消报名", host.takeToasts().get(0));
        assertNull(host.find("天河飞羽一队"));
        host.back();
        assertShows("[progress_tv] 报名名额3,已报名队数0");
    }

    // ---- inner matches

    @Test
    public void createInnerMatchChecksEachFieldThenTheInnerListShowsIt() {
        // Role 11 lets this user create inner matches.
        signIn(2);
        host.start(MatchListActivity.class, new Intent().putExtra("MatchType", 2).putExtra("ClubId", 1).putExtra("Role", 11));
        host.tap("add_match_iv");
        host.tap("information_tv");
        assertTrue(host.current() instanceof WebActivity);
        assertShows("[title_tv] 赛制说明");
        host.back();
        // Each row gives a field, the value to enter, and the toast that submit shows while that
        // field is still empty, so the rows follow the order the screen checks them in.
        String[][] steps = {{"match_name_et", "周末内部赛", "请填写赛事名称"}, {"match_introduction_et", "俱乐部周末对抗", "请填写赛事简介"},
                {"start_time_tv", "202704100900", "请选择开始时间"}, {"end_time_tv", "202704111800", "请选择结束时间"},
                {"deadline_tv", "202704011200", "请选择报名截止时间"}, {"place_et", "天河体育中心", "请填写比赛场地"},
                {"team_total_et", "2", "请填写队伍数"}, {"team_number_et", "2", "请填写小组队伍数"}};
        for (String[] step : steps) {
            host.tap("submit_btn");
            assertEquals(step[2], host.takeToasts().get(0));
            // Time fields open a date and time dialog; "202704100900" splits into date 20270410
            // and time 900, meaning 09:00.
            if (step[0].endsWith("_tv")) {
                host.tap(step[0]);
                host.choose("date_picker", Integer.parseInt(step[1].substring(0, 8)));
                host.choose("time_picker", Integer.parseInt(step[1].substring(8)));
                host.tap("confirm_btn");
            } else if (!step[0].equals("team_number_et")) {
                host.type(step[0], step[1]);
            }
        }
        // Choosing format 1 removes the group-size field, so submit no longer asks for it.
        host.choose("game_format_sp", 1);
        assertNull(host.find("team_number_et"));
        host.choose("game_item_sp", 1);
        host.choose("match_item_sp#2", 1);
        host.choose("match_item_sp#3", 4);
        host.choose("game_item_innings_sp", 1);
        host.tap("submit_btn");
        assertEquals("创建成功", host.takeToasts().get(0));
        assertTrue(host.current() instanceof MatchListActivity);
        host.tap("周末内部赛");
        // The new match's detail sums up the chosen items and rule, and the start and end days
        // that were picked.
        assertShows("[game_item_tv] 项目:男子单打、女子单打、混合双打");
        assertShows("[game_rule_tv] 每项3局2胜，每项胜者得1分。");
        assertShows("[start_time_tv] 2027年04月10日-2027年04月11日");
    }

    @Test
    public void innerMatchSignUpHasNoStaff() {
        signIn(2);
        // Creates the inner match straight through the API; the sign-up deadline (stopTime) equals
        // the start.
        post("{\"cid\":1,\"gameName\":\"内部赛\",\"startTime\":" + START + ",\"endTime\":" + END + ",\"stopTime\":" + START
                + ",\"address\":\"天河\",\"signNum\":\"2\",\"gameType\":2,\"roundNum\":3,\"winWay\":1,\"matchList\":[1]}", true);
        // MatchId 4 is the id that this newly created match gets in the stub.
        host.start(ApplyJoinMatchActivity.class, new Intent().putExtra("MatchId", 4));
        host.tap("select_club_tv");
        host.tap("天河飞羽俱乐部");
        // An inner match's sign-up has no staff rows such as team leader.
        assertNull(host.find("领队"));
        host.tap("player_1_tv");
        host.tap("强哥");
        host.type("team_name_et", "飞羽B队");
        host.tap("submit_btn");
        assertEquals("报名成功", host.takeToasts().get(0));
    }

    // ---- the schedule

    @Test
    public void scheduleDialogChecksEachStagesTimes() {
        // Match 1 must be full before the organiser can generate its schedule.
        fillMatch1();
        signIn(1);
        detail(1);
        host.tap("generation_schedule_btn");
        // Confirms closing sign-up; the times dialog then lists a semi-final stage.
        host.tap("confirm_btn");
        assertShows("[name_tv] 半决赛");
        host.tap("confirm_btn");
        assertEquals("请填写完整", host.takeToasts().get(0));
        // Each semi-final row breaks one rule, in the same order as messages: starts 60 s before
        // the match, ends 60 s after it, starts after it ends, starts when it ends.
        long[][] semis = {{START - 60, START + 3600}, {START, END + 60}, {START + 3600, START}, {START, START}};
        String[] messages = {"的开始时间不能小于赛事开始时间", "的结束时间不能大于赛事结束时间", "的开始时间不能大于结束时间", "的开始时间和结束时间不能相同"};
        for (int i = 0; i < semis.length; i++) {
            pick("start_time_tv", semis[i][0]);
            pick("end_time_tv", semis[i][1]);
            host.tap("confirm_btn");
            assertEquals("半决赛" + messages[i], host.takeToasts().get(0));
        }
        // The semi-final start is still START from the last row, so it now runs START to START+3h.
        // The final then starts at START+2h, before the semi-final ends.
        pick("end_time_tv", START + 3 * 3600);
        pick("start_time_tv#2", START + 2 * 3600);
        pick("end_time_tv#2", END);
        host.tap("confirm_btn");
        assertEquals("决赛的开始时间不能小于上一阶段的结束时间", host.takeToasts().get(0));
        // None of the rejected attempts changed the match on the server; its status still reads 2.
        assertEquals(2, Network.getCommonApi().getMatchDetail(1).blockingFirst().result.status);
    }

    @Test
    public void generatingTheSchedulePairsTheTeamsAndTheScheduleOpensOnlyOwnSubGames() {
        fillMatch1();
        signIn(1);
        detail(1);
        // Full after fillMatch1, so the status reads full before generating.
        assertShows("[match_status_tv] 已报满");
        host.tap("generation_schedule_btn");
        assertShows("确定截止报名并生成对战表？");
        host.tap("confirm_btn");
        // Valid times: semi-final START to START+3h, then final START+4h to END.
        pick("start_time_tv", START);
        pick("end_time_tv", START + 3 * 3600);
        pick("start_time_tv#2", START + 4 * 3600);
        pick("end_time_tv#2", END);
        host.tap("confirm_btn");
        assertEquals("赛程已生成", host.takeToasts().get(0));
        // The detail reloads as under way, and the generate button is gone.
        assertShows("[match_status_tv] 进行中");
        assertNull(host.find("generation_schedule_btn"));
        host.tap("赛程及出场列表");
        assertTrue(host.current() instanceof ScheduleActivity);
        assertShows("[match_stage_tv] 半决赛");
        // Three teams in a knockout leave one semi-final with a placeholder for the team still to
        // qualify.
        assertShows("[home_team_tv] 南山二队\n[visiting_team_tv] 朝阳队");
        assertShows("[home_team_tv] 天河飞羽一队\n[visiting_team_tv] 待出线");
        // The organiser's own team is 天河飞羽一队, so only that sub-game opens its score board; another
        // pairing only toasts.
        host.tap("南山二队");
        assertEquals("对战球队选定，暂时无法查看详情", host.takeToasts().get(0));
        host.tap("天河飞羽一队");
        assertTrue(host.current() instanceof TeamScoreBoardActivity);
    }

    // ---- helpers

    private void openMatchTab() {
        // The main screen opens with prompts, which are closed before the tab is tapped.
        host.start(NewMainContainerActivity.class, null);
        closeDialogs();
        host.tap("赛事");
    }

    private void detail(int matchId) {
        host.start(MatchDetailActivity.class, new Intent().putExtra("MatchId", matchId));
    }

    /** Club 2's team for match 1, in the open sign-up screen with the club chosen. */
    private void fillClub2Team() {
        // Pairs of slot and member; #6 to #8 are the three staff slots, and the doubles item takes
        // two different members.
        String[][] picks = {{"player_1_tv", "阿洋"}, {"player_1_tv#2", "静静"}, {"player_1_tv#3", "阿洋"}, {"player_2_tv", "敏敏"},
                {"player_1_tv#6", "敏敏"}, {"player_1_tv#7", "静静"}, {"player_1_tv#8", "阿洋"}};
        for (String[] pick : picks) {
            host.tap(pick[0]);
            host.tap(pick[1]);
        }
    }

    /** Clubs 2 and 3 sign their teams up for match 1 on the server, which fills it. */
    private void fillMatch1() {
        // The three staff entries, with types 9 to 11, take user ids through String.format; the
        // trailing brace closes the whole request object.
        String staff = "\"staffList\":[{\"uid\":%d,\"type\":9},{\"uid\":%d,\"type\":10},{\"uid\":%d,\"type\":11}]}";
        // Each post is sent as the user signed in just before it: user 4 for club 2, then user 7
        // for club 3.
        signIn(4);
        post("{\"cid\":2,\"gid\":1,\"teamName\":\"南山二队\",\"playerList\":[" + players(5, 4, 5, 6) + "]," + String.format(staff, 6, 4, 5), false);
        signIn(7);
        post("{\"cid\":3,\"gid\":1,\"teamName\":\"朝阳队\",\"playerList\":[" + players(7, 9, 7, 9) + "]," + String.format(staff, 7, 9, 7), false);
    }

    private static String players(int single1, int single2, int mixed1, int mixed2) {
        // Four entries: one singles player each for types 1 and 2, then a type 5 pair sharing sort
        // "3"; sort goes out as a string.
        return String.format("{\"uid\":%d,\"type\":1,\"sort\":\"1\"},{\"uid\":%d,\"type\":2,\"sort\":\"2\"},"
                + "{\"uid\":%d,\"type\":5,\"sort\":\"3\"},{\"uid\":%d,\"type\":5,\"sort\":\"3\"}", single1, single2, mixed1, mixed2);
    }

    private static void post(String json, boolean innerMatch) {
        // Blocks until the first response and ignores it, so a refused request shows up only in
        // later assertions.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        (innerMatch ? Network.getCommonApi().createInnerMatch(body) : Network.getCommonApi().applyJoinMatch(body)).blockingFirst();
    }

    /** Turns the date and time dialog of this field to the moment (seconds) and confirms. */
    private void pick(String field, long seconds) {
        // Converts in the system zone, the same zone the pickers show, so the round trip keeps the
        // moment.
        ZonedDateTime time = Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault());
        host.tap(field);
        // Date as yyyymmdd, e.g. 10 April 2027 gives 2027*10000 + 4*100 + 10 = 20270410; time as
        // hhmm, e.g. 9:05 gives 905.
        host.choose("date_picker", time.getYear() * 10000 + time.getMonthValue() * 100 + time.getDayOfMonth());
        host.choose("time_picker", time.getHour() * 100 + time.getMinute());
        host.tap("confirm_btn");
    }

}
