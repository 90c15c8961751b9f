/*
 * Displays a list of sticker or GIF items in a RecyclerView and reports taps to an optional
 * listener by adapter position. Which view a row shows depends on the static current tab of
 * SoftKeyboard: the "sticker" tab shows the still image view, and any other tab shows the GIF
 * view. Glide loads an image only for the row whose item equals selectedKey; other rows only get
 * their visibility set.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.SoftKeyboard;
import com.bumptech.glide.Glide;
import com.drarivel.gujaratitypingkeyboard.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public LayoutInflater inflater;
    public ArrayList<Suggestion> stickers;
    public String selectedKey;
    /**
     * stickers, context and selectedKey are read directly in create and bind, so callers must
     * assign them before the list is shown.
     */
    public Context context;
    public OnStickerClickListener listener;

    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView stickerView;
        public ImageView gifView;
        public RelativeLayout loadingContainer;
        public AVLoadingIndicatorView loadingIndicator;

        public StickerViewHolder(View view) {
            super(view);
            stickerView = (ImageView) view.findViewById(R.id.img_sticker);
            gifView = (ImageView) view.findViewById(R.id.img_gif);
            loadingContainer = (RelativeLayout) view.findViewById(R.id.rl_load);
            loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The listener is optional; taps are dropped while it is null.
            if (listener != null) {
                listener.onStickerClick(getAdapterPosition());
            }
        }
    }

    @Override
    public final int getItemCount() {
        return stickers.size();

    }

    @Override
    public final StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is rebuilt from the adapter's context on each view creation, not from the
        // parent's context.
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adepter_sticker, viewGroup, false);
        return new StickerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(StickerViewHolder holder, int position) {


        if (SoftKeyboard.currentTab.equals("sticker")) {
            Log.w("msg", "onBindViewHolder-------------");
            holder.gifView.setVisibility(View.GONE);
            holder.stickerView.setVisibility(View.VISIBLE);
            holder.loadingIndicator.setVisibility(View.VISIBLE);
            holder.loadingContainer.setVisibility(View.GONE);
            // When selectedKey is null, equals returns false and no image is loaded.
            if (stickers.get(position).equals(selectedKey)) {
                // The URL is the prefix from Prefs followed by the item's string form.
                Glide.with(context).load(Prefs.getUrl() + stickers.get(position).toString()).into(holder.stickerView);
            }
        } else {
            holder.gifView.setVisibility(View.VISIBLE);
            holder.stickerView.setVisibility(View.GONE);
            holder.loadingIndicator.setVisibility(View.GONE);
            holder.loadingContainer.setVisibility(View.VISIBLE);
            if (stickers.get(position).equals(selectedKey)) {
                Glide.with(context).load(Prefs.getUrl() + stickers.get(position)).into(holder.gifView);
            }
        }
    }
}
