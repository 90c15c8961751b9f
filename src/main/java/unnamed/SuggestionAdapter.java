/*
 * Backs an autocomplete list. getFilter returns a Filter that keeps the entries of allItems
 * starting with the typed text, ignoring case, and publishResults swaps those matches into
 * filteredItems and refreshes. getCount, getItem and getView read only filteredItems, so the list
 * stays empty until the first non-empty constraint. Each row is inflated once and later reused
 * through a ViewHolder stored in its tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ExitPageResources.LayoutIds;
import unnamed.ExitPageResources.ViewIds;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Starts empty and is replaced as a whole by each published result.
     */
    private ArrayList<String> filteredItems;
    private Drawable icon;
    private String[] allItems;
    private LayoutInflater inflater;
    private boolean singleLine;

    public SuggestionAdapter(Context context, String[] items, Drawable icon, boolean singleLine) {
        this.inflater = LayoutInflater.from(context);
        this.filteredItems = new ArrayList<>();
        this.allItems = items;
        this.icon = icon;
        this.singleLine = singleLine;
    }

    public final Filter getFilter() {
        return new Filter() {
            protected final FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // An empty or null constraint leaves values null, so publishResults keeps the
                // previous matches. For example, typing "ca" and then clearing the text still
                // shows the "ca" matches.
                if (!TextUtils.isEmpty(constraint)) {
                    ArrayList<String> matches = new ArrayList<>();
                    for (String item : SuggestionAdapter.this.allItems) {
                        // This is a prefix match only: "puz" matches "Puzzle" but not "3D Puzzle".
                        // The constraint is lowercased again for every item.
                        if (item.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            matches.add(item);
                        }
                    }
                    filterResults.values = matches;
                    filterResults.count = matches.size();
                }
                return filterResults;
            }

            protected final void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The null check is what keeps the old list when the constraint is empty.
                if (filterResults.values != null) {
                    SuggestionAdapter.this.filteredItems = (ArrayList) filterResults.values;
                    SuggestionAdapter.this.notifyDataSetChanged();
                }
            }
        };
    }

    public final int getCount() {
        return this.filteredItems.size();
    }

    public final Object getItem(int position) {
        return this.filteredItems.get(position);
    }

    public final long getItemId(int position) {
        // The id is the position within the current filtered list, so the same item gets a
        // different id after re-filtering.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A recycled row keeps the ViewHolder it stored in its tag, so findViewById runs only
            // once per row.
            convertView = this.inflater.inflate(LayoutIds.lib_exit_suggest_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String suggestion = (String) getItem(position);
        viewHolder.textView.setText(suggestion);
        // Single-line mode is never turned back off. That is consistent only because the flag is
        // fixed for the adapter's lifetime.
        if (this.singleLine) {
            viewHolder.textView.setSingleLine();
            viewHolder.textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return convertView;
    }

    final class ViewHolder {
        TextView textView;
        ImageView iconView;

        public ViewHolder(View view) {
            this.textView = view.findViewById(ViewIds.suggestion_text);
            // The icon view is looked up and filled only when an icon was supplied. Otherwise
            // iconView stays null and the layout's own content shows.
            if (SuggestionAdapter.this.icon != null) {
                this.iconView = view.findViewById(ViewIds.suggestion_icon);
                this.iconView.setImageDrawable(SuggestionAdapter.this.icon);
            }
        }
    }

}
