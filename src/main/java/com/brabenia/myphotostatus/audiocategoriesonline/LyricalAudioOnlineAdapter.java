/*
 * Lists audio entries by title and lets the user narrow them with a case-insensitive search. Two
 * references are kept: videoList is the full list and videoFilterList is what the rows show. They
 * start as the same list, and the Filter later replaces videoFilterList and redraws. A click maps
 * the shown row back to its index in the full list before calling the listener, so the listener
 * receives full-list indices.
 */
package com.brabenia.myphotostatus.audiocategoriesonline;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class LyricalAudioOnlineAdapter extends RecyclerView.Adapter<LyricalAudioOnlineAdapter.MyViewHolder> implements Filterable {

    private ArrayList<BRABENIA_Video> videoList;
    /**
     * Same object as videoList until a non-empty query produces a separate filtered list. An empty
     * query makes them the same object again.
     */
    private ArrayList<BRABENIA_Video> videoFilterList;
    private Context mContext;
    private RVClickListener clickListener;

    public LyricalAudioOnlineAdapter(Context context, ArrayList<BRABENIA_Video> videoList, RVClickListener listener) {
        this.mContext = context;
        this.videoList = videoList;
        this.videoFilterList = videoList;
        this.clickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLyrics;
        private TextView txt_time;
        private ImageView ivThumb;
        private LinearLayout linearMain;


        MyViewHolder(View view) {
            super(view);
            tvLyrics = view.findViewById(R.id.txt_song_name);
            txt_time = view.findViewById(R.id.txt_time);
            ivThumb = view.findViewById(R.id.img_music);
            linearMain = view.findViewById(R.id.rrText);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type equal to its position, so holders are not shared between
        // positions.
        return position;
    }

    @Override
    public long getItemId(int pos) {
        // Ids are plain positions, so an entry's id changes when filtering moves it.
        return pos;
    }

    /**
     * Reads the file's duration metadata and formats the milliseconds with
     * Utils.formatMilliSeconds. If the file has no duration, extractMetadata yields null and
     * parseLong throws NumberFormatException.
     */
    private static String getDuration(File videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath.getAbsolutePath());
        return Utils.formatMilliSeconds(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
    }

    @Override
    public LyricalAudioOnlineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_songs, parent, false);
        final LyricalAudioOnlineAdapter.MyViewHolder holder = new LyricalAudioOnlineAdapter.MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // holder.getPosition() indexes the filtered list, and indexOf then finds that
                // entry in the full list using equals. With a query active, the second shown row
                // might be, say, index 7 of videoList.
                clickListener.onItemClick(videoList.indexOf(videoFilterList.get(holder.getPosition())));

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LyricalAudioOnlineAdapter.MyViewHolder holder, int position) {
        String videoPath = videoFilterList.get(position).getPath();
        String videoName = videoFilterList.get(position).getTitle();
        boolean isvideo = videoFilterList.get(position).isOnline();
        holder.tvLyrics.setText(videoName);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display1 = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        display1.getRealMetrics(metrics);
        HelperResizer.getheightandwidth(mContext);
        // The thumbnail is resized to 100 by 100 on every bind; only the title text is set from
        // the entry.
        HelperResizer.setSize(holder.ivThumb, 100, 100, true);
    }


    @Override
    public int getItemCount() {
        return videoFilterList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Built here on the filter worker thread; the shown list is swapped only in
                // publishResults on the UI thread.
                ArrayList<BRABENIA_Video> result;

                // An empty query passes videoList itself through, which restores the full list
                // without copying.
                if (charString.isEmpty()) {
                    result = videoList;
                } else {
                    ArrayList<BRABENIA_Video> temp = new ArrayList<>();

                    for (BRABENIA_Video s : videoList) {
                        // Both sides are lowercased, so a title containing "Love" matches the
                        // query "LOV".
                        if (s.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            temp.add(s);
                        }
                    }
                    result = temp;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {

                videoFilterList = (ArrayList<BRABENIA_Video>) filterResults.values;

                // Rebinds every row, since both the count and the entry at each position may have
                // changed.
                notifyDataSetChanged();
            }
        };
    }


}
