/*
 * Tests the exit page MainActivity opens on back: tabs and app lists built from the StubServer's
 * data, app clicks that open a store or web page and log an event, See All into MoreAppActivity
 * with search, the server being down, recreation, and adapters fed malformed rows. A server runs
 * around each test, and Host.settle idles the looper so loads from it finish before views are
 * read.
 */
package com.android.support.exitpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import stubs.StubServer;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.ExitPageAdapter;
import unnamed.ExitPageAdapter2;
import unnamed.ExitPageIndexAdapter;
import unnamed.SearchAppAdapter;

@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Host.startServer also clears Glide and FileProvider caches and points the app's data
        // URLs at this server, so every test reads the same served apps.
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void exitPageShowsServedTabsAndAppsAndTappedAppOpensItsStorePage() {
        ExitPageActivity page = openExitPage();
        LinearLayout tabs = page.findViewById(R.id.lib_exit_tabs);
        // The served data yields three tabs; getCompoundDrawables returns left, top, right,
        // bottom, so index 1 checks that the Trending tab has an icon above its text.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Trending", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertNotNull(((TextView) tabs.getChildAt(1)).getCompoundDrawables()[1]);

        // Fragment 0 is the home tab, whose root view is a RecyclerView; the app item to click is
        // taken as its title's parent before the list scrolls.
        View home = page.getSupportFragmentManager().getFragments().get(0).getView();
        View app = (View) find(home, "Photo Editor").getParent();
        ((RecyclerView) home).scrollToPosition(2);
        // Scrolling only requests a position; idling the looper lets the list lay out and bind row
        // 2 so its titles exist.
        Host.settle(300);
        assertNotNull(find(home, "Chess")); // in the "Games" list
        View trending = page.getSupportFragmentManager().getFragments().get(1).getView();
        // Three parent steps climb from the section title to the card that holds that section's
        // apps.
        View card = (View) find(trending, "Editor's Choice").getParent().getParent().getParent();
        assertNotNull(find(card, "Recipe Book")); // the three-app card

        // Robolectric does not check by default whether an activity resolves, so the first click's
        // market URI is recorded as started.
        app.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.photoeditor"), Host.nextStarted().getData());
        Analytics analytics = Analytics.getInstance();
        assertEquals("Home Click Photo Editor", analytics.events.get(analytics.events.size() - 1).attributes.get("name"));

        // Without a store app the web page opens.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.photoeditor");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent that no activity resolves throws; the market
        // URI resolves nothing, so the second click must open the web URL, which the browser
        // registered above resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.performClick();
        assertEquals(web, Host.nextStarted().getData());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void seeAllOpensTheSectionInMoreAppsWithItsListAndSearch() {
        ExitPageActivity page = openExitPage();
        View header = find(page.getWindow().getDecorView(), "Top Apps");
        // Climbs from the title until its parent is header_view, so header ends as that view's
        // direct child, the one holding the click listener.
        while (((View) header.getParent()).getId() != R.id.header_view) {
            header = (View) header.getParent();
        }
        header.performClick(); // the ripple layout hands its click listener to its child
        Intent started = Host.nextStarted();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Top Apps", AppConstants.sectionTitle);

        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, started).setup().get();
        Host.settle(1500);
        View root = more.getWindow().getDecorView();
        assertNotNull(find(root, "Music Player"));
        more.recyclerView.scrollToPosition(4);
        Host.settle(300);
        assertNotNull(find(root, "Voice Recorder")); // a served recommended app, in row 4

        AutoCompleteTextView search = more.findViewById(R.id.lib_exit_search);
        // Typing one letter and idling fills the completion adapter; one suggestion is expected
        // even though the search below finds three apps.
        search.setText("p");
        Host.settle(500);
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Photo Editor", search.getAdapter().getItem(0));
        // Acts as pressing the keyboard's search key; the results replace the section list, so its
        // adapter becomes a SearchAppAdapter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle(500);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof SearchAppAdapter);
        assertNotNull(find(root, "Search Found 3")); // Photo Editor, Music Player, Word Puzzle
        assertNotNull(find(root, "Word Puzzle"));
        list.scrollToPosition(4);
        Host.settle(300);
        assertNotNull(find(root, "We Recommended"));
    }

    @Test
    public void exitPageWithoutTheAppsServerShowsNoTabsAndBackStillLeaves() {
        // Stopped before the page opens, so its requests fail; the page must still show no tabs
        // and let back finish it.
        server.stop();
        ExitPageActivity page = openExitPage();
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.lib_exit_tabs)).getChildCount());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void recreatedExitPageKeepsEveryTabsSections() {
        Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        ActivityController<ExitPageActivity> controller = Robolectric.buildActivity(ExitPageActivity.class, Host.nextStarted()).setup();
        Host.settle(2000);
        // Visiting tab 2 and returning makes the pager create that tab's page before recreation;
        // each tab's sections must then be rebuilt.
        controller.get().pager.setCurrentItem(2);
        controller.get().pager.setCurrentItem(0);
        controller.recreate();
        Host.settle(2000);
        View root = controller.get().getWindow().getDecorView();
        assertNotNull(find(root, "Top Apps"));
        assertNotNull(find(root, "Editor's Choice"));
        controller.get().pager.setCurrentItem(2);
        Host.settle(300);
        assertNotNull(find(root, "Top Free"));
    }

    @Test
    public void rowsWithMissingOrMalformedAppsKeepTheAppsThatParse() {
        // Built without an intent and without settling; the adapters below get hand-made data
        // instead of served data.
        ExitPageActivity page = Robolectric.buildActivity(ExitPageActivity.class).setup().get();
        String app = "{app_name:Chess,icon_url:'',banner_url:'',pkg_name:c,app_desc:'',app_tag:''}";
        HashMap<String, String> apps = new HashMap<>();
        // Row data: key1 holds two good apps, key2 is not JSON, key3 is absent and key4 mixes a
        // bare string with one good app; titles has six entries, the first and last empty.
        apps.put("key1", "[" + app + "," + app + "]");
        apps.put("key2", "not json");
        apps.put("key4", "['not an app'," + app + "]");
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("", "A", "B", "C", "D", ""));
        // Each of the three adapter kinds gets the same titles and rows and must create and bind
        // every position without throwing.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.<RecyclerView.Adapter<RecyclerView.ViewHolder>>asList(
                new ExitPageAdapter(page, titles, apps, ""), new ExitPageAdapter2(page, titles, apps, ""), new ExitPageIndexAdapter(page, titles, apps, ""))) {
            for (int i = 0; i < titles.size(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(page), i);
                adapter.bindViewHolder(holder, i);
                // Row 4's list holds exactly one item: of key4's two entries only the app that
                // parses is kept.
                if (i == 4) {
                    assertEquals(1, ((ListView) holder.itemView.findViewById(R.id.lv)).getAdapter().getCount());
                }
            }
        }
    }

    /** Back on the home screen opens the exit page. */
    private static ExitPageActivity openExitPage() {
        // Asserts the back press started ExitPageActivity, builds the page from that same intent
        // and settles 2 s so the served tabs and lists load.
        Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        Intent started = Host.nextStarted();
        assertEquals(ExitPageActivity.class.getName(), started.getComponent().getClassName());
        ExitPageActivity page = Robolectric.buildActivity(ExitPageActivity.class, started).setup().get();
        Host.settle(2000);
        return page;
    }

    /** The first TextView under root showing text. */
    private static TextView find(View root, String text) {
        // Searches depth-first in child order and returns the first TextView whose text equals
        // text exactly, case included; returns null when none matches, which the assertNotNull
        // checks rely on.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
