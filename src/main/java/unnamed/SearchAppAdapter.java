/*
 * Shows search results as a RecyclerView in which position 0 is a header reading "Search Found "
 * plus the first item's description. Any item named "RecomondedCode" becomes a "We Recommended"
 * header, and every other item is an app row showing icon, name, size, rating, update time,
 * version and rank. onCreateViewHolder picks the layout from the view type, which is the position,
 * and both header kinds share the search-extra layout. Tapping an app row logs an Analytics event
 * prefixed with sourceTag and opens the app's store page.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class SearchAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Includes the marker entries. Item 0 carries the header text in its description, and entries
     * named "RecomondedCode" stand for the recommended header.
     */
    ArrayList<AppInfo> items;

    Typeface boldTypeface, regularTypeface;
    // Every position gets its own view type.
    @Override
    public final int getItemViewType(final int position)
    {
        // onCreateViewHolder relies on this to read items.get(viewType) as the row's own item.
        return (position);
    }

    Context context;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // matches tests the whole name against a pattern with no special characters, so only a
        // name exactly equal to "RecomondedCode" gets the header layout.
        if(viewType == 0 || items.get(viewType).name.matches("RecomondedCode")){
            final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_item_search_extra, parent, false);
            return new SearchViewHolder(view);
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(ExitPageResources.LayoutIds.lib_exit_new_item_layout, parent, false);
        return (new AppItemViewHolder(view));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // Header rows return early, in the same order as the layout choice in onCreateViewHolder,
        // so the cast to AppItemViewHolder below only sees app rows.
        if(holder.getItemViewType()==0){
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.titleView.setText("Search Found "+items.get(position).description);
            searchViewHolder.titleView.setTypeface(boldTypeface);
            return;
        }if(items.get(holder.getItemViewType()).name.matches("RecomondedCode")){
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.titleView.setText("We Recommended");
            searchViewHolder.titleView.setTypeface(boldTypeface);
            return;
        }
        final AppItemViewHolder appItemViewHolder = (AppItemViewHolder) holder;
        appItemViewHolder.nameView.setText(items.get(position).name);
        appItemViewHolder.sizeView.setText(items.get(position).size);
        appItemViewHolder.ratingView.setText(items.get(position).rating);

        ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_name)).setTypeface(regularTypeface);
        ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_download)).setTypeface(regularTypeface);
        ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rating)).setTypeface(regularTypeface);
        ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_size)).setTypeface(regularTypeface);

        ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_update_time)).setText(items.get(position).updateTime);
        ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_version)).setText(items.get(position).version);

       // Ranks come from list positions, and position 0 is the header, so the first app is rank 1.
       // Positions 1 to 3 get medal drawables with empty text, and the rest show the number. A
       // recommended marker also takes a position, so an app right after a marker at position 5
       // shows 6. The hot label is hidden in every branch.
       if(position==1){
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(ExitPageResources.DrawableIds.lib_exit_first,0,0,0);
            appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.label_new_hot).setVisibility(View.GONE);
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setText("");
        }
        else if(position==2){
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(ExitPageResources.DrawableIds.lib_exit_second,0,0,0);
           appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.label_new_hot).setVisibility(View.GONE);
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setText("");
        } else if(position==3){
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(ExitPageResources.DrawableIds.lib_exit_third,0,0,0);
           appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.label_new_hot).setVisibility(View.GONE);
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setText("");
        }
        else {
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setText(String.valueOf(position));
            ((TextView)appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.app_rank)).setTypeface(regularTypeface);
            appItemViewHolder.rootView.findViewById(ExitPageResources.ViewIds.label_new_hot).setVisibility(View.GONE);
        }

        // A failing load call is ignored, so the row still gets its click listener below.
        try {
            Glide.with(context)
                    .load(items.get(position).iconUrl)
                    .placeholder(ExitPageResources.DrawableIds.lib_exit_app_default_icon)
                    .into(appItemViewHolder.iconView);

        } catch (Exception e) {
        }

        appItemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position it was bound with and logs sourceTag + "
                // Click " + that item's name as content name, type and id.
                Analytics.getInstance().logEvent(new AnalyticsEvent()
                        .putContentName(sourceTag+" Click "+items.get(position).name)
                        .putContentType(sourceTag+" Click "+items.get(position).name)
                        .putContentId(sourceTag+" Click "+items.get(position).name));
                // The market: URI opens the store app. If no activity handles it, the fallback
                // opens the store's web page for the same package.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + items.get(position).packageName)));
                }catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + items.get(position).packageName)));
                }
            }
        });
    }

    /**
     * Prefix of every analytics label logged by app row clicks.
     */
    String sourceTag = "";
    public SearchAppAdapter(final Context context, final ArrayList<AppInfo> items, String sourceTag)
    {
        this.items = items;
        this.context = context;
        // Both typefaces are read from the assets once here and reused by every bind.
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        this.sourceTag = sourceTag;
    }

    @Override
    public final int getItemCount()
    {
        // Counts marker entries too, since each is shown as a header row.
        return (items.size());
    }

    /**
     * Holder for both header kinds; only its title view is set.
     */
    final class SearchViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        TextView titleView;
        public SearchViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
            titleView = rootView.findViewById(ExitPageResources.ViewIds.title);
        }
    }

    /**
     * Holds the views set on every bind. Update time, version, rank and the hot label are still
     * found by id in onBindViewHolder.
     */
    final class AppItemViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        ImageView iconView;
        TextView nameView;
        TextView ratingView;
        TextView sizeView;

        public AppItemViewHolder(final View itemView)
        {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(ExitPageResources.ViewIds.app_name);
            ratingView = itemView.findViewById(ExitPageResources.ViewIds.app_rating);
            sizeView = itemView.findViewById(ExitPageResources.ViewIds.app_size);
            iconView = itemView.findViewById(ExitPageResources.ViewIds.app_icon);
        }
    }

}
