/*
 * Checks the home tab and the screens it leads to: the banner pager's timed turning and links, the
 * home lists and their refresh, player and club rankings with paging, a player's page and medals,
 * and the area choice that the club and match tabs share. Several tests change the test State
 * through state() and then expect a screen load or refresh to show the change. openHome closes the
 * start dialogs, and field reads private fragment members by reflection so the banner timer can be
 * checked.
 */
package com.pelvania;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.pelvania.activity.ClubDetailActivity;
import com.pelvania.activity.MatchDetailActivity;
import com.pelvania.activity.MedalListActivity;
import com.pelvania.activity.NewMainContainerActivity;
import com.pelvania.activity.RankingListActivity;
import com.pelvania.activity.RankingMemberDetailActivity;
import com.pelvania.activity.WebActivity;
import com.pelvania.base.App;
import com.pelvania.fragment.HomePageFragment;
import com.pelvania.model.MedalInfo;
import com.pelvania.stub.State;
import com.pelvania.util.UtilComm;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab, the rankings, players' pages, medals and the area choice.
 */
public class HomeTest extends AppTestCase {

    /**
     * The main screen on its home tab, with the start's dialogs (update, notices) closed.
     */
    private void openHome() {
        host.start(NewMainContainerActivity.class, null);
        // Taps exit_btn until none is found, so any number of stacked start dialogs is closed.
        while (host.find("exit_btn") != null) {
            host.tap("exit_btn");
        }
    }

    @Test
    public void homeShowsBannerMatchesAndClubRankingAndPullRefreshes() throws Exception {
        openHome();
        assertShows("[banner_iv]");
        assertShows("[game_name_tv] 2027广州羽毛球公开赛");
        assertShows("[club_name_tv] 浦东羽毛球俱乐部");
        // Renaming the club at index 3 and then pulling to refresh shows that the list is
        // reloaded, not cached.
        state().clubs.get(3).clubName = "浦东新羽毛球俱乐部";
        host.drag("refresh", 300);
        assertShows("[club_name_tv] 浦东新羽毛球俱乐部");
    }

    @Test
    public void bannerTurnsEvery3sAndOnlyABannerWithUrlOpensTheWebPage() {
        openHome();
        final ViewPager pager = (ViewPager) host.find("banner_vp");
        // The first banner has a url and opens the web page with its title.
        host.tap("banner_iv");
        assertTrue(host.current() instanceof WebActivity);
        assertShows("[title_tv] 赛制介绍");
        host.back();
        // waitFor polls until the pager has turned to the second page by itself.
        assertTrue(host.waitFor(() -> pager.getCurrentItem() == 1));
        host.settle();
        // This banner has no url, so tapping it stays on the main screen.
        host.tap("banner_iv");
        assertTrue(host.current() instanceof NewMainContainerActivity);
        // The next turn wraps back to the first page.
        assertTrue(host.waitFor(() -> pager.getCurrentItem() == 0));
    }

