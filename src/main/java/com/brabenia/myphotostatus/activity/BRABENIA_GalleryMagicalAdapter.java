/*
 * Fills a draggable grid cell for each item by loading the item's toString() value with Glide into
 * a rounded image. Cells are reused through a holder stored in the view's tag.
 */
package com.brabenia.myphotostatus.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.view.RoundedImageView;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class BRABENIA_GalleryMagicalAdapter extends BaseDynamicGridAdapter {
    public static String st = "r";
    Context context;

    public BRABENIA_GalleryMagicalAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder cheeseViewHolder;
        // A new cell is inflated and sized only when the grid offers no recycled view; otherwise
        // the holder saved in the tag is reused and only the image changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_arranged_photos, null);
            cheeseViewHolder = new CheeseViewHolder(convertView);
            convertView.setTag(cheeseViewHolder);
        } else {
            cheeseViewHolder = (CheeseViewHolder) convertView.getTag();
        }
        // The item's string form is the load source for Glide, so each item should be a path or
        // URL string, or an object whose toString yields one.
        cheeseViewHolder.loadImage(getItem(position).toString());
        return convertView;
    }

    private class CheeseViewHolder {
        RoundedImageView image;
        FrameLayout frame;
        View itemView;

        CheeseViewHolder(View root) {
            image = root.findViewById(R.id.img_images);
            frame = root.findViewById(R.id.itemframe);

            itemView = root;
            HelperResizer.getheightandwidth(context);
            // Sizing happens once per inflated cell, here in the holder constructor, and not on
            // every bind.
            HelperResizer.setSize(frame, 470, 470, true);
        }

        void loadImage(String cl) {
            Glide.with(context).load(cl).into(image);
        }
    }
}
