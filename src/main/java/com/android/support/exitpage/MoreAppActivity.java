/*
 * Builds the section's app rows from the JSON in AppConstants and shows them through
 * AppListAdapter2, with recommendedApps handed to the same adapter. The recommended apps arrive
 * later from a background fetch; they are added on the UI thread and the adapter is notified. A
 * search replaces the RecyclerView's adapter with a SearchAppAdapter over the matches, and an
 * empty query puts listAdapter back. parseApps turns both served arrays into AppInfo objects.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.AppConstants;
import unnamed.AppInfo;
import unnamed.AppListAdapter2;
import unnamed.HttpRequest;
import unnamed.KeyboardSettings;
import unnamed.SearchAppAdapter;
import unnamed.SuggestionAdapter;

/**
 * One section of the exit page in full: AppConstants.sectionTitle is its title and
 * AppConstants.sectionAppsJson its apps (a JSON array), both set before this starts. Shows the
 * ranked list with the served recommended apps at row 4, and searches the section's apps by name.
 */
public class MoreAppActivity extends Activity {
    /**
     * With at least three parsed apps, null entries sit at index 0 and 4. Five apps a1..a5 become
     * [null, a1, a2, a3, null, a4, a5]. Two apps give only [null, a1, a2].
     */
    final ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Filled once, on the UI thread, when the recommended fetch succeeds; empty until then and if
     * it fails.
     */
    final ArrayList<AppInfo> recommendedApps = new ArrayList<>();
    RecyclerView recyclerView;
    AppListAdapter2 listAdapter;
    AutoCompleteTextView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity_more_app);
        ((TextView) findViewById(R.id.header_title)).setText(AppConstants.sectionTitle);
        // Row 0 is the top space and row 4 the recommended grid; neither reads its entry.
        apps.add(null);
        // parseApps returns nothing on a failure, so one bad entry leaves no apps at all, only the
        // top placeholder.
        try {
            apps.addAll(parseApps(new JSONArray(AppConstants.sectionAppsJson)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Size 4 means exactly three apps; add(4, null) then appends the recommended row at the
        // end, which List.add allows at index size().
        if (apps.size() >= 4) {
            apps.add(4, null);
        }
        listAdapter = new AppListAdapter2(this, apps, recommendedApps, AppConstants.sectionTitle);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);

        // Suggestions cover only the section's own apps, skipping the null placeholders, and never
        // the recommended ones.
        ArrayList<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app != null) {
                names.add(app.name);
            }
        }
        searchView = findViewById(R.id.lib_exit_search);
        searchView.setAdapter(new SuggestionAdapter(this, names.toArray(new String[0]),
                getResources().getDrawable(R.drawable.lib_exit_app_default_icon), true));
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The chosen name is searched as a substring, so other apps whose names contain it
                // also match.
                search((String) parent.getItemAtPosition(position));
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        loadRecommended();
    }

    /** Shows the section's apps whose name holds the query, then the recommended apps; an empty query shows the list again. */
    void search(String query) {
        // Trimming and lowercasing with Locale.ROOT make the match case-insensitive in the same
        // way whatever the device's language is.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            recyclerView.setAdapter(listAdapter);
            return;
        }
        ArrayList<AppInfo> found = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app != null && app.name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(app);
            }
        }
        ArrayList<AppInfo> items = new ArrayList<>();
        // The first item is a header carrying the number of matches as a string in the slot
        // parseApps fills from app_desc; three matches give "3".
        items.add(new AppInfo("", "", "", "", String.valueOf(found.size()), "", "", "", "", ""));
        items.addAll(found);
        if (!recommendedApps.isEmpty()) {
            // A marker item named "RecomondedCode" separates the matches from the recommended
            // apps. It is added only when any recommended apps have loaded.
            items.add(new AppInfo("RecomondedCode", "", "", "", "", "", "", "", "", ""));
            items.addAll(recommendedApps);
        }
        // Each search builds a new adapter. listAdapter is kept unchanged so an empty query can
        // restore it.
        recyclerView.setAdapter(new SearchAppAdapter(this, items, AppConstants.sectionTitle));
    }

    /** Fetches the recommended apps from the apps server and fills row 4 with them. */
    void loadRecommended() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed request or a bad answer is only logged, and recommendedApps stays
                    // empty.
                    final ArrayList<AppInfo> served = parseApps(new JSONObject(HttpRequest.get(
                            KeyboardSettings.recommendedAdsUrl + "?pkg_name=" + getPackageName())).getJSONArray("apps"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A search made before this point does not show the recommended apps
                            // until the user searches again.
                            recommendedApps.addAll(served);
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** The apps of a served array, with the size, rating, downloads and version picked as the exit page's adapters pick them. */
    static ArrayList<AppInfo> parseApps(JSONArray array) throws org.json.JSONException {
        ArrayList<AppInfo> list = new ArrayList<>();
        // Each app draws its size, rating, download count and version at random, independently.
        // The same app can show different values on each load.
        Random random = new Random();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            // A missing key makes getString throw, which ends the loop and discards the whole
            // array.
            list.add(new AppInfo(app.getString("app_name"), app.getString("icon_url"), app.getString("banner_url"),
                    app.getString("pkg_name"), app.getString("app_desc"), app.getString("app_tag"),
                    AppConstants.sizes[random.nextInt(AppConstants.sizes.length)],
                    AppConstants.ratings[random.nextInt(AppConstants.ratings.length)],
                    AppConstants.downloadCounts[random.nextInt(AppConstants.downloadCounts.length)],
                    AppConstants.versions[random.nextInt(AppConstants.versions.length)]));
        }
        return list;
    }
}
