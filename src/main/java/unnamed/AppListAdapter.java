/*
 * Builds one list row per AppInfo in the list it is given. Each getView call inflates a row, fills
 * in the name, size, rating and download-count text, starts an icon download with Glide, and
 * applies the shared font. Tapping a row logs an analytics event from the event prefix and app
 * name. It then opens the app's store page, trying a market URI first and the web address when no
 * activity handles that URI. The caller's list is kept by reference and read by position on every
 * call.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

final class AppListAdapter extends BaseAdapter {
    /**
     * One inflater is shared by all instances, and each new adapter overwrites it with one from
     * its own context.
     */
    private static LayoutInflater inflater;
    ArrayList<AppInfo> apps;
    Context context;
    /**
     * Prefix for the logged click events. The constructor sets it over the empty default.
     */
    String eventPrefix = "";
    Typeface typeface;

    /**
     * Collects the row's four text views and its icon while getView fills them in.
     */
    public final class ListItemViewHolder {
        TextView downloadNumView;
        TextView nameView;
        TextView ratingView;
        TextView sizeView;
        ImageView iconView;
    }

    public AppListAdapter(Context context, ArrayList<AppInfo> apps, String eventPrefix) {
        this.eventPrefix = eventPrefix;
        this.context = context;
        this.apps = apps;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is created once per adapter from the app's assets and applied to every row.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
    }

    public final int getCount() {
        // The number of rows always matches the current size of the list passed in. An empty list
        // shows no rows.
        return this.apps.size();
    }

    public final Object getItem(int position) {
        // Returns the position itself rather than the AppInfo.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call rather than reusing the passed-in view, so a row never
     * shows leftovers from another position.
     */
    public final View getView(final int position, View view, ViewGroup parent) {
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        view = inflater.inflate(ExitPageResources.LayoutIds.lib_exit_item_list, null);
        listItemViewHolder.nameView = view.findViewById(ExitPageResources.ViewIds.app_name);
        listItemViewHolder.ratingView = view.findViewById(ExitPageResources.ViewIds.app_rating);
        listItemViewHolder.sizeView = view.findViewById(ExitPageResources.ViewIds.app_size);
        listItemViewHolder.downloadNumView = view.findViewById(ExitPageResources.ViewIds.app_download_num);
        listItemViewHolder.iconView = view.findViewById(ExitPageResources.ViewIds.app_icon);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_name)).setTypeface(this.typeface);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_download)).setTypeface(this.typeface);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_rating)).setTypeface(this.typeface);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_size)).setTypeface(this.typeface);
        listItemViewHolder.nameView.setText(this.apps.get(position).name);
        listItemViewHolder.sizeView.setText(this.apps.get(position).size);
        listItemViewHolder.ratingView.setText(this.apps.get(position).rating);
        // Unlike the grid cell, the row also shows the download count, taken as the string stored
        // on AppInfo.
        listItemViewHolder.downloadNumView.setText(this.apps.get(position).downloadCount);
        // Exceptions from starting the icon load are caught and ignored, so the row is returned
        // even then. The placeholder covers the icon while Glide loads it.
        try {
            Glide.with(this.context).load(this.apps.get(position).iconUrl)
                    .placeholder(ExitPageResources.DrawableIds.lib_exit_app_default_icon).into(listItemViewHolder.iconView);
        } catch (Exception e) {
        }
        // Reads apps by the captured position at tap time. For prefix "Home" and app name "Notes",
        // all three event fields read "Home Click Notes".
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Analytics.getInstance().logEvent(new AnalyticsEvent()
                        .setName(AppListAdapter.this.eventPrefix + " Click " + AppListAdapter.this.apps.get(position).name)
                        .setType(AppListAdapter.this.eventPrefix + " Click " + AppListAdapter.this.apps.get(position).name)
                        .setId(AppListAdapter.this.eventPrefix + " Click " + AppListAdapter.this.apps.get(position).name));
                // Open the store app, falling back to the web page when it is missing.
                try {
                    AppListAdapter.this.context
                            .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + AppListAdapter.this.apps.get(position).packageName)));
                } catch (ActivityNotFoundException e) {
                    // Reached only if no activity accepts the market URI. An
                    // ActivityNotFoundException from this web intent is not caught here.
                    AppListAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + AppListAdapter.this.apps.get(position).packageName)));
                }
            }
        });
        return view;
    }
}
