/*
 * Supplies grid cells for image models, each loading its file with a cross-fade and showing an
 * overlay when the path is in the static list BRABENIA_PickImageParticalActivity.selectedImages.
 * getView inflates a row and caches its views in a RecordHolder tag once. After that, every call
 * runs setData for the current position and installs a fresh click handler. Tapped items are
 * passed to the BRABENIA_OnListAlbum listener when one is set, and the constructor's context must
 * be an Activity, since getView casts it to get a layout inflater.
 */
package com.brabenia.myphotostatus.activity;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import moreapps.photopicker.model.BRABENIA_ImageModel;
import moreapps.photopicker.myinterface.BRABENIA_OnListAlbum;

/**
 * Grid of album images. A cell's badge shows how many times its path appears in
 * BRABENIA_PickImageParticalActivity.selectedImages.
 */
public class BRABENIA_ListAlbumParticalAdapter extends ArrayAdapter<BRABENIA_ImageModel> {
    Context context;
    ArrayList<BRABENIA_ImageModel> images = new ArrayList<>();
    int layoutResId;
    BRABENIA_OnListAlbum onListAlbum;

    public BRABENIA_ListAlbumParticalAdapter(Context context, int layoutResourceId, ArrayList<BRABENIA_ImageModel> images) {
        super(context, layoutResourceId, images);
        layoutResId = layoutResourceId;
        this.context = context;
        this.images = images;
    }

    /**
     * Static helper that fills a new DisplayMetrics from the activity window's default display; it
     * touches no adapter fields.
     */
    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    private void setData(int position, RecordHolder holder) {
        Glide.with(context).load(new File(images.get(position).getPathFile())).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageItem);
        // The badge count is the number of times this path occurs: with selectedImages of x, x, x,
        // y, the cell for x shows "3" and the cell for y shows "1".
        if (BRABENIA_PickImageParticalActivity.selectedImages.contains(images.get(position).getPathFile())) {
            holder.countText.setText(Collections.frequency(BRABENIA_PickImageParticalActivity.selectedImages, images.get(position).getPathFile()) + "");
            holder.pressItem.setVisibility(View.VISIBLE);
            return;
        }
        // An unselected cell must hide the overlay explicitly, since the reused view may still
        // show it from an earlier position.
        holder.pressItem.setVisibility(View.GONE);
    }

    public BRABENIA_OnListAlbum getOnListAlbum() {
        return onListAlbum;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        View rowView;
        RecordHolder holder;
        // For a new row, its child views are found once and scaled through HelperResizer; rows
        // handed back for reuse skip this and take the cached holder.
        if (row == null) {
            rowView = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
            holder = new RecordHolder();
            holder.imageItem = rowView.findViewById(R.id.imageItem);
            holder.layoutRoot = rowView.findViewById(R.id.layoutRoot);
            holder.pressItem = rowView.findViewById(R.id.rl_pressitem);
            holder.clickButton = rowView.findViewById(R.id.click);
            holder.imageCount = rowView.findViewById(R.id.image_count);
            holder.countText = rowView.findViewById(R.id.tv_count);
            holder.countText.setTag(0);
            holder.pressItem.setVisibility(View.GONE);
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(holder.imageItem, 300, 300, true);
            HelperResizer.setSize(holder.layoutRoot, 300, 300, true);
            HelperResizer.setMargins(holder.layoutRoot, 22, 22, 22, 22);
            HelperResizer.setSize(holder.clickButton, 300, 300, true);
            HelperResizer.setSize(holder.pressItem, 310, 310, true);
            HelperResizer.setSize(holder.imageCount, 76, 76, true);
            rowView.setTag(holder);
        } else {
            rowView = row;
            holder = (RecordHolder) row.getTag();
        }
        BRABENIA_ImageModel item = images.get(position);
        setData(position, holder);
        // A new listener is set on each bind so that reused rows report their current item.
        // onListAlbum is read inside onClick, so a tap after setOnListAlbum works even for rows
        // bound earlier.
        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BRABENIA_OnListAlbum listener = onListAlbum;
                if (listener != null) {
                    listener.OnItemListAlbumClick(item);
                }
            }
        });
        return rowView;
    }

    public void setOnListAlbum(BRABENIA_OnListAlbum onListAlbum) {
        this.onListAlbum = onListAlbum;
    }

    static class RecordHolder {
        ImageView clickButton;
        TextView countText;
        ImageView imageCount;
        ImageView imageItem;
        RelativeLayout layoutRoot;
        RelativeLayout pressItem;

        RecordHolder() {
        }
    }
}
