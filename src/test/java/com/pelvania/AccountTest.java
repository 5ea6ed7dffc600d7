/*
 * Drives the app's account screens end to end through the host, against a league server that
 * AppTestCase starts fresh for each test, then checks the screen text, toasts, saved preferences
 * and what the server itself reports afterwards. A test either starts an activity directly or goes
 * through openMyTab, and calls signIn first when it needs a user. Server answers are changed with
 * failing or route, which each return a Runnable that puts the previous handler back; tests run it
 * just before the retry they expect to succeed. toasts() reads host.takeToasts(), so a test drains
 * old toasts with takeToasts before the step it checks.
 */
package com.pelvania;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.activity.AboutUsActivity;
import com.pelvania.activity.CreateInnerMatchActivity;
import com.pelvania.activity.LoginActivity;
import com.pelvania.activity.MyScoreActivity;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.activity.NoticeActivity;
import com.pelvania.activity.RegisterActivity;
import com.pelvania.activity.RetrievePwActivity;
import com.pelvania.activity.WebActivity;
import com.pelvania.base.App;
import com.pelvania.http.Network;
import com.pelvania.http.exception.ApiException;
import com.pelvania.model.MyInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.stub.LeagueServer;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (update, RSA key, notices, exit), login, register, password reset, my
 * profile and its editing, the referee application, settings, an expired session, about and the
 * web pages.
 */
public class AccountTest extends AppTestCase {

    /**
     * The main screen with the start's dialogs (update, notices) closed, on my tab.
     */
    private void openMyTab() {
        // The start can stack more than one dialog (update prompt, then notices), so exit_btn is
        // tapped until none is left; otherwise the tap on the tab could land on a dialog.
        host.start(NewMainContainerActivity.class, null);
        while (host.find("exit_btn") != null) {
            host.tap("exit_btn");
        }
        host.tap("我的");
    }

    /**
     * Toasts since the last call, without the system screens the app opened.
     */
    private List<String> toasts() {
        List<String> toasts = new ArrayList<>();
        for (String toast : host.takeToasts()) {
            // Entries with this prefix record intents sent to system screens (see 407). Dropping
            // them lets a test compare only the app's own messages.
            if (!toast.startsWith("(outside the app")) {
                toasts.add(toast);
            }
        }
        return toasts;
    }

    // ---- the start: update, RSA key, notices, exit

    @Test
    public void startFetchesTheKeyPromptsTheUpdateAndDownloadsIt() {
        host.start(NewMainContainerActivity.class, null);
        // The key kept in App.rsa must equal what the server hands out now, and 402 checks that it
        // was also saved under the "Rsa" preference.
        assertEquals(Network.getCommonApi().getRsa().blockingFirst().result.publicKey, App.rsa);
        assertEquals(App.rsa, UtilComm.getSpData(host.current(), "Rsa", 2));
        assertShows("[content_tv] 1. 新增俱乐部排行 2. 修复已知问题");
        // Drains the start's toasts so the comparison at 407 sees only the install intent.
        host.takeToasts();
        host.tap("更新");
        // The download is saved under the app's root path, named by the MD5 of its full URL. 408
        // expects 8 * 1024 = 8192 bytes.
        File apk = new File(UtilRes.getRootPath(), UtilComm.getMD5Str(server.baseUrl() + "files/app.apk"));
        assertEquals("[(outside the app: android.intent.action.VIEW file://" + apk + ")]", host.takeToasts().toString());
        assertEquals(8 * 1024, apk.length());
    }

    @Test
    public void updatePromptTickedOffStaysAwayForThatVersion() {
        host.start(NewMainContainerActivity.class, null);
        // Ticking "check" before closing must stop the same update prompt at the next start.
        host.tap("check");
        host.tap("exit_btn");
        host.start(NewMainContainerActivity.class, null);
        assertFalse(host.screen().contains("发现新版本"));
    }