    @Test
    public void bannerPagesTurnedPastAreRemovedAndLeavingStopsTheTurning() throws Exception {
        // Two added banners make up the pages that the loop below cycles through with page % 4.
        state().banners.add(new State.Banner());
        state().banners.add(new State.Banner());
        openHome();
        ViewPager pager = (ViewPager) host.find("banner_vp");
        for (int page = 0; page < 8; page++) {
            // Twice through items 0 to 3 without animation; settle after each move lets the pager
            // drop pages left behind.
            pager.setCurrentItem(page % 4, false);
            host.settle();
        }
        // At most three pages stay attached, the current one and its neighbours.
        assertTrue(pager.getChildCount() <= 3);
        Fragment home = null;
        // Scans the fragments for the HomePageFragment and keeps the last match.
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                home = fragment;
            }
        }
        // While home is showing, its private handler has the banner runnable queued.
        Handler handler = (Handler) field(home, "mHandler");
        Runnable turn = (Runnable) field(home, "bannerRunnable");
        assertTrue(handler.hasCallbacks(turn));
        // Back brings up the exit choice; confirming it has to remove the queued turn.
        host.back();
        host.tap("退出");
        assertFalse(handler.hasCallbacks(turn));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Looks only in the object's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void tappingAMatchOrAClubOpensItsDetail() {
        openHome();
        host.tap("2027广州羽毛球公开赛");
        assertTrue(host.current() instanceof MatchDetailActivity);
        // The match id travels in "MatchId", and a club in "ClubId", as the next check shows.
        assertEquals(1, host.current().getIntent().getIntExtra("MatchId", 0));
        host.back();
        host.tap("南山大学生羽毛球社");
        assertTrue(host.current() instanceof ClubDetailActivity);
        assertEquals(2, host.current().getIntent().getIntExtra("ClubId", 0));
    }

    @Test
    public void moreMatchesSelectsTheMatchTabAndMoreRankingOpensTheRankings() {
        openHome();
        // "更多比赛" switches to the match tab, recognised by its search icon; home is selected again
        // before "更多排行".
        host.tap("更多比赛");
        assertShows("[search_iv] (搜索比赛)");
        host.tap("首页");
        host.tap("更多排行");
        assertTrue(host.current() instanceof RankingListActivity);
    }

    @Test
    public void playerRankingShowsOneGenderPerTabAndMyScore() {
        signIn(2);
        host.start(RankingListActivity.class, null);
        // The men's tab shows first, with the signed-in player's own score.
        assertShows("[my_score_tv] 2");
        assertShows("[name_tv] 飞羽");
        assertFalse(host.screen().contains("小娜"));
        host.tap("女子排行");
        assertShows("[name_tv] 小娜");
        assertFalse(host.screen().contains("飞羽"));
        host.tap("小娜");
        assertTrue(host.current() instanceof RankingMemberDetailActivity);
        assertEquals(2, host.current().getIntent().getIntExtra("MemberId", 0));
    }

    @Test
    public void playerRankingLoadsMoreAtTheEndAndRefreshesAtTheTop() throws Exception {
        // Twenty added users push 新人9 off the first page until a load-more.
        for (int i = 0; i < 20; i++) {
            State.User user = new State.User();
            user.id = 100 + i;
            user.nickName = "新人" + i;
            user.mobile = "1390000000" + i;
            state().users.add(user);
        }
        host.start(RankingListActivity.class, null);
        assertFalse(host.screen().contains("新人9"));
        host.drag("refresh", -300);
        assertShows("[name_tv] 新人9");
        // A refresh reloads only the first page, so the renamed user shows and 新人9 drops off
        // again.
        state().users.get(0).nickName = "飞羽哥";
        host.drag("refresh", 300);
        assertShows("[name_tv] 飞羽哥");
        assertFalse(host.screen().contains("新人9"));
        // After a refresh that fails the next load-more asks for page 3 (6 rows), not page 2 again.
        RecyclerView list = (RecyclerView) host.find("list_rv");
        loadMore(list);
        assertEquals(20, list.getAdapter().getItemCount());
        failedRefresh("user/ranking");
        loadMore(list);
        // The count goes from 20 to 26: the six rows of page 3 are appended after the failed
        // refresh.
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void clubRankingListsClubsPagesAndOpensAClub() throws Exception {
        for (int i = 0; i < 10; i++) {
            State.Club club = new State.Club();
            club.id = 100 + i;
            club.clubName = "新俱乐部" + i;
            state().clubs.add(club);
        }
        host.start(RankingListActivity.class, null);
        host.tap("俱乐部排行");
        // The club tab numbers its rows and reaches rank 4 on the first page, while the ten added
        // clubs lie beyond it.
        assertShows("[ranking_number_tv] 4");
        assertFalse(host.screen().contains("新俱乐部9"));
        host.drag("refresh", -300);
        assertShows("[club_name_tv] 新俱乐部9");
        host.drag("refresh", 300);
        // The refresh returns to the first page only.
        assertFalse(host.screen().contains("新俱乐部9"));
        host.tap("浦东羽毛球俱乐部");
        assertTrue(host.current() instanceof ClubDetailActivity);
        assertEquals(4, host.current().getIntent().getIntExtra("ClubId", 0));
    }

    @Test
    public void rankedPlayerShowsFiguresMedalsAndOnlyMyOwnClubs() {
        signIn(1);
        host.start(RankingListActivity.class, null);
        host.tap("飞羽");
        assertShows("[name_tv] 张伟");
        assertShows("[odds_tv] 100%");
        assertShows("[open_score_ranking_tv] 1");
        assertShows("[gold_medal_count_tv] 1");
        // Signed in as user 1, this player's page lists their club.
        assertShows("[join_club_tv] 天河飞羽俱乐部");
        host.back();
        host.tap("阿洋");
        assertShows("[silver_medal_count_tv] 1");
        // On another player's page the club row is absent from the screen text.
        assertFalse(host.screen().contains("join_club_tv"));
        host.tap("medal_layout");
        assertTrue(host.current() instanceof MedalListActivity);
        assertShows("[name_tv] 银牌");
        assertShows("[num_tv] x1");
    }

    @Test
    public void clubMemberShowsRoleFiguresAndAnEmptyMedalList() {
        // The member page is reached from a club's member list with no sign-in.
        host.start(com.pelvania.activity.ClubMemberListActivity.class, new Intent().putExtra("ClubId", 1));
        host.tap("强哥");
        assertShows("[name_tv] 王强");
        assertShows("[role_tv] 会员");
        assertShows("[medal_tv] 0枚");
        host.tap("medal_layout");
        assertTrue(host.current() instanceof MedalListActivity);
        // With no medals, the list screen shows only this toast; the whole toast list is compared.
        assertEquals("[未获得勋章]", host.takeToasts().toString());
    }

    @Test
    public void myMedalsOpenFromMyProfile() {
        signIn(1);
        openHome();
        host.tap("我的");
        host.tap("我的勋章");
        assertTrue(host.current() instanceof MedalListActivity);
        assertShows("[name_tv] 金牌");
    }

    @Test
    public void medalRulesOpenTheRulesPage() {
        // An empty MedalList extra is enough to reach the rules icon.
        host.start(MedalListActivity.class, new Intent().putExtra("MedalList", new ArrayList<MedalInfo>()));
        host.tap("introduction_iv");
        assertTrue(host.current() instanceof WebActivity);
        assertShows("[title_tv] 勋章规则");
    }

    @Test
    public void choosingAnAreaStoresItAndReloadsClubAndMatchLists() {
        openHome();
        host.tap("俱乐部");
        host.tap("area_tv");
        host.choose("city_sp", 1);
        host.choose("area_sp", 3);
        host.tap("confirm_btn");
        assertShows("[area_tv] 广州市天河区");
        assertShows("天河飞羽俱乐部");
        assertFalse(host.screen().contains("南山大学生羽毛球社"));
        // The chosen area is kept in App.areaInfo, and UtilComm.getSpData reads the same id back
        // from the stored "RegionId" key.
        assertEquals("440106", App.areaInfo.regionId);
        assertEquals("440106", UtilComm.getSpData(host.current(), "RegionId", 2));
        // The match tab shows the same area and filters by it without being chosen again.
        host.tap("赛事");
        assertShows("[area_tv] 广州市天河区");
        assertShows("2027广州羽毛球公开赛");
        assertFalse(host.screen().contains("2026深圳冬季羽毛球团体赛"));
    }

    @Test
    public void allAreasChoiceFallsBackToTheProvinceOrTheCity() {
        openHome();
        host.tap("俱乐部");
        host.tap("area_tv");
        // Before a city is chosen, the area spinner holds a single entry.
        assertEquals(1, ((AdapterView<?>) host.find("area_sp")).getCount());
        // Confirming with no city falls back to the province, which lists clubs across it but not
        // those of another province.
        host.tap("confirm_btn");
        assertShows("[area_tv] 广东省");
        assertShows("南山大学生羽毛球社");
        assertFalse(host.screen().contains("朝阳名人羽毛球会"));
        host.tap("area_tv");
        // With a city and no area, the label falls back to the city and the list narrows to it.
        host.choose("city_sp", 1);
        host.tap("confirm_btn");
        assertShows("[area_tv] 广州市");
        assertShows("天河飞羽俱乐部");
        assertFalse(host.screen().contains("南山大学生羽毛球社"));
    }
}
