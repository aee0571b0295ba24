/*
 * Drives the real AndroidLauncher through Phone and checks the main menu and the activity around
 * it. Each test taps at world coordinates or on menu actors fetched by name with App.get, lets
 * frames pass, and compares Phone.screen() with what the menu should show. Phone.screen() gives
 * the screen's class name followed by the visible label texts. Stored choices are read back from
 * SharedPreferences or the game's GameData, and the banner is checked through its visibility.
 */
package jl.the.crazyeights;

import static jl.the.crazyeights.App.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import jl.the.crazyeights.Scenes.Menu;
import jl.the.crazyeights.Screens.MainScreen;
import jl.the.crazyeights.Util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

/** The jobs of the main menu and the activity around the game (JOBS.md 1 to 5 and 18). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * Looked up anew on every call, not cached, so each assert sees the menu the screen holds at
     * that moment.
     */
    private static Menu menu(Phone phone) {
        MainScreen screen = get(phone.activity.getApplicationListener(), "mainScreen");
        return get(screen, "menu");
    }

    private static Actor actor(Phone phone, String name) { return get(menu(phone), name); }

    @Test
    public void launchShowsTheMenuAndPlayWaitsForTheGameAssets() {
        // A bare Phone, so the first screen is seen while the assets are still loading.
        Phone phone = new Phone();
        ViewGroup container = phone.activity.findViewById(R.id.adContainer);
        // Banner first and game view second, which puts the banner above the game in the vertical
        // layout.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertSame(phone.view(), container.getChildAt(1));

        List<String> screen = phone.screen();
        // The screen class name comes first, then the visible label texts; Loading... is in the
        // list and Play is not yet.
        assertEquals(Arrays.asList("MainScreen", "Quit", "More", "Settings", "Card selection", "Loading..."), screen);
        MainScreen mainScreen = get(phone.activity.getApplicationListener(), "mainScreen");
        assertEquals("ver: " + BuildConfig.VERSION_NAME, get(mainScreen, "versionName"));

        // 384 is half the 768-wide surface, so the tap falls on the centre of the Play row.
        phone.tap(384, App.PLAY_Y);
        assertTrue("Play did nothing while loading", phone.screen().contains("Loading..."));
        assertEquals("MainScreen", phone.screen().get(0));

        // Only once Play has replaced the loading text, within a limit of 10000, does the same tap
        // open PlayScreen.
        App.until(phone, () -> phone.screen().contains("Play"), 10000, "assets");
        phone.tap(384, App.PLAY_Y);
        assertEquals("PlayScreen", phone.screen().get(0));
    }

    @Test
    public void cardSelectionMarksAndStoresTheDeckThatTheNextGameDeals() {
        Phone phone = App.launch();
        phone.tap(384, App.SELECTION_Y);
        // Index 1 is card selection; deck 2 starts gold as the stored default.
        assertEquals(1, menu(phone).selectedMenu());
        Actor deck1 = actor(phone, "deck1Img"), deck2 = actor(phone, "deck2Img");
        assertEquals(Color.GOLD, deck2.getColor());

        // Gold marks the chosen deck and white the other; each tap stores 1 or 2 in gameData.
        App.tap(phone, deck1);
        assertEquals(Color.GOLD, deck1.getColor());
        assertEquals(Color.WHITE, deck2.getColor());
        assertEquals(1, App.go(phone).gameData.getDeckSelection());
        App.tap(phone, deck2);
        assertEquals(Color.WHITE, deck1.getColor());
        assertEquals(2, App.go(phone).gameData.getDeckSelection());
        App.tap(phone, deck1);

        App.tap(phone, actor(phone, "stackMenuButton"));
        assertEquals(0, menu(phone).selectedMenu());
        assertTrue(phone.screen().contains("Play"));
        phone.tap(384, App.PLAY_Y);
        // Deck 1 was picked last, so the new game's cards must hold the very atlas object loaded
        // for deck 1.
        assertSame(App.go(phone).assets.getAtlas(Constants.ATLAS_DECK_1), get(App.go(phone).cg, "atlasDeck"));
    }

    @Test
    public void settingsFlipAndStoreEachOptionAndKeepAtLeastTwoSeats() {
        // Seeds the stored settings before launch and keeps the preferences, so each tap's write
        // can be checked.
        SharedPreferences prefs = App.settings("012345", 0, 1, 1, 1, 2);
        Phone phone = App.launch();
        phone.tap(384, App.SETTINGS_Y);
        assertEquals(2, menu(phone).selectedMenu());
        assertTrue(phone.screen().containsAll(Arrays.asList("Dragons: off", "Level: easy", "Free draw: off", "Reshuffle pile: off")));

        String[][] toggles = {{"stackDragonButton", "Dragons: on", "dragonSelection"}, {"stackLevelButton", "Level: hard", "levelSelection"},
                {"stackFreeDrawButton", "Free draw: on", "freeDrawSelection"}, {"stackShuffleButton", "Reshuffle pile: on", "shuffleDiscardPile"}};
        for (String[] toggle : toggles) {
            int before = prefs.getInt(toggle[2], -1);
            App.tap(phone, actor(phone, toggle[0]));
            assertTrue(toggle[1], phone.screen().contains(toggle[1]));
            // Must store 1 minus the old int, e.g. 0 becomes 1; a missing key gives before -1 and
            // an expected 2, so the check fails.
            assertEquals(toggle[2], 1 - before, prefs.getInt(toggle[2], -1));
        }
        // A second tap turns Dragons off again and must store 1 for off.
        App.tap(phone, actor(phone, "stackDragonButton"));
        assertTrue(phone.screen().contains("Dragons: off"));
        assertEquals(1, prefs.getInt("dragonSelection", -1));

        App.tap(phone, actor(phone, "stackElizaButton"));
        // Seats are a string of digits: Eliza's button drops 1, and a second tap restores it in
        // ascending order, not at the end.
        assertEquals("02345", prefs.getString("playersSelection", ""));
        assertEquals(Color.WHITE, actor(phone, "elizaButtonImg").getColor());
        App.tap(phone, actor(phone, "stackElizaButton"));
        assertEquals("012345", prefs.getString("playersSelection", ""));
        assertEquals(Color.GOLD, actor(phone, "elizaButtonImg").getColor());
        for (String seat : new String[] {"stackSimonButton", "stackAceButton", "stackLucasButton", "stackLucyButton"})
            App.tap(phone, actor(phone, seat));
        // With the four other seats gone only 0 and 1 remain, and the player's tap then has no
        // effect, since one seat would be left.
        assertEquals("01", prefs.getString("playersSelection", ""));
        App.tap(phone, actor(phone, "stackPlayerButton"));
        assertEquals("the last two seats stay", "01", prefs.getString("playersSelection", ""));
        App.tap(phone, actor(phone, "stackLucasButton"));
        // Lucas's 4 goes in after 0 and 1, keeping ascending order.
        assertEquals("014", prefs.getString("playersSelection", ""));

        App.tap(phone, actor(phone, "stackMenuButton"));
        assertEquals(0, menu(phone).selectedMenu());
    }

    @Test
    public void moreOpensTheStorePageOfAListedPackage() {
        Phone phone = App.launch();
        phone.tap(384, App.MORE_Y);
        // No app handles market links yet, so More opens a play.google.com page whose id names one
        // of the two packages.
        Uri web = shadowOf(phone.activity).getNextStartedActivity().getData();
        assertEquals("play.google.com", web.getHost());
        assertTrue(Arrays.asList("jl.the.acesup", "jl.the.ninjarun").contains(web.getQueryParameter("id")));

        for (String app : new String[] {"jl.the.acesup", "jl.the.ninjarun"}) {
            ResolveInfo store = new ResolveInfo();
            store.activityInfo = new ActivityInfo();
            store.activityInfo.packageName = "store";
            store.activityInfo.name = "Store";
            // A store is registered for the market links of both packages, whichever one is
            // picked, so the second tap must open a market: URI.
            shadowOf(phone.activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)), store);
        }
        phone.tap(384, App.MORE_Y);
        Uri market = shadowOf(phone.activity).getNextStartedActivity().getData();
        assertEquals("market", market.getScheme());
    }

    @Test
    public void quitFinishesTheAppWithTheToastAndDestroysTheBanner() {
        Phone phone = App.launch();
        ViewGroup container = phone.activity.findViewById(R.id.adContainer);
        View banner = container.getChildAt(0);
        phone.tap(384, App.QUIT_Y);
        // Quit must finish and destroy the activity, toast the quit text and leave the banner
        // GONE, as AdView's destroy sets it.
        assertTrue(phone.ended());
        assertTrue(phone.activity.isDestroyed());
        assertEquals(phone.activity.getString(R.string.infoText_Quit), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theBannerSitsAboveTheGameAndFollowsTheActivity() {
        Phone phone = App.launch();
        ViewGroup container = phone.activity.findViewById(R.id.adContainer);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) container).getOrientation());

        // Pause hides the banner (INVISIBLE) and resume shows it again without ending the app;
        // only quit removes it (GONE).
        phone.background();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        phone.foreground();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(phone.ended());
        phone.quit();
        assertEquals(View.GONE, banner.getVisibility());
    }

}
