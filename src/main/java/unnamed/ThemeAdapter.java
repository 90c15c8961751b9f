/*
 * Binds the theme picker's grid from three parallel string-array resources. names sets the item
 * count, and backgrounds and foregrounds give each tile's colours by the same index, so both must
 * be at least as long as names. Each bind decides whether the tile shows the check mark by
 * comparing the stored theme type with the tile. For named tiles it also compares the stored theme
 * name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;

/**
 * The theme picker's grid: position 0 is the custom theme tile, 1 the ad tile and 2 to 16 the
 * named themes, each shown in its background colour with a check on the stored choice.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private final Context context;
    private final String[] names;
    private final String[] backgrounds;
    private final String[] foregrounds;
    private final KeyboardSettings settings;

    public ThemeAdapter(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.theme_names);
        backgrounds = context.getResources().getStringArray(R.array.background);
        foregrounds = context.getResources().getStringArray(R.array.foreground);
        // Created once per adapter; every bind reads the current selection through it.
        settings = new KeyboardSettings(context);
    }

    static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView checked;

        ThemeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.theme_name);
            checked = view.findViewById(R.id.checked);
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // Color.parseColor accepts strings such as "#22272B" and throws IllegalArgumentException
        // on any other form, so every entry of both colour arrays must parse.
        holder.itemView.setBackgroundColor(Color.parseColor(backgrounds[position]));
        holder.name.setTextColor(Color.parseColor(foregrounds[position]));
        boolean selected;
        if (position == 0) {
            holder.name.setText(R.string.theme_custom);
            // Tiles 0 and 1 ignore names[position]. The custom tile is checked whenever the stored
            // type is "custom_theme", whatever theme name is stored.
            selected = settings.getSelectThemeType().equals("custom_theme");
        } else if (position == 1) {
            holder.name.setText(R.string.theme_ad);
            selected = false;
        } else {
            // Underscores in a resource name become spaces on screen, so "a_b" shows as "a b". The
            // comparison on the next line uses the raw name.
            holder.name.setText(names[position].replace('_', ' '));
            selected = settings.getSelectThemeType().equals("theme") && settings.getThemeName().equals(names[position]);
        }
        // Set on every bind, and GONE rather than INVISIBLE, so a recycled holder never keeps the
        // previous tile's check.
        holder.checked.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
