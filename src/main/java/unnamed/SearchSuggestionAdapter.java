/*
 * Adapter for the suggestion list. Items come from insert, and each is shown in a
 * SearchSuggestionViewHolder. Binding sets the holder's item, its listener, its title text and a
 * background tint taken from the item's color. Tinting tries a tint list on the view, then one on
 * its background drawable, and only then falls back to a single color.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.view.TintableBackgroundView;
import androidx.core.view.ViewCompat;

import com.tenor.android.core.R;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.List;

public final class SearchSuggestionAdapter<CTX extends IBaseView> extends ListRVAdapter<CTX, SearchSuggestionItem, StaggeredGridLayoutItemViewHolder> {

    public SearchSuggestionViewHolder.SuggestionListener suggestionListener;

    public SearchSuggestionAdapter(CTX ref) {
        super(ref);
    }

    @Override
    public final void insert(List<SearchSuggestionItem> list, boolean clear) {
        // A null or empty list leaves the current items in place and only refreshes.
        if (AbstractListUtils.isEmpty(list)) {
            notifyDataSetChanged();
            return;
        }

        // Any non-empty list replaces the items, whatever clear is.
        getList().clear();
        getList().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return getList().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The type comes from the item; a SearchSuggestionItem always gives 2.
        return getList().get(position).getType();
    }

    @Override
    public final StaggeredGridLayoutItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same suggestion layout, so the view type does not change
        // which holder is built.
        return new SearchSuggestionViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(com.drarivel.gujaratitypingkeyboard.R.layout.item_search_suggestion, parent, false), getRef());
    }

    @Override
    public final void onBindViewHolder(StaggeredGridLayoutItemViewHolder holder, int position) {
        if (holder instanceof SearchSuggestionViewHolder) {
            SearchSuggestionViewHolder searchSuggestionViewHolder = (SearchSuggestionViewHolder) holder;
            Log.w("msg", "SearchSuggestionRVItem list.size() "+getList());
            SearchSuggestionItem sugg = (SearchSuggestionItem) getList().get(position);
            SearchSuggestionViewHolder.SuggestionListener listener = suggestionListener;
            if (!searchSuggestionViewHolder.hasContext() || sugg == null) {
                return;
            }
            searchSuggestionViewHolder.item = sugg;
            // A null adapter listener leaves the holder's default empty listener in place.
            if (listener != null) {
                searchSuggestionViewHolder.listener = listener;
            }
            // The title shows the item's id, not its label.
            searchSuggestionViewHolder.titleView.setText(sugg.getId());

            // tint the title background: normal state uses the item's color, pressed state the primary color
            if (searchSuggestionViewHolder.titleView instanceof TintableBackgroundView) {
                // Views that support background tint take the two-state list directly and so keep
                // their pressed color.
                ViewCompat.setBackgroundTintList(searchSuggestionViewHolder.titleView,
                        new ColorStateList(SearchSuggestionViewHolder.colorStates,
                        new int[]{ContextCompat.getColor(searchSuggestionViewHolder.getContext(), sugg.colorRes),
                        ContextCompat.getColor(searchSuggestionViewHolder.getContext(), R.color.tenor_sdk_primary_color)}));
                return;
            }
            Drawable background = searchSuggestionViewHolder.titleView.getBackground();
            // Otherwise a tint-aware background drawable gets the same two-state list.
            if (background instanceof TintAwareDrawable) {
                DrawableCompat.setTintList(background,
                        new ColorStateList(SearchSuggestionViewHolder.colorStates,
                        new int[]{ContextCompat.getColor(searchSuggestionViewHolder.getContext(), sugg.colorRes),
                        ContextCompat.getColor(searchSuggestionViewHolder.getContext(), R.color.tenor_sdk_primary_color)}));
                return;
            }
            Context context = searchSuggestionViewHolder.getContext();
            int colorRes = sugg.colorRes;
            // Reaching this point with no background throws rather than skipping the tint.
            if (context == null || background == null) {
                throw new IllegalArgumentException("inputs cannot be null, context: " + context + ", drawable: "
                        + background);
            }
            int color = ContextCompat.getColor(context, colorRes);
            // From here only the item's color applies, with no pressed variant. Before API 21 the
            // drawable is mutated first, so the color filter does not spread to other views
            // sharing its state.
            if (Build.VERSION.SDK_INT < 21) {
                background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                return;
            }
            DrawableCompat.setTint(background, color);
        }
    }
}
