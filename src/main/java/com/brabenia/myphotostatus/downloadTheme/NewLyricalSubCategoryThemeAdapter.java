/*
 * Shows a horizontal strip of category thumbnails for a list of BRABENIAData. Each row loads its
 * item's path into an ImageView with Glide. The one selected position loads a "/press/" variant of
 * that path instead. Taps report the tapped adapter position to the supplied ClickListener, and
 * the owner moves the highlight by calling setSelected, which rebinds every row.
 */
package com.brabenia.myphotostatus.downloadTheme;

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
import com.brabenia.myphotostatus.utils.ClickListener;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.util.ArrayList;

public class NewLyricalSubCategoryThemeAdapter extends RecyclerView.Adapter<NewLyricalSubCategoryThemeAdapter.MyViewHolder>
{
    private Context mContext;
    private ArrayList<BRABENIAData> videoList;
    private ClickListener clickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first thumbnail shows its pressed image
     * until setSelected is called.
     */
    private int selected=0;
    class MyViewHolder extends RecyclerView.ViewHolder  {
        ImageView thumbnail;

        MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            // Screen measurement runs in every holder constructor, before the margin and size
            // calls that follow use HelperResizer.
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setMargins(mContext, thumbnail,0, 0, 0, 0);
            HelperResizer.setSize(thumbnail, 216, 182,true);
        }
    }


    public NewLyricalSubCategoryThemeAdapter(Context mContext, ArrayList<BRABENIAData> itemList, ClickListener clickListener) {
        this.mContext = mContext;
        this.videoList=itemList;
        this.clickListener=clickListener;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Using the position as the view type gives every row its own type. A holder is then only
     * reused for the same position, and each position inflates its own item view.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {

        String path=videoList.get(i).getPath();
        RequestBuilder<Drawable> requestBuilder;
        if(i==selected) {
            // the selected item shows the "pressed" variant stored in a /press/ subfolder
            int index = path.lastIndexOf('/');
            // The path must contain a '/'. For example, ".../cat/love.png" splits into base
            // ".../cat" and name "love.png", which are rejoined as ".../cat/press/love.png".
            String base = path.substring(0, index);
            String position = path.substring(index + 1);
            base = TextUtils.concat(base, "/press/", position).toString();
            requestBuilder = Glide.with(mContext)
                    .load(base);
        }else {
            requestBuilder = Glide.with(mContext)
                    .load(path);
        }
        requestBuilder.into(myViewHolder.thumbnail);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mb_card_subcategory, viewGroup, false);
        final MyViewHolder holder = new MyViewHolder(itemView);
        // The listener is attached once per created view. It reads the holder's position at click
        // time, so the reported index follows the row rather than the position it was created for.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.getPosition());
            }
        });
        return holder;
    }

    public void setSelected(int pos){
        this.selected=pos;
        // A full rebind is needed because two rows change: the previously selected row returns to
        // its normal image and the new one loads its pressed image.
        notifyDataSetChanged();
    }
}