    @Test
    public void noticesAreOfferedAtStartAndOnComingBackNotFromOwnScreens() {
        signIn(2);
        // Stores false under preference key "2" before the start; from this state the start is
        // expected to offer the notices at 425.
        UtilComm.saveSpData(RuntimeEnvironment.getApplication(), "2", false);
        host.start(NewMainContainerActivity.class, null);
        assertShows("你有待处理的事务，是否去处理？");
        host.tap("exit_btn");
        host.tap("我的");
        host.tap("设置");
        // Coming back from one of the app's own screens must not offer the notices again. After
        // home the prompt is back, and confirming it opens NoticeActivity.
        host.back();
        assertFalse(host.screen().contains("你有待处理的事务"));
        host.home();
        host.tap("确定");
        assertTrue(host.current() instanceof NoticeActivity);
    }

    @Test
    public void backAsksThenExitClosesEveryScreen() {
        host.start(NewMainContainerActivity.class, null);
        host.tap("exit_btn");
        host.back();
        assertShows("确定要退出软件？");
        host.tap("退出");
        // Exiting leaves no current activity, not even the main screen.
        assertNull(host.current());
    }

    @Test
    public void keyThatFailsToLoadIsOfferedAgainOnEachScreenThatNeedsIt() throws Exception {
        // rsa/get fails until restore runs, and restore runs only after the retry dialog has been
        // checked, so the confirm tap is the first fetch that can succeed.
        Runnable restore = failing("rsa/get");
        host.start(RegisterActivity.class, null);
        host.type("mobile_et", "13900000009");
        host.tap("get_code_tv");
        host.type("code_et", server.smsCode("13900000009"));
        host.type("name_et", "新人");
        host.type("pw_et", "654321");
        host.tap("complete");
        assertRetryOnTheScreen("初始化数据失败，请重试");
        restore.run();
        host.tap("confirm_btn");
        // The mobile in App.userAuthInfo shows that the registration went through once the key
        // loaded.
        assertEquals("13900000009", App.userAuthInfo.mobile);

        // Clears the key both in memory and in preferences; with either one left, the next screen
        // would not need to fetch it and no retry dialog would show.
        forgetTheKey();
        restore = failing("rsa/get");
        host.start(RetrievePwActivity.class, null);
        host.type("mobile_et", "13800000004");
        host.tap("get_code_tv");
        host.type("code_et", server.smsCode("13800000004"));
        host.type("pw_et", "111111");
        host.tap("complete");
        assertRetryOnTheScreen("初始化数据失败，请重试");
        restore.run();
        host.tap("confirm_btn");
        assertTrue(toasts().contains("密码修改成功"));

        forgetTheKey();
        // With server version 1 the app finds no update (compare 690), so the start goes on to
        // load the user and shows its own retry message.
        state().version.version = 1;
        restore = failing("rsa/get");
        host.start(NewMainContainerActivity.class, null);
        assertRetryOnTheScreen("初始化用户信息失败，请重试");
        restore.run();
        host.tap("confirm_btn");
        assertEquals(Network.getCommonApi().getRsa().blockingFirst().result.publicKey, App.rsa);
    }

    private void forgetTheKey() {
        App.rsa = null;
        UtilComm.cleanSpData(RuntimeEnvironment.getApplication(), "Rsa");
    }

    /**
     * The retry dialog shows on the screen's own window: one without a window token throws
     * BadTokenException on a device.
     */
    private void assertRetryOnTheScreen(String message) {
        assertShows(message);
        // A non-null token means the dialog is attached to an activity window.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
    }

    // ---- login, register, password reset

    @Test
    public void loginRefusesAWrongPasswordThenLoadsMyProfile() {
        openMyTab();
        host.tap("head_iv");
        host.type("mobile_et", "13800000001");
        host.type("pw_et", "654321");
        host.tap("login_btn");
        // A wrong password leaves the user on the login screen with one toast. The correct one
        // returns to the main screen with the profile loaded.
        assertEquals("[手机号或密码错误]", toasts().toString());
        assertTrue(host.current() instanceof LoginActivity);
        host.type("pw_et", "123456");
        host.tap("login_btn");
        assertTrue(host.current() instanceof NewMainContainerActivity);
        assertShows("[name_tv] 飞羽");
        assertShows("[gold_tv] 金牌:1");
        // The new session key must also be saved in the "UserData" preference.
        assertTrue(UtilComm.getSpData(host.current(), "UserData", 2).toString().contains(App.userAuthInfo.sessionKey));
    }

