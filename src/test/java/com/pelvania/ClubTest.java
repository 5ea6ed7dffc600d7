/*
 * Drives the club screens end to end through the test host: the club tab's category and area
 * filters, paging, search, the login gate on creating, my clubs, the create-club form and its
 * field checks, the detail screen for visitors, applicants, members and the creator, editing, and
 * the review of applicants. Tests act by tapping, typing, choosing and dragging. They then check
 * the screen text, the toasts, or the server data read back with blocking calls on
 * Network.getCommonApi(). The helpers at the end open screens, read a member's identity, drag
 * wheel pickers by whole rows, and answer the system photo pick and crop screens.
 */
package com.pelvania;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.pelvania.activity.ClubDetailActivity;
import com.pelvania.activity.ClubMemberListActivity;
import com.pelvania.activity.CreateClubActivity;
import com.pelvania.activity.CreateInnerMatchActivity;
import com.pelvania.activity.LoginActivity;
import com.pelvania.activity.MatchListActivity;
import com.pelvania.activity.MedalListActivity;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.activity.NoticeActivity;
import com.pelvania.http.Network;
import com.pelvania.model.ClubDetailInfo;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club tab, search, creating and editing a club, its detail screen, joining and
 * quitting, members and the review of applicants, and my clubs.
 */
public class ClubTest extends AppTestCase {

    // ---- club tab, search, my clubs

    @Test
    public void clubTabListsClubsPerCategoryAndChosenArea() {
        openClubTab();
        assertShows("天河飞羽俱乐部");
        assertShows("浦东羽毛球俱乐部");
        // The category tab narrows the list to matching clubs, and "全部" brings all of them back
        // before the area is chosen.
        host.tap("大学生");
        assertShows("南山大学生羽毛球社");
        assertFalse(host.screen().contains("天河飞羽俱乐部"));
        host.tap("全部");
        host.tap("area_tv");
        // Spinner positions are indexes into the area lists: city 1 and then area 3 give the label
        // "广州市天河区" checked below.
        host.choose("city_sp", 1);
        host.choose("area_sp", 3);
        host.tap("confirm_btn");
        assertShows("[area_tv] 广州市天河区");
        assertShows("天河飞羽俱乐部");
        assertFalse(host.screen().contains("南山大学生羽毛球社"));
        // Tapping a row by its text opens that club's detail screen.
        host.tap("天河飞羽俱乐部");
        assertShows("[club_name_tv] 天河飞羽俱乐部");
    }

    @Test
    public void clubListPullsToRefreshAndLoadsTheNextPage() {
        openClubTab();
        signIn(3);
        // The clubs are created through the API, not the screen, so the open list shows none of
        // them until it is refreshed.
        for (int i = 1; i <= 7; i++) {
            // Each create sends an empty image part and a JSON data part with the name and type 1,
            // and blockingFirst waits for it to finish.
            Network.getCommonApi().crateClub(MultipartBody.Part.createFormData("image", "i.png", RequestBody.create(null, new byte[0])),
                    MultipartBody.Part.createFormData("data", "i.png", RequestBody.create(MediaType.parse("application/json"),
                            "{\"clubName\":\"新社" + i + "\",\"type\":1}"))).blockingFirst();
        }
        assertFalse(host.screen().contains("新社1"));
        // A positive drag pulls down to refresh: the first page reaches 新社6 but not 新社7.
        host.drag("refresh", 300);
        assertShows("新社6");
        assertFalse(host.screen().contains("新社7"));
        // A negative drag pushes the list up past its end, and that load-more brings 新社7.
        host.drag("refresh", -300);
        assertShows("新社7");
    }

    @Test
    public void searchClubChecksTheKeywordThenFindsByName() {
        openClubTab();
        host.tap("search_iv");
        // Searching with an empty keyword is turned down with a toast, and takeToasts hands back
        // the toasts shown so far.
        host.tap("search_tv");
        assertEquals("关键词不能为空", host.takeToasts().get(0));
        host.type("search_et", "名人");
        host.tap("search_tv");
        assertShows("朝阳名人羽毛球会");
        assertFalse(host.screen().contains("天河飞羽俱乐部"));
        host.tap("朝阳名人羽毛球会");
        assertShows("[club_name_tv] 朝阳名人羽毛球会");
    }

