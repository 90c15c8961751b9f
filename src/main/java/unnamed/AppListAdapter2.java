/*
 * Binds a RecyclerView in which each index of apps is one row. Position 0 is a top spacer,
 * position 4 is a grid of recommended apps, and every other position is a ranked app row. Because
 * the view type equals the position, onCreateViewHolder chooses the layout by position, and a
 * holder is only reused at the position it was built for. Tapping an app row sends an analytics
 * event built from pageName and the app name, then opens that app's store page by package name.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.android.support.exitpage.view.ExpandableHeightGridView;

import java.util.ArrayList;

import unnamed.ExitPageResources.DrawableIds;
import unnamed.ExitPageResources.LayoutIds;
import unnamed.ExitPageResources.ViewIds;

public final class AppListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed directly by row position. The entries at 0 and 4 fill the spacer and grid slots, and
     * onBindViewHolder never reads their fields.
     */
    public ArrayList<AppInfo> apps;
    Context context;
    String pageName = "";
    /**
     * Source for the grid at position 4. While it is empty, that row shows a loading spinner
     * instead.
     */
    ArrayList<AppInfo> recommendedApps = new ArrayList<>();
    Typeface boldTypeface;
    Typeface regularTypeface;

    public AppListAdapter2(Context context, ArrayList<AppInfo> apps, ArrayList<AppInfo> recommendedApps, String pageName) {
        this.apps = apps;
        this.recommendedApps = recommendedApps;
        this.context = context;
        this.pageName = pageName;
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        // Both fonts are loaded once per adapter here instead of on every bind.
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position, so for example viewType 7 falls through to the app-row
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.lib_exit_top_space_layout, parent, false);
            return new SpaceHolder(view);
        } else if (viewType == 4) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.lib_exit_recomonded_item_layout, parent, false);
            return new RecommendedHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.lib_exit_new_item_layout, parent, false);
            return new AppHolder(view);
        }

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the spacer and needs no binding. Only position 4 gets work in this branch.
        if (position == 0 || position == 4) {
            if (position == 4) {
                RecommendedHolder recommendedHolder = (RecommendedHolder) holder;
                recommendedHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Stops the enclosing scrolling parent from taking over the gesture, so
                        // the embedded grid receives it. Returning false lets the grid still
                        // handle the event itself.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                recommendedHolder.gridView.setExpanded(true);
                // A new grid adapter is built on every bind, so the grid reflects recommendedApps
                // as it is at the moment of binding.
                AppGridAdapter gridViewAdapter = new AppGridAdapter(this.context, recommendedApps, pageName);
                recommendedHolder.gridView.setAdapter(gridViewAdapter);
                // The spinner state is only re-evaluated when this row is bound again. Filling
                // recommendedApps later has no effect until the adapter is notified.
                if (recommendedApps.size() > 0) {
                    Log.w("msg", "RecomndedApps true" + recommendedApps.size());
                    recommendedHolder.loadingView.setVisibility(View.GONE);
                } else {
                    Log.w("msg", "RecomndedApps false" + recommendedApps.size());
                    recommendedHolder.loadingView.setVisibility(View.VISIBLE);
                }

            }
        } else {
            AppHolder appHolder = (AppHolder) holder;
            // Name, size and rating use views cached in AppHolder. The fields below are looked up
            // with findViewById on each bind.
            appHolder.nameView.setText(apps.get(position).name);
            appHolder.sizeView.setText(apps.get(position).size);
            appHolder.ratingView.setText(apps.get(position).rating);
            ((TextView) appHolder.root.findViewById(ViewIds.app_name)).setTypeface(regularTypeface);
            ((TextView) appHolder.root.findViewById(ViewIds.app_download)).setTypeface(regularTypeface);
            ((TextView) appHolder.root.findViewById(ViewIds.app_rating)).setTypeface(regularTypeface);
            ((TextView) appHolder.root.findViewById(ViewIds.app_size)).setTypeface(regularTypeface);
            ((TextView) appHolder.root.findViewById(ViewIds.app_update_time)).setText(apps.get(position).updateTime);
            ((TextView) appHolder.root.findViewById(ViewIds.app_version)).setText(apps.get(position).version);
            // Ranks 1 to 3 show a medal drawable with empty text, and only rank 1 shows
            // label_new_hot. Any other position shows its own number as the rank, so position 5
            // shows "5", and rank 4 never appears because that position is the grid.
            if (position == 1) {
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(DrawableIds.lib_exit_first, 0, 0, 0);
                appHolder.root.findViewById(ViewIds.label_new_hot).setVisibility(View.VISIBLE);
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setText("");
            } else if (position == 2) {
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(DrawableIds.lib_exit_second, 0, 0, 0);
                appHolder.root.findViewById(ViewIds.label_new_hot).setVisibility(View.GONE);
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setText("");
            } else if (position == 3) {
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(DrawableIds.lib_exit_third, 0, 0, 0);
                appHolder.root.findViewById(ViewIds.label_new_hot).setVisibility(View.GONE);
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setText("");
            } else {
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setText(String.valueOf(position));
                ((TextView) appHolder.root.findViewById(ViewIds.app_rank)).setTypeface(regularTypeface);
                appHolder.root.findViewById(ViewIds.label_new_hot).setVisibility(View.GONE);
            }

            // Any exception while starting the icon load is swallowed, so a bind never fails
            // because of an icon. Glide shows the placeholder until the image arrives.
            try {
                Glide.with(context)
                        .load(apps.get(position).iconUrl)
                        .placeholder(DrawableIds.lib_exit_app_default_icon)
                        .into(appHolder.iconView);
            } catch (Exception e) {
                // icon loading failures are ignored
            }

            // The listener captures the position it was bound with, and reads apps.get(position)
            // when clicked.
            appHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action, label and category all use the same string. For example, pageName
                    // "Exit" and app "Foo" give "Exit Click Foo".
                    Analytics.getInstance().send(
                            new AnalyticsEvent()
                                    .setAction(pageName + " Click " + apps.get(position).name)
                                    .setLabel(pageName + " Click " + apps.get(position).name)
                                    .setCategory(pageName + " Click " + apps.get(position).name)
                    );

                    // The market: scheme is tried first, and the https store URL is used only if
                    // no activity handles it. If the fallback also finds no activity, its
                    // ActivityNotFoundException is not caught.
                    try {
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).packageName))
                        );
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).packageName))
                        );
                    }

                }
            });
        }


    }

    // every position is its own view type; 0 and 4 are special rows
    @Override
    public final int getItemViewType(final int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        // The count includes positions 0 and 4, so apps must contain entries there. With fewer
        // than five entries the recommended row is never created.
        return apps.size();
    }

    /**
     * Finds the grid and progress bar once per holder. Only position 4 ever creates one.
     */
    final class RecommendedHolder extends RecyclerView.ViewHolder {
        public ExpandableHeightGridView gridView;
        public ProgressBar loadingView;

        View root;

        public RecommendedHolder(View v) {
            super(v);
            root = v;
            gridView = v.findViewById(ViewIds.gv);
            loadingView = v.findViewById(ViewIds.loadingView);
        }
    }

    /**
     * Caches the four views that are bound on every row.
     */
    final class AppHolder extends RecyclerView.ViewHolder {
        View root;
        TextView nameView, sizeView, ratingView;
        ImageView iconView;

        public AppHolder(View v) {
            super(v);
            root = v;
            nameView = root.findViewById(ViewIds.app_name);
            ratingView = root.findViewById(ViewIds.app_rating);
            sizeView = root.findViewById(ViewIds.app_size);
            iconView = root.findViewById(ViewIds.app_icon);
        }
    }

    /**
     * Holds only the inflated spacer view, which onBindViewHolder never touches.
     */
    final class SpaceHolder extends RecyclerView.ViewHolder {
        View root;

        public SpaceHolder(View v) {
            super(v);
            root = v;
        }
    }
}