    @Test
    public void registerWithTheSmsCodeSignsInAndClosesLogin() {
        openMyTab();
        host.tap("head_iv");
        host.tap("register_btn");
        host.type("mobile_et", "13900000009");
        host.tap("get_code_tv");
        assertEquals("[验证码已发送]", toasts().toString());
        host.type("code_et", server.smsCode("13900000009"));
        host.type("name_et", "新人");
        host.type("pw_et", "654321");
        // Spinner position 1 is sent as sex 2, as 532 checks.
        host.choose("gender_sp", 1);
        host.tap("complete");
        assertTrue(host.current() instanceof NewMainContainerActivity);
        assertShows("[name_tv] 新人");
        assertEquals(2, Network.getCommonApi().getMyInfo().blockingFirst().result.sex);
    }

    @Test
    public void registerChecksEachFieldThenTheCode() {
        host.start(RegisterActivity.class, null);
        // Each tap fails on the first empty field, in the order mobile, code, nickname, password:
        // get_code with no mobile gives the mobile message, and the four complete taps give the
        // code, nickname and password messages and then the server's "验证码错误" for 000000. No
        // "验证码已发送" appears because no valid mobile was set when the code was requested.
        host.tap("get_code_tv");
        host.type("mobile_et", "13900000009");
        host.tap("complete");
        host.type("code_et", "000000");
        host.tap("complete");
        host.type("name_et", "新人");
        host.tap("complete");
        host.type("pw_et", "654321");
        host.tap("complete");
        assertEquals("[输入正确的手机号码, 输入正确的验证码, 输入正确的昵称, 输入正确的密码, 验证码错误]", toasts().toString());
        // No session key means no failed attempt signed anyone in.
        assertNull(App.userAuthInfo.sessionKey);
    }

    @Test
    public void resetPasswordChecksTheFieldsAndCodeThenLetsTheNewOneLogIn() {
        host.start(LoginActivity.class, null);
        host.tap("retrieve_pw_tv");
        // Empty fields give the mobile message, get_code sends a code, 000000 is refused by the
        // server, and the real code changes the password, which gives the four toasts at 563.
        host.tap("complete");
        host.type("mobile_et", "13800000004");
        host.tap("get_code_tv");
        host.type("code_et", "000000");
        host.type("pw_et", "111111");
        host.tap("complete");
        host.type("code_et", server.smsCode("13800000004"));
        host.tap("complete");
        assertEquals("[输入正确的手机号码, 验证码已发送, 验证码错误, 密码修改成功]", toasts().toString());
        assertTrue(host.current() instanceof LoginActivity);
        host.type("mobile_et", "13800000004");
        host.type("pw_et", "111111");
        host.tap("login_btn");
        // Mobile 13800000004 is seeded user 4, as in signIn's numbering.
        assertEquals(4, App.userAuthInfo.userId);
    }

    // ---- my profile, its editing, the referee application

    @Test
    public void editProfileTakesAPhotoCropsItAndSaves() {
        signIn(3);
        openMyTab();
        host.tap("head_iv");
        // Signed in, the first tap opens the profile editor instead of login (compare 503); the
        // second opens its photo choices.
        host.tap("head_iv");
        host.tap("take_photo_tv");
        // The first photo answers the camera and the second the crop, which matches the two
        // outside-the-app intents at 586.
        host.photo();
        host.photo();
        host.type("name_et", "强哥哥");
        host.choose("province_sp", 2);
        // Province position 2 fills the province, city and district rows; 591 and 592 check that
        // city 310100 and district 310115 were saved.
        assertShows("上海市\n上海市\n浦东新区");
        host.tap("save_tv");
        assertEquals("[(outside the app: android.media.action.IMAGE_CAPTURE null), (outside the app: com.android.camera.action.CROP file://"
                + UtilRes.getRootPath() + "/temp.png), 修改成功]", host.takeToasts().toString());
        assertShows("[name_tv] 强哥哥");
        MyInfo me = Network.getCommonApi().getMyInfo().blockingFirst().result;
        assertTrue(me.avatar.startsWith(server.baseUrl() + "files/"));
        assertEquals(310100, me.cityId);
        assertEquals(310115, me.areaId);
    }

