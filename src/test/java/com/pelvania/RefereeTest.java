/*
 * Tests referee entry and lists, the score board, single-game results and changes, my scores and
 * notices, by driving screens through the host against the stub server. Many tests first move the
 * server into a stage through direct API calls made as a chosen user, via finalReady,
 * matchOneScheduled and ok(...), and only then open the screen. Others change stub objects found
 * by subGame and drag to refresh, to check that a screen rereads the server. Some replace
 * endpoints: route wraps a handler, failing and failedRefresh make calls fail, and server.stop
 * cuts the server entirely. Toasts are checked with contains, because the queue can hold more than
 * one at a time.
 */
package com.pelvania;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.pelvania.activity.ModifyMatchResultActivity;
import com.pelvania.activity.MyScoreActivity;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.activity.NoticeActivity;
import com.pelvania.activity.RefereeMatchListActivity;
import com.pelvania.activity.TeamScoreBoardActivity;
import com.pelvania.activity.WebActivity;
import com.pelvania.http.Network;
import com.pelvania.model.GenerationScheduleInfo;
import com.pelvania.model.ImageInfo;
import com.pelvania.model.JoinMatchMembersInfo;
import com.pelvania.model.MatchStageInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.ScoreInfo;
import com.pelvania.model.SingleMatchTypeInfo;
import com.pelvania.model.UploadMatchResultInfo;
import com.pelvania.stub.State;
import com.pelvania.view.adapter.InputScoreItemAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Referees, score boards, single games, results, my scores and notices, on the seeded league:
 * match 2's group sub-game 1 (南山大学生队, leader 静静, against 天河飞羽队, leader 小娜; referee
 * 飞羽) is under way, its game 1 waiting for 小娜 to confirm 静静's result, game 2 without one; its
 * final (sub-game 2) waits for both teams.
 */
public class RefereeTest extends AppTestCase {

    // ---- the referee's entry and lists ----

    @Test
    public void refereeEntryFollowsTheProfilesRole() {
        // The profile's referee entry depends on the user: user 3 is offered the application, user
        // 5's is pending, and user 1 goes to the referee list.
        openProfile(3);
        host.tap("我是裁判");
        assertShows("申请成为裁判");
        openProfile(5);
        host.tap("我是裁判");
        assertTrue(host.takeToasts().contains("你已经提交申请，请等待审核"));
        openProfile(1);
        host.tap("我是裁判");
        assertTrue(host.current() instanceof RefereeMatchListActivity);
    }

    @Test
    public void refereeListsHisSubGamesPerStatusTabAndOpensTheirBoards() {
        signIn(1);
        host.start(RefereeMatchListActivity.class, null);
        // The default tab lists the final, whose teams have not qualified yet; the under-way tab
        // leaves it out.
        assertShows("待出线 VS 待出线");
        host.tap("进行中");
        assertFalse(host.screen().contains("待出线 VS 待出线"));
        host.tap("南山大学生队 VS 天河飞羽队");
        assertTrue(host.current() instanceof TeamScoreBoardActivity);
        assertShows("[visiting_player_1_name_tv] 强哥");
    }

    // ---- the score board ----

