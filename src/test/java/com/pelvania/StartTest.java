/*
 * Drives the launch screen: one test waits out its countdown until the main container shows four
 * tab titles, one taps the countdown view to skip, and one clicks it on an activity built outside
 * the host and checks that the main screen starts just once.
 */
package com.pelvania;

import android.content.Intent;

import com.pelvania.activity.NewMainContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashCountsDownToTheMainScreenWithFourTabs() {
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertShows("跳过");
        assertTrue(host.waitFor(() -> host.current() instanceof NewMainContainerActivity));
        host.settle();
        for (String tab : new String[]{"首页", "俱乐部", "赛事", "我的"}) {
            // The "[title_tv] " prefix follows the host's screen listing, which puts a view's id
            // in brackets before its text.
            assertShows("[title_tv] " + tab);
        }
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() {
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        host.tap("time_count_tv");
        assertTrue(host.current() instanceof NewMainContainerActivity);
    }

    @Test
    public void skipBeforeThePermissionsAndTheCountdownOpensTheMainScreenOnce() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.findViewById(R.id.time_count_tv).performClick();
        assertEquals(NewMainContainerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The first start was already taken off the queue above, so any further start that the
        // host's steps pick up in these seven seconds goes onto its stack and makes current()
        // non-null.
        long end = System.currentTimeMillis() + 7000;
        host.waitFor(() -> System.currentTimeMillis() > end);
        assertNull("a second main screen opened", host.current());
    }
}
