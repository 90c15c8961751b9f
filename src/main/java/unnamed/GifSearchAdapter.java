/*
 * Feeds a RecyclerView of GIF search results from the base adapter's single item list, in which
 * each item's view type picks both the layout and the holder. Callers fill the list through
 * insert, flag a pending search with notifyListLoading and an empty result with notifyListEmpty;
 * each change ends in notifyDataSetChanged. Binding fills only GIF cells, whose image loads
 * through Glide after a pre-draw listener sizes the cell.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.drarivel.gujaratitypingkeyboard.R;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.List;

/**
 * The GIF grid: GIF cells (GifItem, type 2), a full-width no-results row (type 1) and the
 * suggestion row (type 0). insert replaces the list for a new search and appends for the next page.
 */
public final class GifSearchAdapter<CTX extends GifView>
        extends ListRVAdapter<CTX, AbstractRVItem, StaggeredGridLayoutItemViewHolder<CTX>> {

    /**
     * These are the values that an item's getType returns; getItemViewType passes them straight to
     * onCreateViewHolder.
     */
    public static final int TYPE_PIVOT_LIST = 0;
    public static final int TYPE_NO_RESULTS = 1;
    public static final int TYPE_GIF = 2;

    private String query;

    public GifSearchAdapter(CTX ref) {
        super(ref);
    }

    public void setQuery(String query) {
        this.query = query;
    }


    /**
     * Worked case: the list holds only the no-results row, and append is true with three GIFs.
     * removeNoResults drops the row, the three GIFs are added and the grid redraws. With append
     * false and a null or empty list, the result is empty, so the no-results row is shown instead.
     */
    @Override
    public void insert(List<AbstractRVItem> list, boolean append) {
        if (!append) {
            getList().clear();
        }
        removeNoResults();
        if (list != null) {
            getList().addAll(list);
        }
        if (getList().isEmpty()) {
            notifyListEmpty();
            return;
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        getList().clear();
        notifyDataSetChanged();
    }

    /** A search is on its way: the no-results row goes. */
    public void notifyListLoading() {
        removeNoResults();
        notifyDataSetChanged();
    }

    /** The search found nothing (or failed): the grid shows only the no-results row. */
    public void notifyListEmpty() {
        getList().clear();
        getList().add(new AbstractRVItem(TYPE_NO_RESULTS, "no_results") {
        });
        notifyDataSetChanged();
    }

    /**
     * Checking index 0 is enough because notifyListEmpty clears the list before adding the row, so
     * the row never sits behind other items.
     */
    private void removeNoResults() {
        if (!getList().isEmpty() && getList().get(0).getType() == TYPE_NO_RESULTS) {
            getList().remove(0);
        }
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getType();
    }

    @Override
    public StaggeredGridLayoutItemViewHolder<CTX> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GIF) {
            return new GifViewHolder<>(inflater.inflate(R.layout.gif_item, parent, false), getRef());
        }
        // Any view type other than 2 or 1 gets the suggestion row layout.
        View row = inflater.inflate(viewType == TYPE_NO_RESULTS ? R.layout.gif_no_results : R.layout.gif_pivot_list, parent, false);
        // Non-GIF rows span every column of the staggered grid instead of sitting in one.
        if (row.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) row.getLayoutParams()).setFullSpan(true);
        }
        return viewType == TYPE_NO_RESULTS ? new NoResultsViewHolder<>(row, getRef()) : new PivotListViewHolder<>(row, getRef());
    }

    @Override
    public void onBindViewHolder(StaggeredGridLayoutItemViewHolder<CTX> holder, int position) {
        AbstractRVItem item = getList().get(position);
        // Suggestion and no-results rows get nothing bound here, and a holder without a context is
        // skipped before Glide needs one.
        if (!(holder instanceof GifViewHolder) || !(item instanceof GifItem) || !holder.hasContext()) {
            return;
        }
        GifViewHolder<CTX> gifHolder = (GifViewHolder<CTX>) holder;
        // The cast expects every GifItem placed in the list to carry a Result.
        Result result = (Result) ((GifItem<?>) item).gif;
        gifHolder.result = result;
        gifHolder.gifUrl = result.getUrl();
        gifHolder.loadingView.setVisibility(View.VISIBLE);
        // The cell takes the GIF's shape once its column width is known.
        gifHolder.gifImage.getViewTreeObserver().addOnPreDrawListener(
                new ResizeOnPreDrawListener(gifHolder, gifHolder.gifImage, result.getAspectRatio(), result));
        Glide.with(gifHolder.getContext()).load(result.getUrl())
                .listener(new GifLoadingListener(gifHolder, getRef())).into(gifHolder.gifImage);
    }
}
