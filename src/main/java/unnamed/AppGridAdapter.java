/*
 * Builds one grid cell per AppInfo in the list it is given. Each getView call inflates a cell,
 * fills in the name, size and rating text, starts an icon download with Glide, and applies the
 * shared font. Tapping a cell logs an analytics event built from the event prefix and the app
 * name. It then opens the app's store page through a market URI, and falls back to the web address
 * when no activity handles that URI. The adapter keeps the caller's list and reads it by position
 * on every call, so the grid shows whatever that list holds.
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

public final class AppGridAdapter extends BaseAdapter {
    /**
     * Shared by every instance of this class. Each constructor replaces it with an inflater from
     * its own context, and getView uses whichever was set last.
     */
    private static LayoutInflater inflater;
    ArrayList<AppInfo> apps;
    Context context;
    /**
     * Start of the name, type and id of every click event. The constructor always replaces the
     * empty default.
     */
    String eventPrefix = "";
    Typeface typeface;

    /**
     * Groups the cell's name, rating, size and icon views while getView fills them in.
     */
    public final class GridItemViewHolder {
        TextView nameView;
        TextView ratingView;
        TextView sizeView;
        ImageView iconView;
    }

    public AppGridAdapter(Context context, ArrayList<AppInfo> apps, String eventPrefix) {
        this.eventPrefix = eventPrefix;
        this.context = context;
        this.apps = apps;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter and then applied to the text views of
        // every cell.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
    }

    public final int getCount() {
        // The cell count follows the current size of the shared list, so an empty list gives an
        // empty grid.
        return this.apps.size();
    }

    public final Object getItem(int position) {
        // Returns the position, not the AppInfo; callers must index into apps themselves.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new cell on every call instead of reusing the view passed in, so nothing carries
     * over from the position that cell showed before.
     */
    public final View getView(final int position, View view, ViewGroup parent) {
        GridItemViewHolder gridItemViewHolder = new GridItemViewHolder();
        view = inflater.inflate(ExitPageResources.LayoutIds.lib_exit_item_grid, null);
        gridItemViewHolder.nameView = view.findViewById(ExitPageResources.ViewIds.app_name);
        gridItemViewHolder.iconView = view.findViewById(ExitPageResources.ViewIds.app_icon);
        gridItemViewHolder.ratingView = view.findViewById(ExitPageResources.ViewIds.app_rating);
        gridItemViewHolder.sizeView = view.findViewById(ExitPageResources.ViewIds.app_size);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_name)).setTypeface(this.typeface);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_download)).setTypeface(this.typeface);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_rating)).setTypeface(this.typeface);
        ((TextView) view.findViewById(ExitPageResources.ViewIds.app_size)).setTypeface(this.typeface);
        // Size and rating are shown exactly as the strings stored on AppInfo, with no formatting
        // here.
        gridItemViewHolder.nameView.setText(this.apps.get(position).name);
        gridItemViewHolder.sizeView.setText(this.apps.get(position).size);
        gridItemViewHolder.ratingView.setText(this.apps.get(position).rating);
        // Any exception thrown while building the Glide request is swallowed, and the cell is
        // still returned. Glide shows the default icon while the load runs.
        try {
            Glide.with(this.context).load(this.apps.get(position).iconUrl)
                    .placeholder(ExitPageResources.DrawableIds.lib_exit_app_default_icon).into(gridItemViewHolder.iconView);
        } catch (Exception e) {
        }
        // The listener captures the final position and reads apps at tap time. With prefix "Exit"
        // and app name "Maps", the name, type and id all become "Exit Click Maps".
        view.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Analytics.getInstance().logEvent(new AnalyticsEvent()
                        .setName(AppGridAdapter.this.eventPrefix + " Click " + AppGridAdapter.this.apps.get(position).name)
                        .setType(AppGridAdapter.this.eventPrefix + " Click " + AppGridAdapter.this.apps.get(position).name)
                        .setId(AppGridAdapter.this.eventPrefix + " Click " + AppGridAdapter.this.apps.get(position).name));
                // Open the store app, falling back to the web page when it is missing.
                try {
                    AppGridAdapter.this.context
                            .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + AppGridAdapter.this.apps.get(position).packageName)));
                } catch (ActivityNotFoundException e) {
                    // Runs only when the market URI has no handler. If no browser handles the web
                    // address either, this second startActivity throws out of onClick.
                    AppGridAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + AppGridAdapter.this.apps.get(position).packageName)));
                }
            }
        });
        return view;
    }
}
