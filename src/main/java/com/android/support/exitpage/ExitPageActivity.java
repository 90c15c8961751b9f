/*
 * Fetches the exit page's app data from two server addresses on a background thread and then
 * builds one pager page and one tab for each served page. The thread merges the "pages" arrays of
 * both answers in request order. It hands the merged array to the UI thread, where showPages turns
 * each page into a fragment and a titled tab. If one request fails, it is logged and skipped, so
 * the other server's pages still show; if both fail, no tabs are built.
 */
package com.android.support.exitpage;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.gujaratitypingkeyboard.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.GridFragment;
import unnamed.HomeFragment;
import unnamed.HttpRequest;
import unnamed.KeyboardSettings;
import unnamed.ListFragment;
import unnamed.TabItem;
import unnamed.TabPagerAdapter;

/**
 * The exit page: loads the app lists from the apps server (adsDataUrl, then adsDataNewUrl) and shows
 * one tab per served page, each page's sections in a HomeFragment, GridFragment or ListFragment. Back
 * leaves the app.
 */
public class ExitPageActivity extends FragmentActivity {
    /**
     * pager gets one fragment per page and tabBar one TextView per adapter page, both filled only
     * in showPages.
     */
    ViewPager pager;
    LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity_exit);
        pager = findViewById(R.id.lib_exit_pager);
        tabBar = findViewById(R.id.lib_exit_tabs);
        // The network calls run off the main thread, because Android rejects network access there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONArray pages = new JSONArray();
                // The order of this array sets the tab order: every page from adsDataUrl comes
                // before any page from adsDataNewUrl.
                for (String url : new String[]{KeyboardSettings.adsDataUrl, KeyboardSettings.adsDataNewUrl}) {
                    try {
                        // An answer that is not JSON or lacks "pages" throws before anything from
                        // this address is added. A non-object entry throws mid-loop and keeps the
                        // entries added before it.
                        JSONArray served = new JSONObject(HttpRequest.get(url + "?pkg_name=" + getPackageName())).getJSONArray("pages");
                        for (int i = 0; i < served.length(); i++) {
                            pages.put(served.getJSONObject(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left during the fetch, so views are not built for an
                        // activity that is finishing.
                        if (!isFinishing()) {
                            showPages(pages);
                        }
                    }
                });
            }
        }).start();
    }

    /** One tab per page: its sections become rows 1..n (titles and "key" + row), rows 0 and n+1 being spacers. */
    void showPages(JSONArray pages) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<TabItem> tabs = new ArrayList<>();
        for (int p = 0; p < pages.length(); p++) {
            // Every entry is an object, because the fetch put only the results of getJSONObject.
            JSONObject page = pages.optJSONObject(p);
            JSONArray sections = page.optJSONArray("sections");
            String heading = page.optString("title");
            ArrayList<String> titles = new ArrayList<>();
            HashMap<String, String> apps = new HashMap<>();
            titles.add("");
            // A page without "sections" still gets the two spacer rows, so titles is ["", ""] and
            // apps is empty.
            for (int s = 0; sections != null && s < sections.length(); s++) {
                titles.add(sections.optJSONObject(s).optString("title"));
                // titles.size() - 1 is the row just added. For sections A and B this gives titles
                // ["", "A", "B", ""] and keys "key1" and "key2". A section without "apps" stores
                // the string "null".
                apps.put("key" + (titles.size() - 1), String.valueOf(sections.optJSONObject(s).optJSONArray("apps")));
            }
            titles.add("");
            String layout = page.optString("layout");
            // Only "grid" and "list" pick their fragment; any other value, including a missing
            // layout read as "", gives a HomeFragment.
            fragments.add(layout.equals("grid") ? GridFragment.newInstance(apps, titles, heading)
                    : layout.equals("list") ? ListFragment.newInstance(apps, titles, heading)
                    : HomeFragment.newInstance(apps, titles, heading));
            tabs.add(new TabItem(heading));
        }
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        pager.setAdapter(adapter);
        // Tab text and icon come from the adapter. Icon id 0 draws no icon; any other icon sits
        // above the text.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(this);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getPageIconResId(i), 0, 0);
            // The padding is in raw pixels, not dp.
            tab.setPadding(0, 12, 0, 12);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 splits the bar's width equally among the tabs.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back leaves the
        // app rather than returning home.
        finishAffinity();
    }
}