    @Test
    public void galleryPhotoGoesToCropAndNoPhotoOrNoNicknameIsRefused() {
        signIn(3);
        openMyTab();
        host.tap("head_iv");
        host.tap("head_iv");
        host.tap("selet_photo_tv");
        // Returns RESULT_OK with no data to the gallery request, which the app turns into the
        // "无效图片" toast.
        Intent gallery = shadowOf(host.current()).getNextStartedActivityForResult().intent;
        shadowOf(host.current()).receiveResult(gallery, Activity.RESULT_OK, null);
        host.settle();
        host.tap("head_iv");
        host.tap("selet_photo_tv");
        // This time the photo answers the pick with a media URI that goes on to the crop. Saving
        // with an empty nickname is then refused with "昵称不能为空".
        host.photo();
        host.type("name_et", "");
        host.tap("save_tv");
        assertEquals("[(outside the app: android.intent.action.PICK null), 无效图片, (outside the app: android.intent.action.PICK null), "
                + "(outside the app: com.android.camera.action.CROP content://media/external/images/media/1), 昵称不能为空]",
                host.takeToasts().toString());
    }

    @Test
    public void cropLeftWithoutAPhotoSendsNoAvatar() throws Exception {
        signIn(3);
        List<LeagueServer.Part> avatars = new ArrayList<>();
        // Wraps the server's own handler so each save request records its avatar part and is still
        // answered normally.
        route("user/updateinfo", real -> request -> {
            avatars.add(request.part("avatar"));
            return real.handle(request);
        });
        openMyTab();
        host.tap("head_iv");
        host.tap("head_iv");
        host.tap("take_photo_tv");
        host.photo();
        // Cancels the crop, so no cropped image exists when saving.
        host.cancel();
        host.tap("save_tv");
        // Exactly one save request, with no avatar part in it.
        assertEquals(Collections.singletonList(null), avatars);
    }

    @Test
    public void leavingWhileMyProfileLoadsDropsItsAnswer() throws Exception {
        signIn(3);
        openMyTab();
        CountDownLatch answer = new CountDownLatch(1);
        // Holds the server's answer for up to ten seconds while the screen is finished, so the
        // answer arrives after the activity is gone.
        route("user/myinfo", real -> request -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return real.handle(request);
        });
        ((CanRefreshLayout) host.find("refresh")).autoRefresh();
        host.current().finish();
        try {
            assertTrue(host.waitFor(() -> host.current() == null));
        } finally {
            // Releases the held request even when the wait fails, so the server thread is not left
            // blocked.
            answer.countDown();
        }
        // Waits one more second for the late answer to be handled with no screen; the test fails
        // if that handling throws.
        long end = System.currentTimeMillis() + 1000;
        host.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void refereeApplicationNeedsAReasonThenWaitsForReview() {
        signIn(3);
        openMyTab();
        host.tap("我是裁判");
        host.tap("confirm_btn");
        // An empty reason is refused. After one submission, a second tap on "我是裁判" reports the
        // pending application instead of opening the form.
        assertEquals("[申请理由不能为空]", toasts().toString());
        host.type("content_et", "有裁判证");
        host.tap("confirm_btn");
        host.tap("我是裁判");
        assertEquals("[申请已提交，请等待审核, 你已经提交申请，请等待审核]", toasts().toString());
    }

    // ---- settings, logout, an expired session

