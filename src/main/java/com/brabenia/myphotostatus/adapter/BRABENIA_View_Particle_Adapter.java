/*
 * Lists saved particle videos as cards in a RecyclerView, each with a Glide thumbnail and open,
 * share and delete actions. Tapping a card opens VideoPreviewActivity with the file's path. Share
 * checks that the file still exists, then sends it as video/mp4 through a chooser, using a
 * FileProvider content URI from Android M on. Delete removes the file from disk, asks the system
 * to update the media store, drops the entry from the list and notifies the adapter so later rows
 * rebind. A static helper separately pulls a single frame out of a video with
 * MediaMetadataRetriever. currentFile is one shared field that every bind and click overwrites.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.activity.VideoPreviewActivity;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BRABENIA_View_Particle_Adapter extends RecyclerView.Adapter<BRABENIA_View_Particle_Adapter.MyViewHolder>{

    Context context;
    /**
     * Set from the constructor without a copy, so deleting a card removes the file from the
     * caller's list as well.
     */
    ArrayList<File> files;
    File currentFile;
    public BRABENIA_View_Particle_Adapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }
    /**
     * Opens the video with MediaMetadataRetriever, takes the frame closest to 1 microsecond, and
     * releases the retriever in finally whether or not that worked. Any Exception is printed and
     * rethrown as a Throwable whose message ends with the original message, so callers must catch
     * Throwable. getFrameAtTime gives null when no frame can be read, and that null is returned as
     * is.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From Ice Cream Sandwich on, the overload that takes a header map is used, here with
            // an empty map; older versions use the path-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        currentFile = new File(files.get(position).getAbsolutePath());

        Uri uri = Uri.parse("file://" +files.get(position).toString());

        Glide.with(context).load(uri.toString()).into(holder.videoThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview activity gets the file's absolute path under "path" and true under
                // "isCreation".
                Intent intent = new Intent(context, VideoPreviewActivity.class);
                intent.putExtra("isCreation",true);
                intent.putExtra("path",files.get(position).getAbsolutePath());
                context.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                currentFile = new File(files.get(position).getAbsolutePath());

                // A file that no longer exists shows a toast instead of the chooser.
                if (currentFile.exists()) {

                    Log.e("Share Video FIle","Exists");

                    Uri uri;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The authority is the package name plus ".provider";
                        // FileProvider.getUriForFile throws IllegalArgumentException if no
                        // provider with that authority covers the file's path.
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentFile);
                    }
                    else
                    {
                        uri = Uri.fromFile(currentFile);
                    }

                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                    context.startActivity(Intent.createChooser(shareIntent,"Share video using"));
                }
                else
                {
                    Toast.makeText(context, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFile = new File(files.get(position).getAbsolutePath());

                currentFile.delete();

                // Updating In Gallery
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    // From KitKat on, only the deleted path is scanned so the media store drops
                    // it; older versions get a media-mounted broadcast for the whole external
                    // storage directory.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(currentFile);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                }
                else{
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // The entry leaves the list before the notifications, so getItemCount already
                // reports the smaller size. The range change rebinds the following rows, whose
                // listeners captured their old positions. With three files, deleting position 0
                // leaves two and rebinds from position 0 with count 2.
                files.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position,files.size());
            }
        });
    }

    @Override
    public BRABENIA_View_Particle_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brabenia_card_view_image, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Inner rather than static so that layoutViews can reach the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView videoThumb;
        RelativeLayout mainLayout,imageThumbLayout;
        ImageView shareButton,deleteButton,playView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageThumbLayout  = itemView.findViewById(R.id.rl_imagethumb);
            mainLayout        = itemView.findViewById(R.id.rl_main);
            videoThumb        = itemView.findViewById(R.id.ivVideoThumb);
            shareButton       = itemView.findViewById(R.id.ivBtnshare);
            deleteButton      = itemView.findViewById(R.id.ivBtnDelete);

            playView          = itemView.findViewById(R.id.play_view);
            // scale the card views to the screen size
            layoutViews();
        }
        /**
         * Runs once per holder at creation, so a rebound card keeps these sizes; getheightandwidth
         * is called before the setSize and setMargins calls that follow it.
         */
        void layoutViews() {
            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(playView, 110, 110, true);
            HelperResizer.setSize(imageThumbLayout, 488, 868, true);
            HelperResizer.setMargins(mainLayout, 17, 17, 17, 17);
        }
    }
}
