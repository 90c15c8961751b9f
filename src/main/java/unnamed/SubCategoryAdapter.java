/*
 * Shows category names as tabs and keeps one selected by position. A tap stores the row position,
 * reports it to the listener and refreshes every row. Binding then gives the selected row a
 * highlighted background with white text, and every other row the unselected background with gray
 * text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.ArrayList;

public final class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.CategoryViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<WordGroup> categories;
    public OnCategorySelectedListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout background;
        public TextView nameView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtTabName);
            background = view.findViewById(R.id.rl_bg);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) while the list is being updated; in
            // that case no row matches and none is highlighted.
            selectedPosition = getAdapterPosition();
            listener.onCategorySelected(getAdapterPosition());
            // A full refresh is needed because the previously highlighted row must also be rebound
            // to lose its highlight.
            notifyDataSetChanged();
        }
    }

    public SubCategoryAdapter(Context context, ArrayList<WordGroup> categories, OnCategorySelectedListener listener) {
        Log.w("msg", "SubCateNameAdapter-------------" + categories.toString());
        this.categories = categories;
        this.context = context;
        // The inflater is made once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.nav_tab, parent, false));
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Each bind sets both the background and the text color, because recycled holders keep the
        // look of their previous row.
        if (selectedPosition == position) {
            holder.background.setBackgroundResource(R.drawable.sub_cate_round_select);
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.background.setBackgroundResource(R.drawable.sub_cate_round_unselect);
            holder.nameView.setTextColor(Color.parseColor("#464646"));
        }

        Log.w("msg", "setText-------------" + categories.get(position).name);
        holder.nameView.setText(categories.get(position).name);

    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }
}
