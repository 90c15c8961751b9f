/*
 * Shows app sections in a RecyclerView, one row per entry in titles. Each row's apps are parsed
 * from a JSON array string kept in appsByKey under "key" plus the row's position. The view type is
 * the position itself. So position 0 becomes a top spacer, the last position a bottom spacer,
 * position 4 the single list row, and every other position a grid. Binding turns the JSON into
 * AppInfo objects for a new inner AppListAdapter or AppGridAdapter. A header tap copies the
 * section's title and raw JSON into static AppConstants fields before starting MoreAppActivity.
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

public final class ExitPageIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<String> titles;
    Context context;
    /**
     * Row data keyed "key0", "key1" and so on. The caller's map replaces this empty one and is not
     * copied.
     */
    HashMap<String, String> appsByKey = new HashMap<>();
    /**
     * Index of the bottom spacer row, taken from the title count in the constructor.
     */
    int lastIndex = 0;
    String eventPrefix = "";
    Typeface typeface;

    public ExitPageIndexAdapter(Context context, ArrayList<String> titles, HashMap<String, String> appsByKey, String eventPrefix) {
        this.appsByKey = appsByKey;
        this.titles = titles;
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        // For 5 titles this is 4. Because the spacer test runs first, position 4 then becomes a
        // spacer rather than the list row.
        this.lastIndex = titles.size() - 1;
        this.eventPrefix = eventPrefix;
    }

    // Each position is its own view type.
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * Trace with 6 titles (lastIndex 5): 0 top spacer, 1 grid, 2 grid, 3 grid, 4 list, 5 bottom
     * spacer.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.lastIndex) {
            return new SpaceViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(ExitPageResources.LayoutIds.lib_exit_item_extra_space, viewGroup, false));
        }
        // Reached only when position 0 is not also the last index, that is, with at least two
        // titles.
        if (viewType == 0) {
            return new TopSpaceViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(ExitPageResources.LayoutIds.lib_exit_top_space_layout, viewGroup, false));
        }
        // Position 4 is the only list layout, and every other middle position is a grid.
        if (viewType != 4) {
            return new GridViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_grid, viewGroup, false));
        }
        return new ListViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_list, viewGroup, false));
    }

    /**
     * Parses the row's JSON again on every bind and leaves the two spacer rows alone.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position != this.lastIndex && position != 0) {
            ArrayList<AppInfo> apps = new ArrayList<>();
            JSONArray appsJson = new JSONArray();
            try {
                // Reads the row's data under "key" plus its position; a missing key reads as "null",
                // and it or bad JSON leaves appsJson empty, so the row shows no apps.
                appsJson = new JSONArray(String.valueOf(this.appsByKey.get("key" + position)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each bound app draws its size, rating, download count and version at random from the
            // AppConstants arrays, so the values can change whenever a row is rebound.
            Random random = new Random();
            for (int index = 0; index < appsJson.length(); index++) {
                JSONObject appJson;
                try {
                    appJson = new JSONObject(appsJson.get(index).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A bad entry is skipped, so the row simply shows fewer apps.
                    continue;
                }
                // A missing field among the six makes getString throw, and that entry is dropped
                // as well.
                try {
                    apps.add(new AppInfo(appJson.getString("app_name"), appJson.getString("icon_url"),
                            appJson.getString("banner_url"), appJson.getString("pkg_name"), appJson.getString("app_desc"),
                            appJson.getString("app_tag"), AppConstants.sizes[random.nextInt(AppConstants.sizes.length)],
                            AppConstants.ratings[random.nextInt(AppConstants.ratings.length)],
                            AppConstants.downloadCounts[random.nextInt(AppConstants.downloadCounts.length)],
                            AppConstants.versions[random.nextInt(AppConstants.versions.length)]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Matches the single list row made in onCreateViewHolder. The return keeps the grid
            // code below from running on it.
            if (holder.getItemViewType() == 4) {
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                listViewHolder.itemView.findViewById(ExitPageResources.ViewIds.header_view)
                        .setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // Title and JSON go into static fields before the activity starts,
                                // so only the most recently tapped section is kept there.
                                AppConstants.sectionTitle = "" + ExitPageIndexAdapter.this.titles.get(position);
                                // The view type equals the position, so this is the same key the
                                // bind read, for example "key4".
                                AppConstants.sectionAppsJson = ExitPageIndexAdapter.this.appsByKey
                                        .get("key" + holder.getItemViewType());
                                ExitPageIndexAdapter.this.context
                                        .startActivity(new Intent(ExitPageIndexAdapter.this.context, MoreAppActivity.class));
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
                // Each bind creates a new inner adapter around its own freshly parsed list.
                listViewHolder.listView.setAdapter(new AppListAdapter(this.context, apps, this.eventPrefix));
                return;
            }
            // Every remaining non-spacer position was inflated as a GridViewHolder, so this cast
            // holds.
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            gridViewHolder.itemView.findViewById(ExitPageResources.ViewIds.header_view)
                    .setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            AppConstants.sectionTitle = "" + ExitPageIndexAdapter.this.titles.get(position);
                            AppConstants.sectionAppsJson = ExitPageIndexAdapter.this.appsByKey
                                    .get("key" + holder.getItemViewType());
                            ExitPageIndexAdapter.this.context
                                    .startActivity(new Intent(ExitPageIndexAdapter.this.context, MoreAppActivity.class));
                        }
                    });
            gridViewHolder.titleView.setText("" + this.titles.get(position));
            gridViewHolder.titleView.setTypeface(this.typeface);
            gridViewHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // Stops the parent from intercepting the rest of the gesture. Returning false
                    // still lets the grid handle the event.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            gridViewHolder.gridView.setExpanded(true);
            gridViewHolder.gridView.setAdapter(new AppGridAdapter(this.context, apps, this.eventPrefix));
        }
    }

    public final int getItemCount() {
        // The count includes both spacer rows, which occupy positions 0 and lastIndex.
        return this.titles.size();
    }

    /**
     * Finds the section title and grid once, when the row is inflated.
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
     * Finds the section title and inner list once, when the row is inflated.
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
     * Used only for the last position, and never bound with data.
     */
    final class SpaceViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public SpaceViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    /**
     * Used only for position 0, and never bound with data.
     */
    final class TopSpaceViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public TopSpaceViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }
}
