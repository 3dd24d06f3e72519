/*
 * Lists saved media files as cards in a RecyclerView, each with a Glide thumbnail and open, share
 * and delete actions. Tapping a card opens CallPreview or VideoPreviewActivity, as chosen by the
 * constructor flag. Share sends the file as video/mp4 through a chooser, using a FileProvider
 * content URI from Android M on and a plain file URI before that. Delete removes the file from
 * disk, asks the system to update the media store, drops the entry from the list and notifies the
 * adapter. currentFile is a single field that every bind and click overwrites, so it only holds
 * the file of the latest one.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brabenia.myphotostatus.toolsActivity.CallPreview;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class BRABENIA_View_Image_Adapter extends RecyclerView.Adapter<BRABENIA_View_Image_Adapter.MyViewHolder> {

    Context context;
    /**
     * The empty list is replaced by the constructor argument, so the adapter works on the caller's
     * own list and deletions here also shrink that list.
     */
    ArrayList<File> files = new ArrayList<>();
    File currentFile;
    /**
     * Fixed at construction; it picks which activity a card tap opens.
     */
    boolean useCallPreview;
    public BRABENIA_View_Image_Adapter(Context context, ArrayList<File> files, boolean useCallPreview) {
        this.context = context;
        this.files = files;
        this.useCallPreview = useCallPreview;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        currentFile = new File(files.get(position).getAbsolutePath());

        Uri uri = Uri.parse("file://" + files.get(position).toString());

        Glide.with(context).load(uri.toString()).into(holder.videoThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(useCallPreview){
                    intent = new Intent(context, CallPreview.class);
                }else{
                    intent = new Intent(context, VideoPreviewActivity.class);
                }
                // The opened activity gets the file's absolute path under "path" and true under
                // "isCreation".
                intent.putExtra("path",files.get(position).getAbsolutePath());
                intent.putExtra("isCreation",true);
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

                    Log.e("Share Video FIle", "Exists");

                    Uri uri;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The authority is the package name plus ".provider";
                        // FileProvider.getUriForFile throws IllegalArgumentException if no
                        // provider with that authority covers the file's path.
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", currentFile);
                    } else {
                        uri = Uri.fromFile(currentFile);
                    }

                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(Intent.createChooser(shareIntent, "Share video using"));
                } else {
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, only the deleted path is scanned so the media store drops
                    // it; older versions get a media-mounted broadcast for the whole external
                    // storage directory.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(currentFile);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // The entry leaves the list before the notifications, so getItemCount already
                // reports the smaller size. The range change rebinds the following rows, whose
                // listeners captured their old positions. With five files, deleting position 1
                // leaves four and rebinds from position 1 with count 4.
                files.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, files.size());
            }
        });
    }

    @Override
    public BRABENIA_View_Image_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brabenia_card_view_image, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Inner rather than static so that layoutViews can reach the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView videoThumb;
        ImageView shareButton,deleteButton,playView;
        RelativeLayout mainLayout,imageThumbLayout;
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
