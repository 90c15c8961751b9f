/*
 * Builds the rows of an exit page as a RecyclerView adapter, one row per entry of titles: a top
 * spacer at position 0, a spacer at the last position, a three-app special card at position 1, a
 * list section at position 4 and grid sections elsewhere. Each section's apps come from a JSON
 * array stored in appJsonByKey under "key" plus the row's position. onBindViewHolder parses that
 * array into AppInfo objects and hands them to AppListAdapter or AppGridAdapter, or fills the
 * three card views itself. Tapping a section header stores its title and raw JSON in static
 * AppConstants fields and opens MoreAppActivity. Tapping a card app logs an Analytics event tagged
 * with sourceTag and opens its store page.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.view.ExpandableHeightGridView;
import com.android.support.exitpage.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExitPageAdapter2 extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
{
    // Every position gets its own view type.
    @Override
    public final int getItemViewType(final int position) {
        // Since the view type is the position, onCreateViewHolder can choose a layout per row, and
        // RecyclerView reuses a holder only for the position it was made for. The bind code also
        // reads holder.getItemViewType() as the row's position.
        return (position);
    }

    Context context;
    /**
     * One title per row, including the two spacer rows, whose entries are never shown. Its size
     * sets both the item count and lastPosition.
     */
    ArrayList<String> titles;
    /**
     * Section JSON arrays keyed "key" plus the row position, so the row at position 2 reads
     * "key2". The constructor replaces this empty map with the caller's map.
     */
    HashMap<String, String> appJsonByKey = new HashMap<>();

    /**
     * Loaded once in the constructor and used for the list and grid section titles.
     */
    Typeface boldTypeface;
    /**
     * Index of the final row, which always gets the extra-space layout.
     */
    int lastPosition = 0;

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // This is checked before the switch, so the last row is a spacer even when its position is
        // 0, 1 or 4. With two titles lastPosition is 1, so position 1 gets the spacer instead of
        // the special card. With one title, position 0 gets the spacer instead of the top space.
        if (viewType == lastPosition){
            final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_item_extra_space, parent, false);
            return new ExtraSpaceViewHolder(view);
        }

        // Apart from the last row, position 4 is the only list section, and positions 2, 3 and 5
        // onward fall to the default grid layout.
        switch (viewType)
        {
            case 1:
            {
                final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_layout_special_card, parent, false);
                return new SpecialCardViewHolder(view);
            }
            case 4:
            {
                final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_list, parent, false);
                return new ListViewHolder(view);
            }
            case 0:
            {
                final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_top_space_layout, parent, false);
                return new TopSpaceViewHolder(view);
            }
            default:
            {
                final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_layout_comon_grid, parent, false);
                return new GridViewHolder(view);
            }
        }
    }

    /**
     * Prefix of the analytics labels logged by the special card. It is also passed on to the list
     * and grid adapters this class creates.
     */
    String sourceTag = "";

    public ExitPageAdapter2(final Context context, final ArrayList<String> titles, final HashMap<String, String> appJsonByKey, String sourceTag) {
        this.appJsonByKey = appJsonByKey;
        this.titles = titles;
        this.context = context;
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        // Computed only once, so titles must keep its size after construction or the spacer would
        // land on the wrong row.
        lastPosition = titles.size()-1;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void onBindViewHolder(final androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int position) {

        // Spacer rows have no apps and nothing to fill, so binding stops before any JSON is read.
        if (position == lastPosition || position==0){
           return;
        }

        // Rebuilt on every bind from the stored JSON, so no parsed data is kept between binds.
        final ArrayList<AppInfo> list = new ArrayList<>();

        // A missing entry reads as "null"; it or an entry that is not valid JSON leaves array
        // empty, so the row shows no apps.
        JSONArray array = new JSONArray();
        try {
            array = new JSONArray(String.valueOf(appJsonByKey.get("key"+position)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new Random on each bind means size, rating, download count and version are drawn
        // afresh from the AppConstants arrays every time the row is bound. The same app can
        // therefore show different values when the row is bound again.
        Random random = new Random();
        for (int i=0;i<array.length();i++){
            JSONObject jsonObject = null;
            try {
                // An element that is not a JSON object is skipped.
                jsonObject = new JSONObject(array.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            // getString throws when any of the six fields is missing. That app is then skipped
            // while the other apps in the array are still added.
            try {
                list.add(new AppInfo(jsonObject.getString("app_name"),jsonObject.getString("icon_url"),jsonObject.getString("banner_url"),jsonObject.getString("pkg_name"),jsonObject.getString("app_desc"),jsonObject.getString("app_tag"),AppConstants.sizes[random.nextInt(AppConstants.sizes.length)],AppConstants.ratings[random.nextInt(AppConstants.ratings.length)],AppConstants.downloadCounts[random.nextInt(AppConstants.downloadCounts.length)],AppConstants.versions[random.nextInt(AppConstants.versions.length)]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Because the view type equals the position, case 4 and case 1 are the rows at those
        // positions, and default covers every other bound row.
        switch (holder.getItemViewType()) {
            case 4:
                final ListViewHolder listViewHolder = (ListViewHolder) holder;
                // The section is handed over through static AppConstants fields, so they are set
                // before startActivity. Since view type equals position, "key" plus
                // getItemViewType() names the same entry this row was bound from.
                listViewHolder.rootView.findViewById(ExitPageResources.ViewIds.header_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.sectionTitle = titles.get(position) + "";
                        AppConstants.sectionAppsJson = appJsonByKey.get("key"+holder.getItemViewType());
                        Intent intent = new Intent(context,MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });
                listViewHolder.titleView.setText(titles.get(position) + "");
                listViewHolder.titleView.setTypeface(boldTypeface);
                // Asking the parent not to intercept lets the nested list receive the whole
                // gesture instead of the outer RecyclerView taking it. Returning false keeps the
                // list's own touch handling.
                listViewHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(final View v, final MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return (false);
                    }
                });
                listViewHolder.listView.setExpanded(true);
                // A new adapter on each bind, so the list shows exactly the apps parsed above.
                final AppListAdapter listAdapter = new AppListAdapter(context, list,sourceTag);
                listViewHolder.listView.setAdapter(listAdapter);
                break;
            case 1:

                // This case is only bound at position 1, which is why the header text and its
                // click use titles.get(1) and "key1" directly.
                SpecialCardViewHolder special = (SpecialCardViewHolder) holder;

                View appView1 = special.rootView.findViewById(ExitPageResources.ViewIds.app1);
                View appView2 = special.rootView.findViewById(ExitPageResources.ViewIds.app2);
                View appView3 = special.rootView.findViewById(ExitPageResources.ViewIds.app3);

                // Both typefaces are read from the assets on every bind of this card. The local
                // boldTypeface hides the field of the same name for the rest of this case.
                Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
                Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");

                ((TextView) special.rootView.findViewById(ExitPageResources.ViewIds.header_title)).setTypeface(boldTypeface);
                ((TextView)special.rootView.findViewById(ExitPageResources.ViewIds.header_title)).setText(titles.get(1) + "");
                 // Each of the three card slots gets a fixed colour background, whatever app it
                 // holds.
                 appView1.setBackgroundResource(ExitPageResources.DrawableIds.lib_exit_home_special_item_bg_red);
                 appView2.setBackgroundResource(ExitPageResources.DrawableIds.lib_exit_home_special_item_bg_blue);
                 appView3.setBackgroundResource(ExitPageResources.DrawableIds.lib_exit_home_special_item_bg_violet);
                // A failed icon load is ignored. The texts and clicks below need all three apps, so a
                // row with fewer leaves its cards unfilled.
                try {
                    Glide.with(context).load(list.get(0).iconUrl).placeholder(ExitPageResources.DrawableIds.lib_exit_app_default_icon).into((ImageView) appView1.findViewById(ExitPageResources.ViewIds.app_icon));
                } catch (Exception e) {
                }
                try {
                    Glide.with(context).load(list.get(1).iconUrl).placeholder(ExitPageResources.DrawableIds.lib_exit_app_default_icon).into((ImageView) appView2.findViewById(ExitPageResources.ViewIds.app_icon));
                } catch (Exception e) {
                }
                try {
                    Glide.with(context).load(list.get(2).iconUrl).placeholder(ExitPageResources.DrawableIds.lib_exit_app_default_icon).into((ImageView) appView3.findViewById(ExitPageResources.ViewIds.app_icon));
                } catch (Exception e) {
                }
                // With fewer than three apps, none of the texts, fonts or click listeners are set,
                // because every block below touches all three entries.
                if (list.size() >= 3) {
                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_name)).setText(list.get(0).name);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_name)).setText(list.get(1).name);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_name)).setText(list.get(2).name);

                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_rating)).setText(list.get(0).rating);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_rating)).setText(list.get(1).rating);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_rating)).setText(list.get(2).rating);

                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_size)).setText(list.get(0).size);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_size)).setText(list.get(1).size);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_size)).setText(list.get(2).size);

                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_name)).setTypeface(regularTypeface);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_name)).setTypeface(regularTypeface);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_name)).setTypeface(regularTypeface);

                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_download)).setTypeface(regularTypeface);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_download)).setTypeface(regularTypeface);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_download)).setTypeface(regularTypeface);

                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_rating)).setTypeface(regularTypeface);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_rating)).setTypeface(regularTypeface);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_rating)).setTypeface(regularTypeface);

                    ((TextView)appView1.findViewById(ExitPageResources.ViewIds.app_size)).setTypeface(regularTypeface);
                    ((TextView)appView2.findViewById(ExitPageResources.ViewIds.app_size)).setTypeface(regularTypeface);
                    ((TextView)appView3.findViewById(ExitPageResources.ViewIds.app_size)).setTypeface(regularTypeface);

                    // Each card logs one label, sourceTag + " Click " + app name, as content name,
                    // type and id. For example, a sourceTag of "Exit" and an app named "Notes"
                    // gives "Exit Click Notes".
                    appView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.getInstance().logEvent(new AnalyticsEvent()
                                    .putContentName(sourceTag+" Click "+list.get(0).name)
                                    .putContentType(sourceTag+" Click "+list.get(0).name)
                                    .putContentId(sourceTag+" Click "+list.get(0).name));
                            // The market: URI opens the store app. If no activity handles it, the
                            // ActivityNotFoundException falls back to the store's web page for the
                            // same package.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + list.get(0).packageName)));
                            }catch (ActivityNotFoundException ex){
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list.get(0).packageName)));
                            }
                        }
                    });
                    appView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.getInstance().logEvent(new AnalyticsEvent()
                                    .putContentName(sourceTag+" Click "+list.get(1).name)
                                    .putContentType(sourceTag+" Click "+list.get(1).name)
                                    .putContentId(sourceTag+" Click "+list.get(1).name));
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + list.get(1).packageName)));
                            }catch (ActivityNotFoundException ex){
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list.get(1).packageName)));
                            }
                        }
                    });
                    appView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.getInstance().logEvent(new AnalyticsEvent()
                                    .putContentName(sourceTag+" Click "+list.get(2).name)
                                    .putContentType(sourceTag+" Click "+list.get(2).name)
                                    .putContentId(sourceTag+" Click "+list.get(2).name));
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + list.get(2).packageName)));
                            }catch (ActivityNotFoundException ex){
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + list.get(2).packageName)));
                            }
                        }
                    });
                }

                // Set even when the card has fewer than three apps, so the header still opens the
                // full section.
                special.rootView.findViewById(ExitPageResources.ViewIds.header_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.sectionTitle = titles.get(1) + "";
                        AppConstants.sectionAppsJson = appJsonByKey.get("key1");
                        Intent intent = new Intent(context,MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });

                break;
            default:
                // Follows the same header, touch and adapter steps as the list case, using a grid
                // and AppGridAdapter instead.
                final GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.rootView.findViewById(ExitPageResources.ViewIds.header_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.sectionTitle = titles.get(position) + "";
                        AppConstants.sectionAppsJson = appJsonByKey.get("key"+holder.getItemViewType());
                        Intent intent = new Intent(context,MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });
                gridViewHolder.titleView.setText(titles.get(position) + "");
                gridViewHolder.titleView.setTypeface(this.boldTypeface);
                // Keeps the outer RecyclerView from taking over gestures that start on the grid,
                // as in the list case.
                gridViewHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(final View v, final MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return (false);
                    }
                });
                gridViewHolder.gridView.setExpanded(true);
                final AppGridAdapter gridAdapter = new AppGridAdapter(context, list,sourceTag);
                gridViewHolder.gridView.setAdapter(gridAdapter);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // Counts the spacer rows too, since titles holds an entry for each of them.
        return (titles.size());
    }

    /**
     * Holder for the empty top row; binding returns before touching it.
     */
    final class TopSpaceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    {
        View rootView;

        public TopSpaceViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
        }
    }

    /**
     * Holder for the empty last row; binding returns before touching it.
     */
    final class ExtraSpaceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    {
        View rootView;

        public ExtraSpaceViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
        }
    }

    final class SpecialCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    {
        View rootView;

        public SpecialCardViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
        }
    }

    /**
     * Looks up the title and grid views once at creation, so binds don't search for them again.
     */
    final class GridViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    {
        View rootView;
        public TextView titleView;
        public ExpandableHeightGridView gridView;

        public GridViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(ExitPageResources.ViewIds.title);
            gridView = itemView.findViewById(ExitPageResources.ViewIds.gv);
        }
    }

    /**
     * Looks up the title and list views once at creation, so binds don't search for them again.
     */
    final class ListViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    {
        View rootView;
        public TextView titleView;
        public ExpandableHeightListView listView;

        public ListViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(ExitPageResources.ViewIds.title);
            listView = itemView.findViewById(ExitPageResources.ViewIds.lv);
        }
    }
}
