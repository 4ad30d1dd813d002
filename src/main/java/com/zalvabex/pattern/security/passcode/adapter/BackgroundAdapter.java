/*
 * Fills a RecyclerView with wallpaper thumbnails, highlights the selected one and reports taps to
 * a listener. The item count comes from the list passed in, but each image is taken by position
 * from the fixed 15-entry listBg. The selection starts from the stored background index and can be
 * replaced through setCheckItem.
 */
package com.zalvabex.pattern.security.passcode.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvabex.pattern.security.passcode.R;
import com.zalvabex.pattern.security.passcode.model.CustomLayoutHolder;
import com.zalvabex.pattern.security.passcode.model.SharedPreferenceUtils;

import java.util.Arrays;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {

    private Context context;
    /**
     * Used only for its size, so it must not be longer than listBg or binding a position past 14
     * throws.
     */
    private List<Integer> list;
    private OnBackgroundClicked listener;
    private List<Integer> listBg = Arrays.asList(R.drawable.bg_1_, R.drawable.bg_2_, R.drawable.bg_3_,
            R.drawable.bg_4_, R.drawable.bg_5_, R.drawable.bg_6_, R.drawable.bg_7_, R.drawable.bg_8_,
            R.drawable.bg_9_, R.drawable.bg_10_, R.drawable.bg_11_, R.drawable.bg_12_, R.drawable.bg_13_,
            R.drawable.bg_14_, R.drawable.bg_15_);
    /**
     * Adapter position that gets the highlighted frame; every other position gets a transparent
     * background.
     */
    private int mSelectedItem;

    public BackgroundAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
        this.mSelectedItem = SharedPreferenceUtils.getBackground(context);
    }

    /**
     * Does not notify the adapter, so the caller must refresh the items for the new highlight to
     * show.
     */
    public void setCheckItem(int mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
    }

    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_background, parent, false);
        return new BackgroundHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundHolder holder, int pos) {
        if (mSelectedItem == pos) {
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.bg_rectangle));
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        Glide.with(context)
                .load(listBg.get(pos))
                .into(holder.mBackground);
        // The listener must be set through setOnBackgroundClicked before any tap, since it is
        // called without a null check.
        holder.mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBgClicked(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BackgroundHolder extends RecyclerView.ViewHolder {
        private CustomLayoutHolder root;
        private ImageView mBackground;

        public BackgroundHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            mBackground = itemView.findViewById(R.id.img_background);
        }
    }

    public void setOnBackgroundClicked(OnBackgroundClicked listener) {
        this.listener = listener;
    }

    public interface OnBackgroundClicked {
        void onBgClicked(int position);
    }
}
