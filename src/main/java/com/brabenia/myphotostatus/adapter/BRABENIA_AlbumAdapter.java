/*
 * Shows a list of photo albums, one row per BRABENIA_ImageModel, each with its name and a Glide
 * thumbnail loaded from its file path. Row taps are reported by position to a listener set through
 * setOnItem. getView inflates a row only when no recycled view is given and caches its children in
 * a RecordHolder kept as the row's tag. It sizes the border and arrow views only at that point,
 * and later binds just refill the cached views.
 */
package com.brabenia.myphotostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.util.ArrayList;

import moreapps.photopicker.model.BRABENIA_ImageModel;
import moreapps.photopicker.myinterface.BRABENIA_OnAlbum;

public class BRABENIA_AlbumAdapter extends ArrayAdapter<BRABENIA_ImageModel> {
    int layoutId;
    BRABENIA_OnAlbum onItem;
    Context context;
    /**
     * Points at the same list handed to the ArrayAdapter superclass, so getView reads from the
     * list whose size the superclass reports.
     */
    ArrayList<BRABENIA_ImageModel> items = new ArrayList<>();
    public BRABENIA_AlbumAdapter(@NonNull Context context, int resource, @NonNull ArrayList<BRABENIA_ImageModel> objects) {
        super(context, resource, objects);
        this.layoutId = resource;
        this.context = context;
        this.items = objects;
    }


    /**
     * Fills a fresh DisplayMetrics from the default display of the activity's window and returns
     * it; it keeps no state and getView does not call it.
     */
    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public BRABENIA_OnAlbum getOnItem() {
        return onItem;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        final RecordHolder holder;

            if (row == null) {
                // The constructor's context must be an Activity here, or the cast throws
                // ClassCastException on the first inflation.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent, false);
                holder = new RecordHolder();
                holder.nameText = row.findViewById(R.id.name_album);
                holder.albumIcon = row.findViewById(R.id.icon_album);
                holder.nextIcon = row.findViewById(R.id.iconNext);
                holder.borderLayout = row.findViewById(R.id.ll_img_border);
                holder.rootLayout = row.findViewById(R.id.layoutRoot);

                // Sizing runs only on inflation, so a recycled row keeps the sizes set when it was
                // first created.
                HelperResizer.getheightandwidth(context);
                HelperResizer.setSize(holder.borderLayout, 174, 174, true);
                HelperResizer.setSize(holder.nextIcon, 50, 50, true);

                row.setTag(holder);

            } else {
                holder = (RecordHolder) row.getTag();
            }


        final BRABENIA_ImageModel item = items.get(position);
        holder.nameText.setText(item.getName());
        Glide.with(context).load(new File(item.getPathFile())).into(holder.albumIcon);

        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so a recycled row reports the position it now shows; with no listener set through
        // setOnItem the tap does nothing.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItem != null) {
                    onItem.OnItemAlbumClick(position);
                }
            }
        });
        return row;
    }
    static class RecordHolder {
        TextView nameText;
        ImageView albumIcon;
        ImageView nextIcon;
        LinearLayout borderLayout;
        RelativeLayout rootLayout;
    }

    public void setOnItem(BRABENIA_OnAlbum onItem) {
        this.onItem = onItem;
    }
}
