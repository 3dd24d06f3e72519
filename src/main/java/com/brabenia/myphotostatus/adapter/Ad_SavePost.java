/*
 * Shows a grid of saved post files from the base post folder that MyConstant gives. Each item
 * displays the thumbnail file that MyConstant's getThumbFile maps the saved file to, not the saved
 * file itself. Tapping an item passes the full file to OnMyClick1, and the delete button passes it
 * to OnMyClick3. This adapter never changes its list itself, so any removal must come from
 * outside.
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
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMy3CommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;

import java.io.File;
import java.util.ArrayList;

public class Ad_SavePost extends RecyclerView.Adapter<Ad_SavePost.Holder> {

    Context context;
    OnMy3CommonItem listener;
    /**
     * Holds only file names; each name is resolved against folder when it is needed.
     */
    ArrayList<String> fileNames = new ArrayList<>();
    File folder;

    public Ad_SavePost(Context context, ArrayList<String> fileNames, OnMy3CommonItem listener) {
        this.context = context;
        this.fileNames = fileNames;
        this.listener = listener;

        // The folder is looked up once, here, so every name is resolved against the folder found
        // at construction.
        folder = MyConstant.getInstance().getBasePostFolder(context);

    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        String filename = fileNames.get(position);
        File file = new File(folder,filename);
        File thumbFile = MyConstant.getInstance().getThumbFile(file);

        // Glide gets the thumbnail's absolute path, not the saved file, so the grid shows the
        // smaller image.
        Glide.with(context).load(thumbFile.getAbsolutePath()).into(holder.image);

        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is rebuilt at click time from the list entry at the position captured
                // during bind.
                String filename = fileNames.get(position);
                File file = new File(folder,filename);
                listener.OnMyClick1(position,file);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filename = fileNames.get(position);
                File file = new File(folder,filename);
                // Delete reports through OnMyClick3 with the same position and file that a tap
                // would send.
                listener.OnMyClick3(position,file);
            }
        });

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_savepost,parent,false));
    }

    class Holder extends RecyclerView.ViewHolder{

        RelativeLayout layoutMain;
        ImageView image, deleteButton;

        public Holder(@NonNull View itemView) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.laymain);
            image = itemView.findViewById(R.id.setimg);
            deleteButton = itemView.findViewById(R.id.btndelete);

            // The image is set 10 smaller than its container, 440 against 450, both using the
            // single-size form of setsize.
            MyUtils.setsize(context,layoutMain,450,true);
            MyUtils.setsize(context,image,440,true);

        }
    }
}
