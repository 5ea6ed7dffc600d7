/*
 * Checks the shared layers under the screens. It covers layout binding on the login screen and how
 * an API failure code reaches the caller as an ApiException. It covers how BaseSubscriber turns
 * each kind of error into a code and a message for its listener, how an expired session sends the
 * user to login, the crash report ErrorCatch writes, and the date parser's fallback. The mapped
 * helper feeds a throwable straight into BaseSubscriber.onError and captures what the listener
 * receives, so the error tests need no request.
 */
package com.pelvania;

import com.pelvania.activity.LoginActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.http.exception.ApiException;
import com.pelvania.base.App;
import com.pelvania.util.ErrorCatch;
import com.pelvania.util.UtilDate;
import com.pelvania.util.UtilRes;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class BaseLayerTest extends AppTestCase {

    @Test
    public void loginScreenOpensWithItsLayoutAndBindings() {
        // A null intent starts the screen with no extras; the two checks then need the title text
        // and the mobile field.
        host.start(LoginActivity.class, null);
        assertShows("[title_tv] 登录");
        assertShows("[mobile_et]");
    }

    @Test
    public void failureCodeArrivesAsApiException() {
        try {
            // blockingFirst runs the call on the test thread, so the failure is thrown here
            // instead of reaching a subscriber; with no sign-in the call has to fail.
            Network.getCommonApi().getMyInfo().blockingFirst();
            fail("signed out, myinfo must fail");
        } catch (ApiException e) {
            // The test expects code 10001 for a missing session, and isTokenExpired has to treat
            // that code as expired.
            assertEquals(10001, e.getmErrorCode());
            assertTrue(e.isTokenExpired());
            assertEquals("请先登录", e.getMessage());
        }
    }

    @Test
    public void subscriberMapsErrorsToTheCodesScreensShow() {
        // Each line sends one kind of throwable through mapped: an HTTP 500 with an empty text
        // body, a plain IOException, code 1002, a business code with its own message, and an
        // unexpected runtime exception that lands on the catch-all code 30000.
        assertEquals("20000 服务器不给力", mapped(new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")))));
        assertEquals("40000 网络不给力", mapped(new IOException("reset")));
        // For 1002 the listener gets a replacement message, not the exception's own text "date".
        assertEquals("40000 系统时间有误，已纠正，请重试", mapped(new ApiException(1002, "date")));
        assertEquals("11000 已在俱乐部中", mapped(new ApiException(11000, "已在俱乐部中")));
        assertEquals("30000 未知错误", mapped(new IllegalStateException()));
    }

    @Test
    public void expiredSessionClearsTheUserAndOpensLogin() {
        host.start(com.pelvania.activity.SettingActivity.class, null);
        // The key is set first so that the next line can show that handling 10002 clears it back
        // to null.
        App.userAuthInfo.sessionKey = "gone";
        assertEquals("10002 踢下线", mapped(new ApiException(10002, "踢下线")));
        assertEquals(null, App.userAuthInfo.sessionKey);
        // The application shadow records the next started activity, and it has to be the login
        // screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportedErrorIsWrittenWithTheAppAndTheDevice() throws Exception {
        // As in a new process, so the report goes to this test's folder.
        Field instance = ErrorCatch.class.getDeclaredField("errorCatch");
        // Nulling the private static errorCatch field through reflection resets ErrorCatch before
        // onError is called again.
        instance.setAccessible(true);
        instance.set(null, null);
        ErrorCatch.onError(RuntimeEnvironment.getApplication());
        ErrorCatch.reportError("java.lang.IllegalStateException: boom");
        // Only .log files in the root path count, and exactly one is expected, so this report is
        // the only one written.
        File[] reports = new File(UtilRes.getRootPath()).listFiles((folder, name) -> name.endsWith(".log"));
        assertEquals(1, reports.length);
        // readErrorInfo returns JSON text with the package name, a device string starting
        // "Android|" and the reported text.
        JSONObject report = new JSONObject(ErrorCatch.readErrorInfo(reports[0]));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), report.getString("appPackName"));
        assertTrue(report.getString("deviceInfo").startsWith("Android|"));
        assertEquals("java.lang.IllegalStateException: boom", report.getString("errorInfo"));
    }

    @Test
    public void unreadableDateGivesTheFallbackInsteadOfACrash() {
        // A date string that cannot be parsed returns 1 instead of throwing.
        assertEquals(1, UtilDate.DateStrToLong("明天", UtilDate.DATE_PRECISION_DAY));
    }

    /**
     * Returns the listener's errCode and msg joined by a space, for example "40000 网络不给力" for an
     * IOException. The one-element array lets the anonymous listener pass a value back, and null
     * comes back if onError never calls the listener.
     */
    private static String mapped(Throwable error) {
        final String[] got = new String[1];
        new BaseSubscriber<Object>(new IonNextListener<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(int errCode, String msg) {
                got[0] = errCode + " " + msg;
            }

            @Override
            public void onCancel() {
            }
        }).onError(error);
        return got[0];
    }
}
