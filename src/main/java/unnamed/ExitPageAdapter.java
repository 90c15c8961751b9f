/*
 * Fills a RecyclerView with app sections, one row per entry in titles. Each row's apps come from a
 * JSON array string stored in appsByKey under "key" plus the row's position. Because
 * getItemViewType returns the position itself, onCreateViewHolder picks the layout by position: a
 * top spacer at 0, a bottom spacer at the last index, lists at 2 and 4, and grids everywhere else.
 * Each bind parses that row's JSON into AppInfo objects and hands them to a new AppListAdapter or
 * AppGridAdapter. Tapping a section header stores its title and raw JSON in static AppConstants
 * fields, then starts MoreAppActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.view.ExpandableHeightGridView;
import com.android.support.exitpage.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExitPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Maps "key" plus a row position, such as "key1", to that row's JSON array text. The
     * constructor replaces this empty map with the caller's map, kept by reference.
     */
    HashMap<String, String> appsByKey = new HashMap<>();
    String eventPrefix = "";
    /**
     * Position of the bottom spacer row, which is never bound with data.
     */
    int lastIndex = 0;
    ArrayList<String> titles;
    Typeface typeface;

    public ExitPageAdapter(Context context, ArrayList<String> titles, HashMap<String, String> appsByKey, String eventPrefix) {
        this.appsByKey = appsByKey;
        this.titles = titles;
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        // Computed once here, so titles added later do not move the spacer. With 6 titles it is 5.
        // With no titles it is -1, and no row ever matches it.
        this.lastIndex = titles.size() - 1;
        this.eventPrefix = eventPrefix;
    }

    // Each position is its own view type.
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * viewType equals the position. With 6 titles (lastIndex 5), the rows come out as 0 top
     * spacer, 1 grid, 2 list, 3 grid, 4 list, 5 bottom spacer.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The last-index test runs first. So with one title, position 0 gets the bottom spacer,
        // and with 3 titles, position 2 becomes a spacer instead of a list.
        if (viewType != this.lastIndex) {
            if (viewType == 0) {
                return new TopSpaceViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(ExitPageResources.LayoutIds.lib_exit_top_space_layout, viewGroup, false));
            }
            if (viewType == 2) {
                return new ListViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_list, viewGroup, false));
            }
            // Every position that is not 0, 2, 4 or the last one falls through to a grid,
            // including every position past 4.
            if (viewType != 4) {
                return new GridViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_grid, viewGroup, false));
            }
            return new ListViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_list, viewGroup, false));
        }
        return new SpaceViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(ExitPageResources.LayoutIds.lib_exit_item_extra_space, viewGroup, false));
    }

    /**
     * Rebuilds the row's data and listeners on every bind. Positions 0 and lastIndex are skipped,
     * so the spacers are never filled.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position != this.lastIndex && position != 0) {
            ArrayList<AppInfo> apps = new ArrayList<>();
            JSONArray appsJson = new JSONArray();
            try {
                // Each row's data is looked up under "key" plus its position, for example "key3"
                // for row 3. A missing key reads as "null", which fails to parse like bad JSON.
                appsJson = new JSONArray(String.valueOf(this.appsByKey.get("key" + position)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each AppInfo takes its size, rating, download count and version at random from the
            // AppConstants arrays. The same row can therefore show different values each time it
            // is rebound.
            Random random = new Random();
            // If the key is missing or the JSON fails to parse, appsJson stays empty and the row
            // shows no apps.
            for (int index = 0; index < appsJson.length(); index++) {
                try {
                    // An entry that is not a JSON object, or that lacks any of the six string
                    // fields, throws here or in getString. Only that entry is skipped, and the
                    // rest of the row still loads.
                    JSONObject appJson = new JSONObject(appsJson.get(index).toString());
                    apps.add(
                            new AppInfo(appJson.getString("app_name"), appJson.getString("icon_url"), appJson.getString("banner_url"),
                                    appJson.getString("pkg_name"), appJson.getString("app_desc"), appJson.getString("app_tag"),
                                    AppConstants.sizes[random.nextInt(AppConstants.sizes.length)],
                                    AppConstants.ratings[random.nextInt(AppConstants.ratings.length)],
                                    AppConstants.downloadCounts[random.nextInt(AppConstants.downloadCounts.length)],
                                    AppConstants.versions[random.nextInt(AppConstants.versions.length)]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Since the view type is the position, each branch matches the holder
            // onCreateViewHolder built: 2 and 4 were inflated as lists, the rest as grids.
            int itemViewType = holder.getItemViewType();
            if (itemViewType == 2) {
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                listViewHolder.itemView.findViewById(ExitPageResources.ViewIds.header_view)
                        .setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // Both static fields are written before startActivity. They keep
                                // only the last tapped section, since every header writes the same
                                // two fields.
                                AppConstants.sectionTitle = "" + ExitPageAdapter.this.titles.get(position);
                                // holder.getItemViewType() equals the bound position, so this
                                // reads the same key the bind parsed, for example "key2".
                                AppConstants.sectionAppsJson = ExitPageAdapter.this.appsByKey
                                        .get("key" + holder.getItemViewType());
                                ExitPageAdapter.this.context
                                        .startActivity(new Intent(ExitPageAdapter.this.context, MoreAppActivity.class));
                            }
                        });
                listViewHolder.titleView.setText("" + this.titles.get(position));
                listViewHolder.titleView.setTypeface(this.typeface);
                // Keep the parent from stealing scroll gestures from the inner list.
                listViewHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                listViewHolder.listView.setExpanded(true);
                // A new AppListAdapter wraps this bind's freshly parsed apps. Nothing from an
                // earlier bind of this holder is reused.
                listViewHolder.listView.setAdapter(new AppListAdapter(this.context, apps, this.eventPrefix));
            } else if (itemViewType == 4) {
                // Position 4 is handled exactly like position 2, with a list layout and an
                // AppListAdapter.
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                listViewHolder.itemView.findViewById(ExitPageResources.ViewIds.header_view)
                        .setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                AppConstants.sectionTitle = "" + ExitPageAdapter.this.titles.get(position);
                                AppConstants.sectionAppsJson = ExitPageAdapter.this.appsByKey
                                        .get("key" + holder.getItemViewType());
                                ExitPageAdapter.this.context
                                        .startActivity(new Intent(ExitPageAdapter.this.context, MoreAppActivity.class));
                            }
                        });
                listViewHolder.titleView.setText("" + this.titles.get(position));
                listViewHolder.titleView.setTypeface(this.typeface);
                listViewHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning false after the request still lets the list handle the touch
                        // itself.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                listViewHolder.listView.setExpanded(true);
                listViewHolder.listView.setAdapter(new AppListAdapter(this.context, apps, this.eventPrefix));
            } else {
                // Reached for every other non-spacer position, which onCreateViewHolder always
                // built as a GridViewHolder, so this cast holds.
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.itemView.findViewById(ExitPageResources.ViewIds.header_view)
                        .setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                AppConstants.sectionTitle = "" + ExitPageAdapter.this.titles.get(position);
                                AppConstants.sectionAppsJson = ExitPageAdapter.this.appsByKey
                                        .get("key" + holder.getItemViewType());
                                ExitPageAdapter.this.context
                                        .startActivity(new Intent(ExitPageAdapter.this.context, MoreAppActivity.class));
                            }
                        });
                gridViewHolder.titleView.setText("" + this.titles.get(position));
                gridViewHolder.titleView.setTypeface(this.typeface);
                gridViewHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        // The request keeps the parent from intercepting the rest of the gesture.
                        // Returning false lets the grid still process the event.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                gridViewHolder.gridView.setExpanded(true);
                // Grid rows use AppGridAdapter, which shows name, size and rating but no download
                // count.
                gridViewHolder.gridView.setAdapter(new AppGridAdapter(this.context, apps, this.eventPrefix));
            }
        }
    }

    public final int getItemCount() {
        // The count includes both spacer rows, because they take positions 0 and lastIndex of
        // titles.
        return this.titles.size();
    }

    /**
     * Looks up the section title and its grid once, when the row is inflated.
     */
    final class GridViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ExpandableHeightGridView gridView;
        public TextView titleView;

        public GridViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.titleView = view.findViewById(ExitPageResources.ViewIds.title);
            this.gridView = view.findViewById(ExitPageResources.ViewIds.gv);
        }
    }

    /**
     * Looks up the section title and its inner list once, when the row is inflated.
     */
    final class ListViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ExpandableHeightListView listView;
        public TextView titleView;

        public ListViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.titleView = view.findViewById(ExitPageResources.ViewIds.title);
            this.listView = view.findViewById(ExitPageResources.ViewIds.lv);
        }
    }

    /**
     * Used only at lastIndex. It carries no data, and onBindViewHolder leaves it untouched.
     */
    final class SpaceViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public SpaceViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    /**
     * Used only at position 0, and never filled by onBindViewHolder.
     */
    final class TopSpaceViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public TopSpaceViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }
}
