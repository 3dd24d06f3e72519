/*
 * Binds a list of MBOtherData image paths to thumbnail cells and highlights one selected position.
 * Each holder sizes its thumbnail through HelperResizer when it is created. Binding loads the path
 * with Glide, or, for the selected position, a "press" variant from a sibling folder. Clicks
 * report the holder's position to the ClickListener, and setSelected moves the highlight by
 * rebinding every row.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.MBOtherData;
import com.brabenia.myphotostatus.utils.ClickListener;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.util.ArrayList;

public class ParticalSubCategoryThemeAdapter extends RecyclerView.Adapter<ParticalSubCategoryThemeAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<MBOtherData> videoList;
    private ClickListener clickListener;
    /**
     * Index of the highlighted item, which starts as the first item.
     */
    private int selected = 0;

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setMargins(mContext, thumbnail, 0, 0, 0, 0);
            HelperResizer.setSize(thumbnail, 216, 182,
                    true);
        }
    }

    public ParticalSubCategoryThemeAdapter(Context mContext, ArrayList<MBOtherData> videoList, ClickListener clickListener) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.clickListener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder from one position for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mb_card_subcategory, parent, false);

        final MyViewHolder holder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the holder's position at the moment of the click, not a position
                // captured when the listener was set.
                clickListener.onItemClick(holder.getPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String path = videoList.get(position).getPath();


        if (position == selected) {

            // the selected item shows the "press" variant stored in a sibling folder
            int i = path.lastIndexOf('/');
            // For "a/b/c.png", i is 3, preString is "a/b", postString is "c.png" and pressPath is
            // "a/b/press/c.png". The selected path must contain a '/', because an index of -1
            // makes substring throw.
            String preString = path.substring(0, i);
            String postString = path.substring(i + 1);
            String pressPath = (String) TextUtils.concat(preString, "/press/", postString);
            Glide.with(mContext).load(pressPath).into(holder.thumbnail);
        } else {
            Glide.with(mContext).load(path).into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the previously selected item and the new one
     * load the right image. sel is not checked against the list size.
     */
    public void setSelected(int sel) {
        selected = sel;
        notifyDataSetChanged();

    }


}
