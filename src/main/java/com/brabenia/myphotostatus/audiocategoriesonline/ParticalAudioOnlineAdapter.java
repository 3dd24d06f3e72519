/*
 * Feeds a RecyclerView with audio entries and lets a text query narrow them. Two list references
 * are kept: the full list given to the constructor, and the shown list that getItemCount and
 * binding read. Both are the same list until a filter result is published. Filtering matches
 * titles on a worker thread and swaps the shown list on the UI thread. Clicks are reported to the
 * listener as an index into the full list, not into the shown one.
 */
package com.brabenia.myphotostatus.audiocategoriesonline;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVClickListener;
import com.brabenia.myphotostatus.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class ParticalAudioOnlineAdapter extends RecyclerView.Adapter<ParticalAudioOnlineAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    /**
     * videoList is the full set and is only read here; videoFilterList is what the rows display,
     * and it is replaced by each published filter result.
     */
    private ArrayList<BRABENIA_Video> videoList,videoFilterList;
    private RVClickListener clickListener;

    /**
     * Caches the title, time, thumbnail and container views of one list_songs row, so binding does
     * not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private LinearLayout linearMain;
        private TextView tvLyrics;
        private TextView txt_time;


        MyViewHolder(View view) {
            super(view);
            this.tvLyrics = view.findViewById(R.id.txt_song_name);
            this.txt_time = view.findViewById(R.id.txt_time);
            this.ivThumb = view.findViewById(R.id.img_music);
            this.linearMain = view.findViewById(R.id.rrText);
        }
    }

    public ParticalAudioOnlineAdapter(Context context, ArrayList<BRABENIA_Video> arrayList, RVClickListener clickListener) {
        this.mContext = context;
        this.videoList = arrayList;
        // Both fields start as the same list, so every row shows until a query narrows it.
        this.videoFilterList = arrayList;
        this.clickListener=clickListener;
    }

    private static String getDuration(File file) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
        return Utils.formatMilliSeconds(Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
    }

    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // Runs on the filter worker thread: the shown list is swapped only in publishResults.
                ArrayList result;
                // An empty query returns the full list itself, not a copy, which restores every
                // row.
                if (query.isEmpty()) {
                    result = ParticalAudioOnlineAdapter.this.videoList;
                } else {
                    ArrayList arrayList = new ArrayList();
                    for (BRABENIA_Video video : ParticalAudioOnlineAdapter.this.videoList) {
                        // This is a case-insensitive substring match on the title: the query
                        // "Rain" keeps "Summer rain" and "RAINY" but drops "Sun".
                        if (video.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            arrayList.add(video);
                        }
                    }
                    result = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the UI thread. The whole list is then redrawn, because no per-item
                // change is computed.
                ParticalAudioOnlineAdapter.this.videoFilterList = (ArrayList) filterResults.values;
                ParticalAudioOnlineAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public int getItemCount() {
        return this.videoFilterList.size();
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Every position gets its own view type, so RecyclerView only recycles a row view for the same
     * position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // Reads from the shown list, so i is a position among the filtered rows, not among all
        // entries.
        myViewHolder.tvLyrics.setText(videoFilterList.get(i).getTitle());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        HelperResizer.getheightandwidth(mContext);
        HelperResizer.setSize(myViewHolder.ivThumb, 100, 100, true);
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_songs, viewGroup, false);
        final MyViewHolder viewHolder = new MyViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    // Maps the clicked row back to the full list. With a full list [A, B, C, D]
                    // and a query showing [B, D], clicking the second row reports indexOf(D) = 3.
                    clickListener.onItemClick(videoList.indexOf(videoFilterList.get(viewHolder.getPosition())));
            }
        });
        return viewHolder;
    }
}
