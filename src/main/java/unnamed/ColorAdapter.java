/*
 * Lists color swatches in a RecyclerView and marks the one equal to the stored keyboard background
 * color with a check view. Each string in the list is parsed as a color and applied as the
 * swatch's background tint; the selection is read fresh from KeyboardSettings on every bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;

import java.util.ArrayList;

/**
 * Adapter for color palette items
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public Context context;
    public final ArrayList<String> colors;
    public KeyboardSettings preferences;

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ImageView checkedView;
        RelativeLayout container;

        /**
         * Bind Views
         */
        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.color);
            this.checkedView = view.findViewById(R.id.checked);
            this.container = view.findViewById(R.id.color_main);

        }
    }

    public ColorAdapter(Context context, ArrayList<String> colors) {
        this.colors = colors;
        this.context = context;
        preferences = new KeyboardSettings(context);
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }

    @Override
    public final ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.color_palette_item, parent, false);
        return new ColorViewHolder(view);

    }

    @Override
    public final void onBindViewHolder(ColorViewHolder holder, int position) {
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for any it cannot parse, so every entry in the list must be a valid color string.
        holder.colorView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colors.get(position))));
        // This is a plain string comparison: "#ff0000" and "#FF0000" count as different, so the
        // stored value must match the list entry exactly.
        if (preferences.getBackgroundColor().equals(colors.get(position))) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }

    }
}
