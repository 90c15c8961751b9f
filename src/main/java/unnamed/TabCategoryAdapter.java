/*
 * Shows category labels as selectable tabs. Each label is coloured and given a background by
 * whether its position equals selectedPosition. Tapping a tab moves the selection, notifies the
 * optional listener, and redraws the old and new tabs. The selection starts at -1, so no tab is
 * highlighted until the first tap.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.ArrayList;

public final class TabCategoryAdapter extends RecyclerView.Adapter {
    public OnCategoryClickListener categoryListener;
    ArrayList<CategoryItem> categories;
    public int selectedPosition = -1;
    private int selectedColor;
    private int normalColor;

    public TabCategoryAdapter(ArrayList<CategoryItem> categories, int selectedColor, int normalColor) {
        this.categories = categories;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_category_item, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.titleView.setText(this.categories.get(position).label);
        // Only the position equal to selectedPosition gets the selected colour and the
        // selected_state background, and all other positions get the normal pair.
        categoryViewHolder.titleView.setTextColor(position == this.selectedPosition ? this.selectedColor : this.normalColor);
        categoryViewHolder.titleView
                .setBackgroundResource(position == this.selectedPosition ? R.drawable.selected_state : R.drawable.non_selected_state);
    }

    public final int getItemCount() {
        return this.categories.size();
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(CategoryItem categoryItem);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.category_title);
            view.setOnClickListener(this);
        }

        public final void onClick(View view) {
            // The old value is saved before it is overwritten, so its tab can be redrawn in the
            // normal style.
            int previousPosition = TabCategoryAdapter.this.selectedPosition;
            // Set before the listener runs, so a listener that reads selectedPosition already sees
            // the new tab.
            TabCategoryAdapter.this.selectedPosition = getAdapterPosition();
            // categoryListener is a public field that may stay null. In that case a tap only moves
            // the highlight.
            if (TabCategoryAdapter.this.categoryListener != null) {
                TabCategoryAdapter.this.categoryListener
                        .onCategorySelected(TabCategoryAdapter.this.categories.get(getAdapterPosition()));
            }
            // Redraw both the old and the new selection.
            TabCategoryAdapter.this.notifyItemChanged(previousPosition);
            TabCategoryAdapter.this.notifyItemChanged(TabCategoryAdapter.this.selectedPosition);
        }
    }
}
