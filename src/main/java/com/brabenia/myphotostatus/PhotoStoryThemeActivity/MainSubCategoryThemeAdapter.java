/*
 * Feeds the horizontal category strip: each row is one post's image, loaded with Glide from its
 * file name. The single selected index is drawn with a "press" variant of that image path. Taps
 * report the tapped position to the ClickListener given by the activity. setSelected changes the
 * highlighted index and rebinds every row.
 */
package com.brabenia.myphotostatus.PhotoStoryThemeActivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.utils.ClickListener;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.util.ArrayList;

public class MainSubCategoryThemeAdapter extends RecyclerView.Adapter<MainSubCategoryThemeAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Post> videoList;
    /**
     * Index of the one highlighted row, 0 until setSelected is called; an index outside the list
     * highlights nothing.
     */
    private int selected = 0;
    private ClickListener clickListener;

    public MainSubCategoryThemeAdapter(Context mContext, ArrayList<Post> ciwList, ClickListener clickListener) {
        this.mContext = mContext;
        this.videoList = ciwList;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mb_card_subcategory, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // The listener is attached once per holder and reads the holder's position at click time,
        // so it reports the row currently shown, not the one it was first bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(holder.getPosition());
            }
        });
        return holder;
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        String icon = videoList.get(position).getFileName();
        RequestBuilder<Drawable> builder;
        // The highlighted image path gets a "press" folder inserted before the file name. For
        // example, "dir/a.png" becomes "dir/press/a.png". The path must contain a '/' for this
        // split.
        if (position == selected) {
            // the selected item uses the "press" variant of the image
            int i = icon.lastIndexOf('/');
            String sub = icon.substring(0, i);
            String name = icon.substring(i + 1);
            icon = (String) TextUtils.concat(sub, "/", "press", "/", name);
            builder = Glide.with(mContext).load(icon);
        } else {
            builder = Glide.with(mContext).load(icon);
        }
        builder.into(holder.thumbnail);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Each new holder resizes its thumbnail through HelperResizer to 216 by 182, after refreshing
     * the screen size with getheightandwidth.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);

            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setMargins(mContext, thumbnail, 0, 0, 0, 0);
            HelperResizer.setSize(thumbnail, 216, 182, true);
        }
    }

    /**
     * Rebinding every row is what lets the old highlighted row return to its normal image while
     * the new one switches to the "press" variant.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