    @Test
    public void refereeChangesTimeAndPlaceBeforeTheStartAfterItsChecks() {
        // The referee edits venue, court and date; the checks run in that order, and a single
        // space counts as an empty venue.
        signIn(1);
        openBoard(2);
        host.tap("modify_btn");
        host.type("address_et", " ");
        host.tap("confirm_btn");
        assertTrue(host.takeToasts().contains("场馆不能为空"));
        host.type("address_et", "深圳湾体育中心");
        host.tap("confirm_btn");
        assertTrue(host.takeToasts().contains("场地不能为空"));
        host.tap("date_tv");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December; the board then shows 12月20日.
        picker.updateDate(2026, 11, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        host.type("place_et", "5");
        host.tap("confirm_btn");
        assertShows("[start_time_tv] 2026年12月20日 02:00");
        // Reopening the edit form shows the saved values, so they came back from the server.
        host.tap("modify_btn");
        assertShows("[address_et] 深圳湾体育中心");
        assertShows("[place_et] 5");
    }

    @Test
    public void refereeStartsTheMatchWithAPhotoOfBothTeams() {
        finalReady();
        signIn(1);
        openBoard(2);
        host.tap("start_btn");
        host.tap("确定");
        host.photo();
        assertTrue(host.takeToasts().contains("比赛已开始"));
        assertShows("[game_status_tv] 进行中");
    }

    @Test
    public void memberComplainsAboutAFinishedSubGame() {
        // A member can complain about a finished sub-game; content_et takes the contact phone
        // number, and an empty one is refused.
        signIn(2);
        openBoard(3);
        host.tap("complaint_btn");
        host.tap("confirm_btn");
        assertTrue(host.takeToasts().contains("手机号码不能为空"));
        host.tap("complaint_btn");
        host.type("content_et", "13900000000");
        host.tap("confirm_btn");
        assertTrue(host.takeToasts().contains("申诉已提交，工作人员会尽快与您联系"));
    }

    // ---- a single game ----

    @Test
    public void leaderChangesAPlayerForABackupOrAForeignAidOnceConfirmed() {
        // Needs match 1 scheduled with 南山一队, whose women's singles player can then be swapped.
        matchOneScheduled();
        signIn(4);
        openBoard(5);
        host.tap("女子单打");
        host.tap("visiting_change_player_tv");
        host.tap("backup_btn");
        host.tap("敏敏");
        // Cancelling the confirmation keeps the player; picking again and confirming swaps in the
        // backup.
        host.tap("取消");
        host.tap("敏敏");
        assertShows("确定更换敏敏主力?");
        host.tap("确定");
        assertTrue(host.takeToasts().contains("更换成功"));
        assertShows("[visiting_player_1_name_tv] 敏敏");
        host.tap("visiting_change_player_tv");
        host.tap("foreign_aid_btn");
        // Searching for a foreign aid needs a phone number first; the number then finds the member
        // to swap in.
        host.tap("search_tv");
        assertTrue(host.takeToasts().contains("请输入手机号码"));
        host.type("search_et", "13800000009");
        host.tap("search_tv");
        host.tap("小美");
        host.tap("确定");
        assertTrue(host.takeToasts().contains("更换成功"));
        assertShows("[visiting_player_1_name_tv] 小美");
    }

    @Test
    public void leaderEntersAResultAfterTheScoreWinnerAndPhotoChecks() {
        signIn(2);
        openBoard(1);
        host.tap("女子单打");
        host.tap("recording_match_result_btn");
        host.type("home_team_score_et#1", "15");
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("请填写完整的比分"));
        // A game goes to the higher score, by one point too; equal scores give it to neither side.
        score(21, 21, 21, 19);
        addPhoto(1, "take_photo_tv");
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("请填写完整比分，当前比分不能分出胜负"));
        // The photo is removed and 21:20 wins by one point, so the next refusal is only about the
        // missing photo.
        host.tap("delete_image_1_iv");
        score(21, 20, 21, 19);
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("请至少上传一张比赛图片"));
        addPhoto(1, "take_photo_tv");
        // One photo from the camera, one from the gallery, plus a changed court; both photos must
        // reach the server.
        addPhoto(2, "selet_photo_tv");
        host.tap("change_place_tv");
        host.type("content_et", "南山体育馆二号馆");
        host.tap("confirm_btn");
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("比分已提交，待对方领队确认"));
        assertShows("[recording_match_result_btn] 已录入比分，待对方领队录入确认");
        assertShows("[place_tv] 南山体育馆二号馆");
        assertEquals(2, ok(Network.getCommonApi().getMatchResult(2)).imageList.size());
    }

    @Test
    public void leaderAppealsTheOtherSidesResultAndTheRefereeModifiesIt() {
        signIn(2);
        openBoard(1);
        host.tap("男子单打");
        host.tap("recording_match_result_btn");
        // The other leader's result is shown for confirmation; appealing sends it to the referee.
        assertShows("获胜队伍：南山大学生队 第1局比分：21:15 第2局比分：19:21 第3局比分：21:18");
        host.tap("申诉");
        assertTrue(host.takeToasts().contains("已申诉，请等待裁判处理"));
        signIn(1);
        openBoard(1);
        assertShows("申诉中");
        host.tap("男子单打");
        host.tap("modify_score_btn");
        assertTrue(host.current() instanceof ModifyMatchResultActivity);
        assertShows("[home_team_score_et] 21");
        // A half-filled game is refused; clearing both scores of game 3 drops it, so only games 1
        // and 2 remain.
        host.type("visiting_team_score_et#3", "");
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("请填写完整的比分"));
        host.type("home_team_score_et#3", "");
        host.type("home_team_score_et#2", "21");
        host.type("visiting_team_score_et#2", "19");
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("比分已修改"));
        assertShows("[score_tv] 21:15 21:19");
    }

    @Test
    public void refereeModifyingAgainAfterAFailedSubmitUploadsTheChangedPhoto() throws Exception {
        signIn(2);
        // Confirmed through the API first, so the referee's modify button is offered.
        ok(Network.getCommonApi().confirmMatchResult(1, 2));
        signIn(1);
        openBoard(1);
        host.tap("男子单打");
        host.tap("modify_score_btn");
        int[] uploads = {0};
        // Counts uploads and passes each request on to the real handler, so the server still
        // stores the file.
        route("upload/upload_file", real -> request -> {
            uploads[0]++;
            return real.handle(request);
        });
        addPhoto(1, "take_photo_tv");
        // Only the result update fails; the photo upload before it has already gone through once.
        Runnable restore = failing("game/updateresult");
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("服务器维护中"));
        restore.run();
        host.tap("delete_image_1_iv");
        addPhoto(1, "selet_photo_tv");
        // After the photo is replaced, the second submit must upload the new photo instead of
        // reusing the earlier upload, hence two uploads.
        host.tap("submit_btn");
        assertTrue(host.takeToasts().contains("比分已修改"));
        assertEquals(2, uploads[0]);
    }

    @Test
    public void scoreRowsHandedBackToTheirAdapterStay() {
        InputScoreItemAdapter adapter = new InputScoreItemAdapter();
        adapter.setItems(3);
        // Handing the adapter its own list back must leave all three rows in place.
        adapter.setItems(adapter.getList());
        assertEquals(3, adapter.getItemCount());
    }

    // ---- a single game's detail follows the server on each reload ----

    @Test
    public void gameStartedWhileItsDetailIsOpenOffersTheResultEntry() throws Exception {
        // Changes the stub directly; the open detail only picks this up on its pull-to-refresh.
        subGame(1).status = 1;
        signIn(2);
        openBoard(1);
        host.tap("女子单打");
        assertNull(host.find("recording_match_result_btn"));
        subGame(1).status = 2;
        host.drag("refresh", 300);
        assertNotNull(host.find("recording_match_result_btn"));
    }

    @Test
    public void resultPhotosRemovedOnTheServerLeaveTheDetailToo() throws Exception {
        signIn(2);
        // Confirmed first, then a photo is added to game 1's stored result in the stub before the
        // board opens.
        ok(Network.getCommonApi().confirmMatchResult(1, 1));
        List<String> images = subGame(1).games.get(0).result.images;
        images.add("photo.png");
        openBoard(1);
        host.tap("男子单打");
        View grid = host.current().findViewById(R.id.grid_rv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Emptying the list on the server must hide the photo grid on the next refresh, not keep
        // the old photos.
        images.clear();
        host.drag("refresh", 300);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void refereeListAfterAFailedRefreshLoadsTheNextPageNotTheLastAgain() throws Exception {
        // Adds 20 sub-games refereed by user 1 to the first stage of the second stub match, on top
        // of the seeded ones.
        for (int i = 0; i < 20; i++) {
            State.SubGame more = new State.SubGame();
            more.id = 100 + i;
            more.referee = 1;
            state().matches.get(1).stages.get(0).subGames.add(more);
        }
        signIn(1);
        host.start(RefereeMatchListActivity.class, null);
        RecyclerView list = (RecyclerView) host.find("can_content_view");
        loadMore(list);
        assertEquals(20, list.getAdapter().getItemCount());
        // After a failed refresh, the next load-more must continue from the pages already shown;
        // 22 items means no page came twice.
        failedRefresh("game/refereegamelist");
        loadMore(list);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    // ---- my scores ----

    @Test
    public void myScoresShowOpenAndInnerScoresAndTheRules() {
        signIn(2);
        host.start(MyScoreActivity.class, null);
        // Open-match scores show a ranking and rows by stage and item; the inner tab lists scores
        // by club.
        assertShows("[ranking_tv] 我的排名:2");
        assertShows("[match_type_and_sequence_tv] 决赛 女子单打");
        host.tap("内部赛积分");
        assertShows("天河飞羽俱乐部");
        assertShows("[score_tv] 0");
        host.tap("introduction_iv");
        assertTrue(host.current() instanceof WebActivity);
        assertShows("[title_tv] 积分规则");
    }

    @Test
    public void innerScoresTellWhenThereIsNoClubOrTheClubsFailToLoad() {
        signIn(9);
        // Leaving the only club makes the inner tab say so instead of showing an empty list.
        ok(Network.getCommonApi().quitClub(3));
        host.start(MyScoreActivity.class, null);
        host.tap("内部赛积分");
        assertShows("[loading_tv] 您还没加入任何俱乐部");
        // With the server stopped, loading the clubs fails; declining the retry leaves a failure
        // text in the inner tab.
        server.stop();
        host.start(MyScoreActivity.class, null);
        assertShows("获取俱乐部列表失败,是否重试?");
        host.tap("取消");
        host.tap("内部赛积分");
        assertShows("[loading_tv] 获取俱乐部失败");
    }

    // ---- notices ----

    @Test
    public void noticesFromTheMainScreenListApplicantsAndResultsToConfirm() {
        signIn(2);
        host.start(NewMainContainerActivity.class, null);
        // The main screen can raise several prompts; each one before the pending-work prompt is
        // dismissed.
        while (host.find("你有待处理的事务，是否去处理？") == null) {
            host.tap("取消");
        }
        host.tap("确定");
        // Confirming opens the notices, and closeDialogs clears anything still open.
        closeDialogs();
        assertTrue(host.current() instanceof NoticeActivity);
        host.tap("阿洋");
        assertShows("[name_tv] 刘洋");
        host.back();
        host.tap("成绩确认");
        // Agreeing to a result in the confirmation tab removes it from the list.
        host.tap("小组赛 男子单打");
        assertShows("获胜队伍：南山大学生队");
        host.tap("同意");
        assertTrue(host.takeToasts().contains("已确认比赛结果"));
        assertFalse(host.screen().contains("小组赛 男子单打"));
    }

    // ---- screens and setup ----

    /** The main screen's profile tab, signed in as user, its prompts closed. */
    private void openProfile(int user) {
        signIn(user);
        host.start(NewMainContainerActivity.class, null);
        closeDialogs();
        host.tap("我的");
    }

    /** The score board of a sub-game, as the referee list or the schedule opens it. */
    private void openBoard(int subGame) {
        host.start(TeamScoreBoardActivity.class, new Intent().putExtra("StageMatchId", subGame));
        // The board loads asynchronously; the home team's label shows once the data has arrived.
        assertTrue(host.waitFor(() -> host.find("home_team_tv") != null));
    }

    /** Fills the first score rows of the result screen: home, visiting, home, visiting… */
    private void score(int... scores) {
        for (int i = 0; i < scores.length; i++) {
            // Even indexes go to home and odd to visiting, one row per pair: score(21, 20, 21, 19)
            // fills row 1 with 21:20 and row 2 with 21:19.
            host.type((i % 2 == 0 ? "home" : "visiting") + "_team_score_et#" + (i / 2 + 1), String.valueOf(scores[i]));
        }
    }

    /** A photo into a slot of the result screen, from the camera (take_photo_tv) or the gallery (selet_photo_tv). */
    private void addPhoto(int slot, String from) {
        host.tap("match_result_image_" + slot + "_iv");
        // The slot opens a chooser; the host then delivers a picture for either source.
        host.tap(from);
        host.photo();
    }

    private State.SubGame subGame(int id) throws ReflectiveOperationException {
        // Searches every match and stage for the id and returns the live stub object, so changes
        // to it show up in later server responses.
        for (State.Match match : state().matches) {
            for (State.Stage stage : match.stages) {
                for (State.SubGame subGame : stage.subGames) {
                    if (subGame.id == id) {
                        return subGame;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no sub-game " + id);
    }

    private static <T> T ok(Flowable<ResponseInfo<T>> call) {
        // Waits for the first response and returns its payload only.
        return call.blockingFirst().result;
    }

    private static RequestBody json(Object body) {
        // Serialises the model with Gson and sends it as a UTF-8 JSON body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }

    /**
     * Match 2's group stage played out (小娜 confirms game 1 and wins game 2, 静静 confirms it): its
     * final, sub-game 2 refereed by 飞羽, is 天河飞羽队 against 南山大学生队 and not started.
     */
    private void finalReady() {
        signIn(2);
        ok(Network.getCommonApi().confirmMatchResult(1, 1));
        UploadMatchResultInfo result = new UploadMatchResultInfo();
        result.matchId = 2;
        // Game 2 is entered by the home leader at 15:21 and 18:21, so the visiting team wins both
        // games; the photo meets the one-photo rule.
        for (int[] inning : new int[][]{{15, 21}, {18, 21}}) {
            result.teamScore1.add(scoreInfo(inning[0]));
            result.teamScore2.add(scoreInfo(inning[1]));
        }
        ImageInfo photo = new ImageInfo();
        photo.image = "photo.png";
        result.imageList.add(photo);
        ok(Network.getCommonApi().uploadMatchResult(json(result)));
        signIn(4);
        // User 4 confirms the second result, which completes the group sub-game.
        ok(Network.getCommonApi().confirmMatchResult(2, 1));
    }

    private static ScoreInfo scoreInfo(int score) {
        ScoreInfo info = new ScoreInfo();
        // Scores travel as strings.
        info.score = String.valueOf(score);
        return info;
    }

    /**
     * 静静 signs 南山一队 up for match 1 (阿洋 男子单打, 静静 女子单打, both 混合双打, 敏敏 女子增补) and
     * 飞羽 closes sign-up: its final, sub-game 5 refereed by 黄哨, is 天河飞羽一队 against 南山一队,
     * not started.
     */
    private void matchOneScheduled() {
        signIn(4);
        // Built as a model and sent through json, unlike MatchTest's hand-written JSON.
        JoinMatchMembersInfo team = new JoinMatchMembersInfo();
        team.cid = 2;
        team.gid = 1;
        team.teamName = "南山一队";
        team.playerList.add(slot(5, 1, "男子单打", "1"));
        team.playerList.add(slot(4, 2, "女子单打", "2"));
        team.playerList.add(slot(5, 5, "混合双打", "3"));
        team.playerList.add(slot(4, 5, "混合双打", "3"));
        // Backup and staff slots carry no sort.
        team.backupList.add(slot(6, 8, "女子增补", null));
        team.staffList.add(slot(6, 9, "领队", null));
        team.staffList.add(slot(4, 10, "教练", null));
        team.staffList.add(slot(5, 11, "医护", null));
        ok(Network.getCommonApi().applyJoinMatch(json(team)));
        signIn(1);
        MatchStageInfo stage = new MatchStageInfo();
        stage.name = "决赛";
        // Stage times are epoch seconds as strings; this single stage is the final.
        stage.startTime = "1805533200";
        stage.endTime = "1805619600";
        GenerationScheduleInfo schedule = new GenerationScheduleInfo();
        schedule.gid = 1;
        schedule.timeList = Collections.singletonList(stage);
        ok(Network.getCommonApi().generationSchedule(json(schedule)));
    }

    private static SingleMatchTypeInfo slot(int uid, int type, String name, String sort) {
        // Fills a slot as the lists above need it: member, slot type, label, and order.
        SingleMatchTypeInfo slot = new SingleMatchTypeInfo();
        slot.uid = uid;
        slot.type = type;
        slot.name = name;
        slot.sort = sort;
        return slot;
    }
}
