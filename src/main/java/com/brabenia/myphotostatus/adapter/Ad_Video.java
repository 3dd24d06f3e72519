/*
 * Shows media files as thumbnail cards with share, save, delete and play controls. playable has
 * three states. When it is null, play and save are hidden and delete is shown. When it is true or
 * false, the play icon is shown or hidden, and a file under MyConstant's WA photo path shows
 * delete while any other file shows save. All buttons report to one listener, and the first
 * argument tells the actions apart: -2 with the position for a card tap, the position with the
 * file for save, and -1 with the file for delete. Share goes through OnMyClick2.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMyCommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class Ad_Video extends RecyclerView.Adapter<Ad_Video.Holder> {

    Context context;
    OnMyCommonItem listener;
    ArrayList<File> files = new ArrayList<>();
    /**
     * A boxed Boolean, so that null can act as a third mode alongside true and false.
     */
    public Boolean playable;


    public Ad_Video(Context context, ArrayList<File> files,Boolean playable,OnMyCommonItem listener) {
        this.context = context;
        this.files = files;
        this.playable = playable;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        File file = files.get(position);
        Glide.with(context).load(file.getAbsolutePath()).into(holder.image);
        // The folder path is looked up on every bind and compared as a string prefix of the file's
        // absolute path.
        String WAPHOTOFolder= MyConstant.getInstance().getWAPhotoPath(context).getAbsolutePath();
        String path = file.getAbsolutePath();


        if(playable!=null){
            // The folder check below settles save and delete in both of its branches.
            holder.saveButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);

            if(playable){
                holder.playIcon.setVisibility(View.VISIBLE);
            }else {
                holder.playIcon.setVisibility(View.GONE);
            }

            // Files whose path starts with the WA photo folder get delete and the rest get save;
            // the two never show together.
            if(path.startsWith(WAPHOTOFolder)){
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.saveButton.setVisibility(View.GONE);
            }else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.saveButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With null playable, every file shows only delete and share, whatever folder it is
            // in.
            holder.playIcon.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A card tap sends -2 and the boxed position, while the buttons send the File
                // itself.
                listener.OnMyClick1(-2,position);
            }
        });
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnMyClick1(position,files.get(position));
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnMyClick2(position,files.get(position));
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 marks delete, so the listener can tell it apart from save, which sends a
                // non-negative position through the same method.
                listener.OnMyClick1(-1,files.get(position));
            }
        });

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_video,parent,false));
    }

    class Holder extends RecyclerView.ViewHolder{
        RelativeLayout layoutMain, imageLayout;
        ImageView playIcon, saveButton, deleteButton, shareButton;
        RoundedImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.laymain);
            shareButton = itemView.findViewById(R.id.btnshare);
            saveButton = itemView.findViewById(R.id.btnsave);
            deleteButton = itemView.findViewById(R.id.btndelete);
            image = itemView.findViewById(R.id.setimg);
            playIcon = itemView.findViewById(R.id.imgplay);
            imageLayout = itemView.findViewById(R.id.layimg);

            // Sizes are fixed once per holder: the 476 by 530 image area sits inside the 488 by
            // 636 card, and the three buttons are 94 each.
            MyUtils.setsize(context,layoutMain,488,636,true);
            MyUtils.setsize(context,imageLayout,476,530,true);
            MyUtils.setsize(context,saveButton,94,true);
            MyUtils.setsize(context,deleteButton,94,true);
            MyUtils.setsize(context,shareButton,94,true);
            MyUtils.setsize(context,playIcon,110,true);
        }
    }

}
