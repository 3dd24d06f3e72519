/*
 * Lists ringtone posts by name. Each row shows either a set button, a download button or a
 * download progress bar. A post whose priority is "offline" shows the set button. For any other
 * post, the row at currentDownload shows the progress bar and the rest show the download button.
 * Callers drive a download through updateProgress and then updateDownloadComplete, which swaps in
 * the new post and clears the progress state. Clicks reach the listener as OnMyClick1 for download
 * and OnMyClick2 for set.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMy3CommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.model.Post;

import java.util.ArrayList;

public class Ad_RingList extends RecyclerView.Adapter<Ad_RingList.Holder> {

    Context context;
    OnMy3CommonItem listener;
    ArrayList<Post> posts = new ArrayList<>();
    /**
     * currentDownload is -1 when no row is downloading, so only one row can show progress at a
     * time. progress feeds both the seek bar and the label; for example, 42 shows as "42%".
     */
    public int currentDownload = -1, progress = 0;

    public Ad_RingList(Context context, ArrayList<Post> posts, OnMy3CommonItem listener) {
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

        Post post = posts.get(position);
        String filename = post.getFileName();
        String name = MyConstant.getInstance().getRingName(filename);
        holder.nameText.setText(name);

        // The match ignores case, so "Offline" or "OFFLINE" also counts as offline.
        if(post.getPriority().equalsIgnoreCase("offline")){
            holder.downloadButton.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.setButton.setVisibility(View.VISIBLE);
        }else{
            // Every branch sets all three visibilities because holders are recycled. Without that,
            // a row reused from a downloading item would keep its progress bar.
            if(currentDownload==position){
                holder.downloadButton.setVisibility(View.GONE);
                holder.setButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.seekBar.setProgress(progress);
                holder.progressText.setText(progress+"%");
            }else {

                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.setButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.GONE);
            }
        }

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnMyClick1(position,posts.get(position));
            }
        });
        holder.setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnMyClick2(position,posts.get(position));
            }
        });
        // A tap on the row does what the row's visible button does: set for offline posts,
        // download for the others. The priority is read from the list at click time.
        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(posts.get(position).getPriority().equalsIgnoreCase("offline")){
                    listener.OnMyClick2(position,posts.get(position));
                }else {
                    listener.OnMyClick1(position,posts.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_ringlist,parent,false));
    }

    class Holder extends RecyclerView.ViewHolder{
        LinearLayout layoutMain;
        TextView nameText,progressText;
        ImageView downloadButton, setButton;
        RelativeLayout progressLayout;
        SeekBar seekBar;

        public Holder(@NonNull View itemView) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.laymain);
            nameText = itemView.findViewById(R.id.setname);
            downloadButton = itemView.findViewById(R.id.btndownload);
            setButton = itemView.findViewById(R.id.btnset);
            seekBar = itemView.findViewById(R.id.setseek);
            progressLayout = itemView.findViewById(R.id.layprogress);
            progressText = itemView.findViewById(R.id.setprogress);
            ImageView play = itemView.findViewById(R.id.btnplay);

            // Button and progress sizes are fixed once per holder. The progress bar gets the same
            // 180 by 66 as the two buttons it replaces.
            MyUtils.setsize(context,play,100, true);
            MyUtils.setsize(context,setButton,180,66);
            MyUtils.setsize(context,progressLayout,180,66);
            MyUtils.setsize(context,downloadButton,180,66);
        }
    }

    /**
     * Remove followed by add at the same index replaces the post in place and keeps the list order
     * and size. Resetting to -1 and 0 lets the rebind pick the new state, for example the set
     * button if the new post is offline.
     */
    public void updateDownloadComplete(int position,Post post){
        posts.remove(position);
        posts.add(position,post);
        currentDownload = -1;
        progress = 0;
        notifyItemChanged(position);
    }

    /**
     * Marks this position as the downloading row and stores its progress, then redraws only that
     * row.
     */
    public void updateProgress(int position,int progress){
        currentDownload = position;
        this.progress = progress;
        notifyItemChanged(position);
    }
}