    @Test
    public void plusOpensLoginWithoutASessionElseCreateClub() {
        openClubTab();
        // Without a session the plus button opens login. After signing in there, the same button
        // opens the create form.
        host.tap("add_iv");
        assertTrue(host.current() instanceof LoginActivity);
        host.type("mobile_et", "13800000003");
        host.type("pw_et", "123456");
        host.tap("login_btn");
        host.tap("add_iv");
        assertTrue(host.current() instanceof CreateClubActivity);
    }

    @Test
    public void myClubsListsOnlyClubsIBelongTo() {
        signIn(5);
        host.start(NewMainContainerActivity.class, null);
        // Taps the cancel choice that appears when the main screen starts, which uncovers the
        // tabs.
        host.tap("取消");
        host.tap("我的");
        host.tap("我的俱乐部");
        assertShows("[title_tv] 我的俱乐部");
        assertShows("南山大学生羽毛球社");
        // Only clubs the signed-in user belongs to are listed, so a club they have not joined
        // stays off the screen.
        assertFalse(host.screen().contains("天河飞羽俱乐部"));
        host.tap("南山大学生羽毛球社");
        assertShows("[club_name_tv] 南山大学生羽毛球社");
    }

    // ---- create a club

    @Test
    public void createClubStoresItWithItsVenueTimeAndCreator() throws IOException {
        signIn(3);
        CreateClubActivity screen = host.start(CreateClubActivity.class, null);
        // The area is chosen first; the add button is only awaited after this choice, while the
        // venues load.
        host.choose("area_sp", 2);
        // The venues load behind a progress dialog; a cold first call can outlast the host's quiet wait.
        assertTrue(host.waitFor(() -> host.find("add_btn") != null));
        host.tap("add_btn");
        host.tap("show_place_list_tv");
        assertShows("天河体育中心羽毛球馆");
        host.tap("天河羽毛球训练基地");
        host.tap("action_time_tv");
        // The wheels are moved from their first rows: 2 rows on the week wheel and 19 and 21 on
        // the hour wheels give "周三 19:00-21:00".
        drag("week_wheel_view", 2);
        drag("start_hour_wv", 19);
        drag("end_hour_wv", 21);
        host.tap("confirm_btn");
        assertShows("[action_time_tv] 周三 19:00-21:00");
        // The icon comes from the gallery path, which the helper answers with a content uri and a
        // cropped file.
        choosePhoto(screen, "selet_photo_tv");
        host.type("club_name_et", "珠江羽球会");
        host.type("mobile_et", "13900000000");
        host.type("club_introduction_et", "珠江边的羽毛球会");
        // Type spinner position 2 is stored as type 3, as the check on found.type shows.
        host.choose("club_type_sp", 2);
        host.tap("submit_btn");
        // A successful submit toasts and finishes the form.
        assertEquals("创建成功", host.takeToasts().get(0));
        assertTrue(screen.isFinishing());

        // The club is read back by searching for its name on page "1", and then its detail is
        // fetched by id.
        ClubInfo found = Network.getCommonApi().searchClubList(ImmutableMap.of("kw", "珠江羽球会", "p", "1")).blockingFirst().result.clubList.get(0);
        assertEquals(3, found.type);
        ClubDetailInfo club = Network.getCommonApi().getClubDetail(found.id).blockingFirst().result;
        // The creator's identity in the new club is 10.
        assertEquals(10, club.identity);
        assertEquals("珠江边的羽毛球会", club.introduction);
        // The area chosen at position 2 is saved as area id 440106, and the chosen venue and time
        // form the first activity entry.
        assertEquals(440106, club.areaId);
        assertEquals("天河羽毛球训练基地", club.activityList.get(0).playPlace);
        assertEquals("周三 19:00-21:00", club.activityList.get(0).playTime);
        assertFalse(club.image.isEmpty());
    }

