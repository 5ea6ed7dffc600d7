package com.pelvania;

import com.pelvania.base.ActivityManager;
import com.pelvania.base.App;
import com.pelvania.host.AppHost;
import com.pelvania.host.Host;
import com.pelvania.model.AreaInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.stub.LeagueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        server.stop();
    }

    /**
     * Shows the screen when the text is not on it, for the failure message.
     */
    protected void assertShows(String text) {
        String screen = host.screen();
        assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
    }
}
