/*
 * Shows a row of video category images with one selected item. The selected item loads the path
 * that getPress returns for its file name, while the others load the file name itself. A tap moves
 * the selection, redraws the old and new items, and reports the position and post to OnMyClick1.
 * setSelected lets the caller move the selection without a tap, and it redraws the whole list.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMyCommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.model.Post;

import java.util.ArrayList;

public class Ad_VideoCate extends RecyclerView.Adapter<Ad_VideoCate.Holder> {

    Context context;
    OnMyCommonItem listener;
    ArrayList<Post> posts = new ArrayList<>();
    /**
     * Starts at 0, so the first item is highlighted until a tap or setSelected changes it.
     */
    int selectedPosition = 0;

    public Ad_VideoCate(Context context, ArrayList<Post> posts,OnMyCommonItem listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        String fileName = posts.get(position).getFileName();

        String path;
        if(selectedPosition==position){
             path = MyConstant.getInstance().getPress(fileName);
        }else {
            path = fileName;
        }

        Glide.with(context).load(path).into(holder.image);

        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old index is saved before it is overwritten so that both items can be
                // redrawn. Tapping the item that is already selected just redraws it twice.
                int old = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(old);
                notifyItemChanged(selectedPosition);
                listener.OnMyClick1(position,posts.get(position));
            }
        });

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_videocate,parent,false));
    }

    class Holder extends RecyclerView.ViewHolder{
        LinearLayout layoutMain;
        ImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.laymain);
            image = itemView.findViewById(R.id.setimg);

            // Each item is sized 216 by 182 once, when the holder is created.
            MyUtils.setsize(context,layoutMain,216,182);

        }
    }

    /**
     * Unlike a tap, this does not call the listener, and it refreshes every item rather than only
     * the two affected. There is no range check, so a value outside the list highlights nothing.
     */
    public void setSelected(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