    @Test
    public void createClubChecksEachFieldInTurn() throws IOException {
        signIn(3);
        CreateClubActivity screen = host.start(CreateClubActivity.class, null);
        // A photo whose crop is left chooses no icon.
        host.tap("club_icon_iv");
        host.tap("take_photo_tv");
        // The first result answers the camera and the second cancels the crop, so no icon is set
        // and the first submit still asks for one.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // settle runs the posted work, and takeToasts clears any toast from the photo step so that
        // the loop reads only submit toasts.
        host.settle();
        host.takeToasts();
        // The messages follow the order in which the form checks its fields. After each failed
        // submit the switch fills the field just reported, so the next submit fails on the next
        // check.
        String[] messages = {"请选择俱乐部图标", "请填写俱乐部名字", "请填写俱乐部简介", "请填写联系手机",
                "活动场馆和活动时间至少要添加一项", "活动场馆不能为空", "活动时间不能为空"};
        for (int i = 0; i < messages.length; i++) {
            host.tap("submit_btn");
            assertEquals(messages[i], host.takeToasts().get(0));
            switch (i) {
                case 0: choosePhoto(screen, "take_photo_tv"); break;
                case 1: host.type("club_name_et", "新社"); break;
                case 2: host.type("club_introduction_et", "简介"); break;
                case 3: host.type("mobile_et", "13900000000"); break;
                // Adding a blank venue row passes the at-least-one check but leaves place and time
                // empty.
                case 4: host.tap("add_btn"); break;
                case 5: host.type("action_place_et", "自家球馆"); break;
                // The last message, time missing, is never answered, so no submit goes through.
                default: break;
            }
        }
        // Every submit failed, so the form is still open.
        assertFalse(screen.isFinishing());
        // Two quick taps on a row's delete, the second before the list is laid out again, delete one row.
        host.tap("add_btn");
        View delete = host.find("delete_iv");
        delete.performClick();
        delete.performClick();
        host.settle();
        // Two rows existed before the double tap; one delete_iv remaining and no second one proves
        // only one row was removed.
        assertTrue(host.find("delete_iv") != null && host.find("delete_iv#2") == null);
    }

    @Test
    public void noticeListsEndEachLoadMore() {
        signIn(2);
        host.start(NoticeActivity.class, null);
        // A negative drag loads more; once a list has ended, its loading text must not stay on
        // screen.
        host.drag("refresh", -300);
        assertFalse(host.screen().contains("正在加载"));
        host.tap("成绩确认");
        host.drag("refresh", -300);
        assertFalse(host.screen().contains("正在加载"));
    }

    // ---- club detail

    @Test
    public void visitorSeesFiguresActivitiesIntroductionAndMedals() {
        openClub(1);
        assertShows("[club_name_tv] 天河飞羽俱乐部");
        assertShows("[score_tv] 积分:");
        assertShows("[action_place_tv] 天河体育中心羽毛球馆");
        assertShows("[apply_join_btn] 申请加入");
        // A visitor gets neither quit nor modify, and no inner match entry.
        assertNull(host.find("quit_btn"));
        assertNull(host.find("modify_btn"));
        assertNull(host.find("内部比赛"));
        // The introduction opens its own view with the full text, and back returns to the detail.
        host.tap("introduction_layout");
        assertShows("天河区的业余羽毛球俱乐部");
        host.back();
        host.tap("medal_layout");
        assertTrue(host.current() instanceof MedalListActivity);
    }

    @Test
    public void applyingNeedsLoginThenWaitsForReview() {
        openClub(1);
        host.tap("apply_join_btn");
        // Applying without a session goes to login; after signing in, the same tap opens the
        // application form.
        assertTrue(host.current() instanceof LoginActivity);
        host.type("mobile_et", "13800000006");
        host.type("pw_et", "123456");
        host.tap("login_btn");
        host.tap("apply_join_btn");
        host.choose("position_sp", 2);
        host.tap("submit_btn");
        assertEquals("申请已提交，请等待审核", host.takeToasts().get(0));
        // After the application the club's isJoin is 2, and the reopened detail shows the
        // pending-review label on the button.
        assertEquals(2, Network.getCommonApi().getClubDetail(1).blockingFirst().result.isJoin);
        openClub(1);
        assertShows("[apply_join_btn] 已申请加入，待审核");
    }

