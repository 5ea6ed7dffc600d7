package com.pelvania;

import android.content.Intent;

import com.pelvania.activity.NewMainContainerActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void splashCountsDownToTheMainScreenWithFourTabs() {
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertShows("跳过");
        assertTrue(host.waitFor(() -> host.current() instanceof NewMainContainerActivity));
        host.settle();
        for (String tab : new String[]{"首页", "俱乐部", "赛事", "我的"}) {
            assertShows("[title_tv] " + tab);
        }
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() {
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        host.tap("time_count_tv");
        assertTrue(host.current() instanceof NewMainContainerActivity);
    }
}