    @Test
    public void settingsDownloadTheUpdateWithProgressThenClearTheCache() throws ReflectiveOperationException {
        openMyTab();
        host.tap("设置");
        host.tap("version_update_layout");
        host.tap("更新");
        File apk = new File(UtilRes.getRootPath(), UtilComm.getMD5Str(server.baseUrl() + "files/app.apk"));
        assertTrue(host.takeToasts().contains("(outside the app: android.intent.action.VIEW file://" + apk + ")"));
        NotificationManager manager = (NotificationManager) host.current().getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification left means the progress notification was removed once the download
        // finished.
        assertEquals("progress reached 100% and ended the notification", 0, shadowOf(manager).size());
        host.back();
        host.tap("设置");
        // The cache size is the 8192-byte download, shown as 8.00KB; clearing it deletes the apk
        // file as well.
        assertShows("[cache_size_tv] 8.00KB");
        host.tap("clear_cache_layout");
        assertShows("[cache_size_tv] 0.00B");
        assertFalse(apk.exists());
        state().version.version = 1;
        host.tap("version_update_layout");
        assertEquals("[已是最新版本]", toasts().toString());
    }

    @Test
    public void logoutEndsTheSessionBlanksMyProfileAndHidesItself() {
        signIn(1);
        UserAuthInfo session = App.userAuthInfo;
        openMyTab();
        assertShows("[name_tv] 飞羽");
        host.tap("设置");
        host.tap("logout_layout");
        host.tap("确定");
        assertEquals("[退出成功]", toasts().toString());
        assertTrue(host.current() instanceof NewMainContainerActivity);
        assertFalse(host.screen().contains("飞羽"));
        assertNull(App.userAuthInfo.sessionKey);
        host.tap("设置");
        // Signed out, settings no longer offer logout.
        assertFalse(host.screen().contains("退出登录"));
        // Puts the old session back on the client only; the server's expired-token error proves
        // the server itself ended it.
        App.userAuthInfo = session;
        try {
            Network.getCommonApi().getMyInfo().blockingFirst();
            fail("the server still knows the session");
        } catch (ApiException e) {
            assertTrue(e.isTokenExpired());
        }
    }

    @Test
    public void sessionEndedOnTheServerClearsTheUserAndOpensLoginFromADialogCall() {
        openMyTab();
        host.tap("head_iv");
        host.type("mobile_et", "13800000003");
        host.type("pw_et", "123456");
        host.tap("login_btn");
        // Ends the session on the server behind the app's back. The next call, made from the
        // referee dialog, must clear the user and its saved "UserData", open login and toast once.
        Network.getCommonApi().logout().blockingFirst();
        host.tap("我是裁判");
        host.type("content_et", "有裁判证");
        host.tap("confirm_btn");
        assertTrue(host.current() instanceof LoginActivity);
        assertNull(App.userAuthInfo.sessionKey);
        assertEquals("", UtilComm.getSpData(host.current(), "UserData", 2));
        assertEquals("[请先登录]", toasts().toString());
    }

    // ---- about and the web pages

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        openMyTab();
        host.tap("关于我们");
        assertTrue(host.current() instanceof AboutUsActivity);
        assertShows("[app_name_tv] 赛场");
        assertShows("[version_tv] 版本 1.0");
    }

    @Test
    public void scoreRulesAndMatchFormatHelpOpenTheirWebPages() {
        signIn(1);
        host.start(MyScoreActivity.class, null);
        host.tap("introduction_iv");
        assertTrue(host.current() instanceof WebActivity);
        assertShows("[title_tv] 积分规则");
        assertEquals("http://scores.example/Public/App/scoreIntroduction.html",
                shadowOf((WebView) host.current().findViewById(R.id.web_view)).getLastLoadedUrl());
        // The inner-match screen needs a ClubId extra; its help link opens a second web page.
        host.start(CreateInnerMatchActivity.class, new Intent().putExtra("ClubId", 1));
        host.tap("information_tv");
        assertShows("[title_tv] 赛制说明");
        assertEquals("https://competition.example/Public/App/gameRule.html",
                shadowOf((WebView) host.current().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
