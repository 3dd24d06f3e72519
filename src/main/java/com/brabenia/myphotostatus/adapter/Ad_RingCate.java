/*
 * Shows a row of ringtone category images and highlights one of them. Each bound item loads its
 * post's file name through Glide. The selected item instead loads the path that MyConstant's
 * getPress returns for that file name. Tapping an item calls updatePres, which moves the highlight
 * and redraws both the old and the new item. The tap then reports the position and post to the
 * listener's OnMyClick1.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.util.Log;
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

public class Ad_RingCate extends RecyclerView.Adapter<Ad_RingCate.Holder> {

    Context context;
    OnMyCommonItem listener;
    ArrayList<Post> posts = new ArrayList<>();
    /**
     * Index of the highlighted item. It starts at 0, so the first item shows its pressed image
     * before any tap.
     */
    int selectedPosition = 0;

    public Ad_RingCate(Context context, ArrayList<Post> posts,OnMyCommonItem listener) {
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
        String path = posts.get(position).getFileName();
        // Only the selected item swaps to the pressed path; every other item loads the plain file
        // name.
        if(selectedPosition==position){
            path = MyConstant.getInstance().getPress(path);
        }
        Log.d("path123",path);
        Glide.with(context).load(path).into(holder.image);
        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight moves first, and only then does the listener get the tapped
                // position and post.
                updatePres(position);
                listener.OnMyClick1(position,posts.get(position));
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_ringcate,parent,false));
    }

    /**
     * Both items need a redraw: the old one to go back to its plain image, the new one to show the
     * pressed image. Tapping the item that is already selected notifies the same position twice,
     * which just rebinds it.
     */
    public void updatePres(int newSelectedPres){
        int oldSelectedPres = selectedPosition;
        selectedPosition = newSelectedPres;
        notifyItemChanged(oldSelectedPres);
        notifyItemChanged(selectedPosition);
    }

    class Holder extends RecyclerView.ViewHolder{
        LinearLayout layoutMain;
        ImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.laymain);
            image = itemView.findViewById(R.id.setimg);

            // Items are sized 216 by 182 once, when the holder is created, not on each bind.
            MyUtils.setsize(context,layoutMain,216,182);
        }
    }
}
