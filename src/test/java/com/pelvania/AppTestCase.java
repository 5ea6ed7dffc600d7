package com.pelvania;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.base.ActivityManager;
import com.pelvania.base.App;
import com.pelvania.host.AppHost;
import com.pelvania.host.Host;
import com.pelvania.model.AreaInfo;
import com.google.common.collect.ImmutableMap;
import com.pelvania.http.Network;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.stub.LeagueServer;
import com.pelvania.stub.State;
import com.pelvania.util.UtilComm;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.UnaryOperator;

import static org.junit.Assert.assertTrue;

/**
 * Each test gets a fresh league server stand-in, a signed-out app and the host that drives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public abstract class AppTestCase {
    protected LeagueServer server;
    protected Host host;

    @Before
    public void startServer() {
        ActivityManager.getInstance().popAllActivityExceptOne();
        App.userAuthInfo = new UserAuthInfo();
        App.areaInfo = new AreaInfo();
        App.rsa = null;
        App.rsaVersion = null;
        server = LeagueServer.start();
        host = new Host(server);
    }

    @After
    public void stopServer() {
        host.close();
        server.stop();
    }

    /**
     * Signs seeded user 1..11 in (password 123456) as the login screen does.
     */
    protected void signIn(int user) {
        String mobile = String.format("138000000%02d", user);
        App.userAuthInfo = Network.getUserApi().login(ImmutableMap.of("mobile", mobile,
                "password", UtilComm.pwFormat(UtilComm.getMD5Str("123456"), mobile))).blockingFirst().result;
        Network.reset();
    }

    /**
     * Closes the dialogs on the screen (the start's update and notice prompts).
     */
    protected void closeDialogs() {
        while (host.find("exit_btn") != null) {
            host.tap("exit_btn");
        }
    }

    /**
     * The stand-in's state, to set a scene up or check what a job stored.
     */
    protected State state() throws ReflectiveOperationException {
        Field field = LeagueServer.class.getDeclaredField("state");
        field.setAccessible(true);
        return (State) field.get(server);
    }

    /**
     * Changes how the stand-in answers path until the returned call puts its own handler back.
     */
    @SuppressWarnings("unchecked")
    protected Runnable route(String path, UnaryOperator<LeagueServer.Handler> change) throws ReflectiveOperationException {
        Field field = LeagueServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, LeagueServer.Handler> routes = (Map<String, LeagueServer.Handler>) field.get(server);
        synchronized (server) {
            LeagueServer.Handler handler = routes.get(path);
            routes.put(path, change.apply(handler));
            return () -> {
                synchronized (server) {
                    routes.put(path, handler);
                }
            };
        }
    }

    /**
     * Makes the stand-in refuse path until the returned call puts its own handler back.
     */
    protected Runnable failing(String path) throws ReflectiveOperationException {
        return route(path, handler -> request -> {
            throw new LeagueServer.Failure("服务器维护中");
        });
    }

    /**
     * Scrolls the list to its end and pulls up there: a load-more.
     */
    protected void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        host.drag("refresh", -300);
    }

    /**
     * A refresh while the stand-in refuses path.
     */
    protected void failedRefresh(String path) throws ReflectiveOperationException {
        Runnable restore = failing(path);
        ((CanRefreshLayout) host.find("refresh")).autoRefresh();
        host.settle();
        restore.run();
    }

    /**
     * Shows the screen when the text is not on it, for the failure message.
     */
    protected void assertShows(String text) {
        String screen = host.screen();
        assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
    }
}
