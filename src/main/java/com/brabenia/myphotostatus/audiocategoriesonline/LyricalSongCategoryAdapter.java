/*
 * Shows the caller's category list by reference, so changes the caller makes to it show after a
 * notify. Each row's image is the category's path, or, for the selected row, the press-folder copy
 * from MyConstant.getPress. Position 0 starts selected. Taps report only the position, and the
 * highlight moves only through setSelected.
 */
package com.brabenia.myphotostatus.audiocategoriesonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The category strip of the song screens: one image per song category; the selected one shows
 * the "press" version of its image.
 */
public class LyricalSongCategoryAdapter extends RecyclerView.Adapter<LyricalSongCategoryAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * Shared with the caller, not copied.
     */
    private final ArrayList<BRABENIA_Video> categories;
    private final RVClickListener clickListener;
    private int selected = 0;

    public LyricalSongCategoryAdapter(Context mContext, ArrayList<BRABENIA_Video> categories, RVClickListener clickListener) {
        this.mContext = mContext;
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is set once per holder; it reads the holder's current position at tap
        // time.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mb_card_subcategory, parent, false);
        final MyViewHolder holder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position can be NO_POSITION (-1) while the row is being removed.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String icon = categories.get(position).getPath();
        if (position == selected) {
            // The press image sits in a "press" folder beside the original. For example,
            // "cat/Love.png" becomes "cat/press/Love.png".
            icon = MyConstant.getInstance().getPress(icon);
        }
        Glide.with(mContext).load(icon).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** Refreshes every row, since both the old and the new selection change image. */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            // sameRatio scales both sides by the width factor, so the 216:182 shape is kept.
            HelperResizer.setSize(thumbnail, 216, 182, true);
        }
    }
}