    @Test
    public void creatorGetsModifyInnerMatchesAndNoQuit() {
        signIn(1);
        openClub(1);
        assertShows("[modify_btn] 修改");
        assertNull(host.find("quit_btn"));
        assertNull(host.find("apply_join_btn"));
        // The creator can open the inner match form, the club's match list and the inner match
        // list, going back between them.
        host.tap("create_inner_match_layout");
        assertTrue(host.current() instanceof CreateInnerMatchActivity);
        host.back();
        host.tap("join_match_layout");
        assertTrue(host.current() instanceof MatchListActivity);
        assertShows("俱乐部参与的比赛");
        host.back();
        host.tap("inner_match_layout");
        assertShows("[title_tv] 内部比赛");
    }

    @Test
    public void memberHasNoPermissionToManageAndCanQuit() {
        signIn(3);
        ClubDetailActivity screen = openClub(1);
        host.tap("create_inner_match_layout");
        assertEquals("您没有权限创建内部比赛", host.takeToasts().get(0));
        // The modify button is clicked on the view itself, not found through the host, and settle
        // runs what the click posts so that its toast can be read.
        screen.findViewById(R.id.modify_btn).performClick();
        host.settle();
        assertEquals("您没有权限修改比赛", host.takeToasts().get(0));
        // Quitting asks for confirmation first, and afterwards the button offers to apply again.
        host.tap("quit_btn");
        assertShows("确定退出本俱乐部？");
        host.tap("confirm_btn");
        assertEquals("退出成功", host.takeToasts().get(0));
        assertShows("[apply_join_btn] 申请加入");
        assertNull(host.find("quit_btn"));
    }

    // ---- edit a club

    @Test
    public void managerEditsTheClubFromItsPrefilledForm() {
        signIn(4);
        openClub(2);
        host.tap("modify_btn");
        // The form comes prefilled with the club's province, city, area and venue.
        assertShows("广东省\n深圳市\n南山区\n[action_place_et] 南山文体中心羽毛球馆");
        assertShows("[action_time_tv] 每周日 14:00-17:00");
        // A single space counts as an empty introduction.
        host.type("club_introduction_et", " ");
        host.tap("submit_btn");
        assertEquals("请填写俱乐部简介", host.takeToasts().get(0));
        host.type("club_introduction_et", "改过的简介");
        // Deleting the only activity row triggers the at-least-one check.
        host.tap("delete_iv");
        host.tap("submit_btn");
        assertEquals("活动场馆和活动时间至少要添加一项", host.takeToasts().get(0));
        host.tap("add_btn");
        host.tap("submit_btn");
        assertEquals("活动场馆不能为空", host.takeToasts().get(0));
        host.type("action_place_et", "天河羽毛球训练基地");
        host.tap("submit_btn");
        assertEquals("活动时间不能为空", host.takeToasts().get(0));
        // Confirming the time picker without moving it keeps each wheel's first row, saved as "周一
        // 00:00-00:00".
        host.tap("action_time_tv");
        host.tap("confirm_btn");
        host.tap("submit_btn");
        assertEquals("修改成功", host.takeToasts().get(0));
        // A successful edit returns to the detail screen.
        assertTrue(host.current() instanceof ClubDetailActivity);

        ClubDetailInfo club = Network.getCommonApi().getClubDetail(2).blockingFirst().result;
        assertEquals("改过的简介", club.introduction);
        // The city and area ids keep their prefilled values because the area spinners were never
        // changed, and only the one new activity is stored.
        assertEquals(440300, club.cityId);
        assertEquals(440305, club.areaId);
        assertEquals(1, club.activityList.size());
        assertEquals("周一 00:00-00:00", club.activityList.get(0).playTime);
    }

    // ---- members and their review

    @Test
    public void membersSplitIntoManagersAndOthersAndOpenTheirDetail() {
        signIn(3);
        openClub(1);
        host.tap("head_iv");
        assertTrue(host.current() instanceof ClubMemberListActivity);
        String screen = host.screen();
        // 小娜 is listed before 强哥 and shown as a manager, while the applicant 阿洋 is not listed for
        // a plain member.
        assertTrue(screen, screen.indexOf("小娜") < screen.indexOf("强哥"));
        assertShows("[role_tv] 管理员");
        assertFalse(screen.contains("阿洋"));
        host.tap("强哥");
        assertShows("[name_tv] 王强");
        // A member's detail shows the inner score ranking section.
        assertTrue(host.current().findViewById(R.id.inner_score_ranking_layout).isShown());
    }

