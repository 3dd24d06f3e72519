/*
 * Keeps its own list of folder rows. addBucket appends one row and notifies just that insert,
 * while updatelist replaces them all. Each bound row loads the image at the item's file path with
 * Glide and reports a tap with the row's current position; taps are dropped while no listener is
 * set. Row sizes are set once per holder in design units through HelperResizer.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import moreapps.photopicker.model.BRABENIA_ImageModel;
import moreapps.photopicker.myinterface.BRABENIA_OnAlbum;

/**
 * The folder list of the photo pickers, as a RecyclerView: each row shows the folder's name and
 * its first photo, and reports a tap by position.
 */
public class BRABENIA_AlbumAdapterRecyclerview extends RecyclerView.Adapter<BRABENIA_AlbumAdapterRecyclerview.Holder> {
    private final Context context;
    /**
     * Owned by the adapter. updatelist copies into it, so later changes to the caller's list do
     * not show until it is called again.
     */
    private final ArrayList<BRABENIA_ImageModel> items = new ArrayList<>();
    private BRABENIA_OnAlbum onItem;

    public BRABENIA_AlbumAdapterRecyclerview(Context context) {
        this.context = context;
    }

    public void setOnItem(BRABENIA_OnAlbum onItem) {
        this.onItem = onItem;
    }

    public void addBucket(BRABENIA_ImageModel bucket) {
        items.add(bucket);
        // The new row's index is the last one after the add.
        notifyItemInserted(items.size() - 1);
    }

    public void updatelist(ArrayList<BRABENIA_ImageModel> list) {
        items.clear();
        items.addAll(list);
        // A full refresh, because every row may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.brabenia_piclist_row_album, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BRABENIA_ImageModel item = items.get(position);
        holder.nameText.setText(item.getName());
        Glide.with(context).load(new File(item.getPathFile())).into(holder.albumIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItem != null) {
                    // Reads the position at tap time, since later inserts shift rows. It can be
                    // NO_POSITION (-1) while the row is being removed.
                    onItem.OnItemAlbumClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView albumIcon;

        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_album);
            albumIcon = view.findViewById(R.id.icon_album);
            LinearLayout border = view.findViewById(R.id.ll_img_border);
            // sameRatio keeps the 174 x 174 border square on any screen; this runs once per
            // holder, not on every bind.
            HelperResizer.setSize(border, 174, 174, true);
            HelperResizer.setSize(view.findViewById(R.id.iconNext), 50, 50, true);
        }
    }
}