    @Test
    public void memberSearchNeedsALoadedList() {
        // Club 99 does not exist, so loading fails with a toast and the list stays empty, and the
        // search refuses to open.
        host.start(ClubMemberListActivity.class, new Intent().putExtra("ClubId", 99));
        assertEquals("俱乐部不存在", host.takeToasts().get(0));
        host.tap("search_iv");
        assertEquals("成员列表为空，无法进行探索", host.takeToasts().get(0));
    }

    @Test
    public void managerPassesAnApplicantFromTheMemberList() {
        signIn(1);
        openClub(1);
        host.tap("head_iv");
        host.tap("阿洋");
        // An applicant opened from the member list shows the unreviewed role and the pass button.
        assertShows("[role_tv] 未审核");
        assertShows("[name_tv] 刘洋");
        host.tap("pass_btn");
        assertEquals("已通过", host.takeToasts().get(0));
        // Once passed, the pass button is gone.
        assertNull(host.find("pass_btn"));
        // Two backs return to the club, and reopening the member list shows 阿洋 as an ordinary
        // member.
        host.back();
        host.back();
        host.tap("head_iv");
        assertShows("[name_tv] 阿洋\n[role_tv] 会员");
    }

    @Test
    public void managerFindsAndRefusesAnApplicantBySearch() {
        signIn(8);
        openClub(4);
        host.tap("head_iv");
        host.tap("search_iv");
        host.tap("search_tv");
        assertEquals("关键词不能为空", host.takeToasts().get(0));
        host.type("search_et", "敏");
        host.tap("search_tv");
        // A keyword that matches no one toasts and leaves no 敏敏 row, so the second search for 敏
        // has to bring it back.
        host.type("search_et", "没有这人");
        host.tap("search_tv");
        assertEquals("没有找到此成员", host.takeToasts().get(0));
        assertNull(host.find("敏敏"));
        host.type("search_et", "敏");
        host.tap("search_tv");
        host.tap("敏敏");
        assertShows("[name_tv] 赵敏");
        host.tap("refuse_btn");
        assertEquals("已拒绝", host.takeToasts().get(0));
        assertNull(host.find("refuse_btn"));
        // After the refusal the server no longer lists 敏敏, so identityOf returns -1.
        assertEquals(-1, identityOf(4, "敏敏"));
    }

    // ---- helpers

    private void openClubTab() {
        // Starts the main screen, dismisses its start choice with cancel, and switches to the club
        // tab.
        host.start(NewMainContainerActivity.class, null);
        host.tap("取消");
        host.tap("俱乐部");
    }

    private ClubDetailActivity openClub(int cid) {
        // The club id travels in the "ClubId" extra, the same key the member list screen reads.
        return host.start(ClubDetailActivity.class, new Intent().putExtra("ClubId", cid));
    }

    /** The member's identity in the club as the server now tells it, or -1 when not listed. */
    private static int identityOf(int cid, String nickName) {
        // Fetches the member list synchronously and returns the identity of the first member whose
        // nickname matches.
        for (MemberInfo member : Network.getCommonApi().getClubMemberList(cid).blockingFirst().result.userList) {
            if (nickName.equals(member.nickName)) {
                return member.identity;
            }
        }
        return -1;
    }

    /** Drags the wheel up by this many rows. */
    private void drag(String wheel, int rows) {
        View view = host.find(wheel);
        // One row is taken as 36 dp in pixels, so 2 rows at density 1 rise 72 px. The gesture
        // starts at y 200 and ends that far up.
        float rise = rows * UtilComm.dip2px(view.getContext(), 36);
        // Down, move and up share one down time t, with event times 50 ms apart, so the view
        // treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 - rise, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 - rise, 0));
    }

    /**
     * Picks a photo from the gallery (or takes one, with "take_photo_tv") and crops it, the system
     * screens answering as they would.
     */
    private void choosePhoto(Activity screen, String source) throws IOException {
        host.tap("club_icon_iv");
        host.tap(source);
        // The pick is answered with a media content uri, after which the screen starts a crop.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A 30 by 30 PNG is written as cut.png under the root path before the crop is answered, so
        // the screen finds an image to read.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", new File(UtilRes.getRootPath(), "cut.png"));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        host.settle();
        // No "无效图片" toast means the cropped image was accepted.
        assertFalse(host.takeToasts().contains("无效图片"));
    }
}
