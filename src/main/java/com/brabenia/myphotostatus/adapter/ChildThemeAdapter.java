/*
 * Shows each Post as a grid row with a Glide thumbnail, and marks it as stored locally only when
 * its audio, mask and text files all exist non-empty in a per-theme folder. Tapping the download
 * icon or overlay creates that folder and runs a VideoDownloader task, which fetches the mask,
 * audio and text files in that order with OkHttp and reports percentage progress on the row.
 * Tapping the row reads the local text file into Constant fields and stores the DownloadTheme in
 * Constant.download. It then passes a backtick-joined string to BRABENIA_MainActivity.showads. One
 * mLastClickTime, shared by every row and handler, lets through at most one tap per second.
 */
package com.brabenia.myphotostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Adapter listing the themes of a category, with download of their files
public class ChildThemeAdapter extends RecyclerView.Adapter<ChildThemeAdapter.ViewHolder>
{
    /**
     * Used for inflation, Glide, file paths and toasts, and cast to Activity and
     * BRABENIA_MainActivity later, so it must be that activity.
     */
    private Context mContext;
    private RVClickListener clickListener;
    /**
     * Kept by reference, so any change to this list needs a notify call for the grid to match it.
     */
    private ArrayList<Post> themeList;
    /**
     * Last accepted tap time from SystemClock.elapsedRealtime, shared by all rows, so a tap on any
     * row blocks taps on every other row for one second.
     */
    private long mLastClickTime = 0;

    public  ChildThemeAdapter(Context context, ArrayList<Post> mdata, RVClickListener listener)
    {
        this.mContext = context;
        this.themeList = mdata;
        this.clickListener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View mView;
        mView = LayoutInflater.from(mContext).inflate(R.layout.child_recycler,parent,false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position)
    {
         // The spinner stays visible until Glide reports success or failure for the thumbnail, and
         // the download progress starts hidden.
         final Post mData = themeList.get(position);
        holder.layprogress.setVisibility(View.VISIBLE);
        holder.laysetprogress.setVisibility(View.GONE);


                   // The visibility set here is reassigned below by the isdownload check, which
                   // runs for every bound row.
                   if (!(mData.getPriority().equalsIgnoreCase("offline")))
                   {
                       holder.iv_download.setVisibility(View.VISIBLE);
                   }
                   else
                   {
                       holder.iv_download.setVisibility(View.GONE);
                   }


                 // Every path is derived from fileName, which must contain a '/', and its last
                 // segment must contain a '.'; for example "cat/song.mp3" gives catname "cat" and
                 // name "song.mp3".
                 String filename = mData.getFileName();

                String catname = filename.substring(0, filename.lastIndexOf('/'));
                String name = filename.substring(filename.lastIndexOf('/') + 1);

                // For "cat/song.mp3" this gives thumbnail "cat/thumbs/song.webp" and mask
                // "cat/assetbundles/song"; only .wav and .mp3 extensions are rewritten.
                String thumbnail = TextUtils.concat(catname, "/thumbs/",
                        name.replace(".wav", ".webp").replace(".mp3", ".webp")).toString();
                String mask = TextUtils.concat(catname, "/assetbundles/",
                        name.replace(".wav", "").replace(".mp3", "")).toString();
                String mName = name.substring(0, name.lastIndexOf("."));
                // Each theme gets its own folder named after the file without extension, for
                // example hidden output path plus "/song".
                String mPath = ApplicationHelper.getHideOutputPath(mContext) + File.separator + mName;
                String audio = TextUtils.concat(mPath, File.separator, name).toString();
                // Local names for "song.mp3" are "song.mp3", "assetbundles_enc_song" and
                // "txt_song.txt" inside that folder.
                String maskdown = TextUtils.concat(mPath, "/assetbundles_enc_", name.replace(".wav", "").replace(".mp3", ""))
                        .toString();
                String txtdown = TextUtils.concat(mPath, "/txt_", name.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();

                // Stored only when all three files exist and are non-empty, which is why
                // downloadTask deletes a partial file after a failure or cancellation.
                boolean isdownload;
                File temp = new File(mPath);
                if (temp.exists()) {

                    File audiofile = new File(audio);
                    File maskfile = new File(maskdown);
                    File txtfile = new File(txtdown);
                    if (audiofile.exists() && audiofile.length() > 0 && maskfile.exists() && maskfile.length() > 0
                            && txtfile.exists() && txtfile.length() > 0) {
                        isdownload = true;
                    } else {
                        isdownload = false;
                    }
                } else {
                    isdownload = false;
                }

                // A new DownloadTheme is built on every bind, and the click handlers below capture
                // this instance. Online URLs are relative names such as "cat/text/song.txt".
                final DownloadTheme download = new DownloadTheme();
                // getFilesize must parse as a double; it becomes the byte total against which
                // progress percentages are computed.
                download.size = Double.parseDouble(mData.getFilesize());
                download.setPosition(position);
                download.setName(name.replace(".wav", "").replace(".mp3", ""));
                download.setAudioOnline(filename);
                download.setAudioOffline(audio);
                download.setMaskOnline(mask);
                download.setMaskOffline(maskdown);
                download.setFrameOnline(TextUtils
                        .concat(catname, "/text/", name.replace(".wav", ".txt").replace(".mp3", ".txt"))
                        .toString());
                download.setFrameOffline(txtdown);

        // Both callbacks return false, so Glide still applies its own result or error handling
        // after the spinner is hidden.
        Glide.with(mContext).load(thumbnail).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                holder.layprogress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                holder.layprogress.setVisibility(View.GONE);
                return false;
            }

        }).into(holder.ivTheme);

                HelperResizer.getheightandwidth(mContext);

                HelperResizer.setSize(holder.ivTheme, 338, 350, true);


                HelperResizer.setSize(holder.iv_download, 80, 80, true);
                HelperResizer.setSize(holder.rl_main, 346, 356, true);

                // A stored theme hides the download icon and removes the overlay, so a tap reaches
                // rrClick; otherwise both are shown.
                if (isdownload) {
                    holder.iv_download.setVisibility(View.INVISIBLE);
                    holder.rrUpper.setVisibility(View.GONE);
                } else {

                    holder.iv_download.setVisibility(View.VISIBLE);
                    holder.rrUpper.setVisibility(View.VISIBLE);
                }

        holder.laysetprogress.setVisibility(View.INVISIBLE);

                holder.iv_download.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        // Taps within 1000 ms of the last accepted tap on any row are ignored.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        holder.laysetprogress.setVisibility(View.VISIBLE);
                        holder.iv_download.setVisibility(View.INVISIBLE);
                        // mkdir creates only the last folder level, so the hidden output path must
                        // already exist for the files to be written.
                        temp.mkdir();
                        // the download task updates this row's views, so they are not reused for another theme
                        holder.setIsRecyclable(false);
                        download(download,holder.laysetprogress,holder.seekprogress,holder.txt_setprogress,holder.rrUpper,holder.iv_download);
                    }
                });

                // Starts the same download as the icon handler, sharing the same throttle.
                holder.rrUpper.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }mLastClickTime = SystemClock.elapsedRealtime();
                        holder.laysetprogress.setVisibility(View.VISIBLE);
                        holder.iv_download.setVisibility(View.INVISIBLE);
                        temp.mkdir();
                        // the download task updates this row's views, so they are not reused for another theme
                        holder.setIsRecyclable(false);
                        download(download,holder.laysetprogress,holder.seekprogress,holder.txt_setprogress,holder.rrUpper,holder.iv_download);
                    }
                });

                // Returning true marks every touch on the overlay as handled by this listener.
                holder.rrUpper.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });

               holder.rrClick.setOnClickListener(new View.OnClickListener()
               {
                   @Override
                   public void onClick(View v)
                   {
                       if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                           return;
                       }mLastClickTime = SystemClock.elapsedRealtime();
                // The text file holds underscore-separated values read as width, height, image
                // count and theme type.
                BufferedReader br = null;
                        Environment.getExternalStorageDirectory();
                        try {
                            File yourFile = new File(download.getFrameOffline());

                            br = new BufferedReader(new FileReader(yourFile));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = br.readLine()) != null) {
                                sb.append(line);
                                sb.append("\n");
                            }

                            // Content containing "1080_1920" is given a 720 by 1280 canvas instead
                            // of its own size, and only tokens 2 and 3 are read from it.
                            if (sb.toString().replace("\n", "").trim().contains("1080_1920"))
                            {
                                Constant.cwidth = 720;
                                Constant.cheight = 1280;

                                String frametxt[] = sb.toString().split("_");
                                Constant.imgcount = Integer.parseInt(frametxt[2].replace("\n", "").trim());
                                Constant.themeType = Integer.parseInt(frametxt[3].replace("\n", "").trim());
                            }
                            else
                                {
                                    // For "720_1280_5_2" this sets cwidth 720, cheight 1280,
                                    // imgcount 5 and themeType 2; trimming drops the trailing
                                    // newline added while reading.
                                    String frametxt[] = sb.toString().split("_");
                                    Constant.cwidth = Integer.parseInt(frametxt[0]);
                                    Constant.cheight = Integer.parseInt(frametxt[1].replace("\n", "").trim());
                                    Constant.imgcount = Integer.parseInt(frametxt[2].replace("\n", "").trim());
                                    Constant.themeType = Integer.parseInt(frametxt[3].replace("\n", "").trim());
                                }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        finally {
                            try {
                                if (br != null) {
                                    br.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // the theme is opened even when its text file could not be parsed
                            Constant.download = download;
                            // The captured download object is reused on repeat taps, so any
                            // "?0?-1" suffix from an earlier tap is removed before it is appended
                            // again.
                            Constant.song = Constant.download.getAudioOffline().replace("?0?-1", "");
                            Constant.appName = "PhotoStory";
                            // For "/x/song/song.mp3" the stored audio path becomes
                            // "/x/song/song.mp3?0?-1".
                            Constant.download.setAudioOffline(Constant.song + "?" + 0 + "?" + -1);
                            // The mask path is replaced with the value FileUtils.getVideo returns
                            // for the stored mask file.
                            Constant.download.setMaskOffline(FileUtils.getVideo(new File(Constant.download.getMaskOffline()), mContext));
                            ((BRABENIA_MainActivity) mContext).showads(
                                    "file:///" + Constant.download.getAudioOffline() + "`"
                                            + "file:///" + Constant.download.getMaskOffline() + "`"
                                            + Constant.download.getName() + "`" + Constant.themeType + "`" + Constant.fromActivity);
                        }
                    }

               });
    }
    /**
     * Returns true when the task is started. When offline it shows a toast, restores the download
     * icon, hides the progress and returns false without running anything.
     */
    public boolean download (DownloadTheme download, RelativeLayout laysetprogress, SeekBar seekprogress ,TextView tv_setprogress,
                             RelativeLayout rrUpper ,ImageView iv_download){
        VideoDownloader downloader = new VideoDownloader(download ,laysetprogress ,seekprogress ,tv_setprogress ,rrUpper,iv_download);
        if (ApplicationHelper.isOnline(mContext)) {
            downloader.execute();
            return true;
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            // the row shows its download control again, so the tap can be retried
            laysetprogress.setVisibility(View.INVISIBLE);
            iv_download.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the list passed to the constructor.
        return themeList.size();
    }

    /**
     * Runs the three downloads for one theme off the main thread and drives the progress views of
     * the row that started it.
     */
    class VideoDownloader extends AsyncTask<String, Long, Boolean> {
        SeekBar progressBar;
        DownloadTheme download;
        RelativeLayout laysetprogress,rrUpper;
        ImageView iv_download;
        TextView tv_setprogress;

        public VideoDownloader(DownloadTheme downloads, RelativeLayout laysetprogress, SeekBar seekprogress, TextView tv_setprogress, RelativeLayout rrUpper, ImageView iv_download) {
            this.progressBar = seekprogress;
            this.laysetprogress = laysetprogress;
            this.rrUpper = rrUpper;
            this.tv_setprogress = tv_setprogress;
            this.download = downloads;
            this.iv_download =iv_download;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setProgress(0);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // sizedone is reset here and carried from one file to the next, so the percentage
            // covers the mask and audio bytes together against size.
            download.sizedone = 0;

            // Order is mask, audio, then text. A failure stops the chain and returns false, and
            // files already finished stay on disk.
            boolean down = downloadTask(download, download.MaskOnline, download.MaskOffline, true, false);
            if (down) {
                boolean img = downloadTask(download, download.AudioOnline, download.AudioOffline, false, false);
                if (img) {
                    return downloadTask(download, download.getFrameOnline(), download.getFrameOffline(), false, true);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean mIsSuccess) {

            super.onPostExecute(mIsSuccess);
            // Success hides the progress, icon and overlay so the row looks stored; failure brings
            // back the overlay and icon with an error toast.
            Boolean isSuccess = mIsSuccess.booleanValue();
            if (isSuccess) {
                try {
                    laysetprogress.setVisibility(View.INVISIBLE);
                    iv_download.setVisibility(View.INVISIBLE);
                    rrUpper.setVisibility(View.GONE);




                } catch (Exception e) {
                    rrUpper.setVisibility(View.VISIBLE);
                    iv_download.setVisibility(View.VISIBLE);
                    laysetprogress.setVisibility(View.INVISIBLE);

                    Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    rrUpper.setVisibility(View.VISIBLE);
                    iv_download.setVisibility(View.VISIBLE);
                    laysetprogress.setVisibility(View.INVISIBLE);

                    Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();


                } catch (Exception e) {

                }
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
            super.onProgressUpdate(values);
            ((Activity) mContext).runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    tv_setprogress.setText(values[0].intValue() + "%");
                    Log.d("progress==", "" + values[0].intValue());
                    try {
                        // A failure while setting the value falls back to 0 and is logged.
                        progressBar.setProgress(values[0].intValue());

                    } catch (Exception e) {
                        progressBar.setProgress(0);
                        Log.d("exception", "" + e);
                    }
                }
            });
            ((Activity) mContext).runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    laysetprogress.setVisibility(View.VISIBLE);
                    iv_download.setVisibility(View.INVISIBLE);
                    rrUpper.setVisibility(View.VISIBLE);


                }
            });
        }

        /**
         * updateProgress is not read; progress is published for every file except the text file,
         * which is marked by isTxt.
         */
        private boolean downloadTask(DownloadTheme down, String downloadUrl, String saveFilePath, boolean updateProgress, boolean isTxt) {

            Request getRequest = null;
            OkHttpClient client = null;
            try {
                getRequest = new Request.Builder()
                        .url(downloadUrl)
                        .get()
                        .build();

                client = new OkHttpClient();

                final Call call = client.newCall(getRequest);
                Response responses = null;

                responses = call.execute();

                // Only 200 and 201 are accepted; any other code returns false without creating the
                // file.
                if (responses.code() == 200 || responses.code() == 201) {
                    InputStream is = null;
                    byte[] buff = new byte[1024 * 4];
                    // Starts from the bytes counted for earlier files, so percentages continue
                    // instead of restarting per file.
                    long downloaded = down.sizedone;
                    double target = down.size;
                    Log.i("TAG", "completed percentage : " + down.size);
                    OutputStream output = null;

                    try {
                        is = responses.body().byteStream();
                        output = new FileOutputStream(new File(saveFilePath));
                        while (true) {
                            int readed;
                            if ((readed = is.read(buff)) == -1) {
                                break;
                            }
                            if (!isTxt) {
                                // Computed before this chunk is added. For size 2,000,000 and
                                // 500,000 bytes already downloaded, this publishes 25.
                                double percents = (downloaded * 100L) / target;
                                publishProgress((long) percents);
                            }

                            output.write(buff, 0, readed);
                            downloaded += readed;
                            // After cancellation the partial file is deleted, since the non-empty
                            // check in onBindViewHolder would treat it as present.
                            if (isCancelled()) {
                                output.close();
                                new File(saveFilePath).delete();
                                return false;
                            }
                        }
                        // Stores the running total so the next file continues from it.
                        down.sizedone = downloaded;
                        output.flush();
                        output.close();

                        return true;
                    } catch (IOException e) {
                        // A read or write failure closes the output and deletes the partial file,
                        // so the row will not look stored.
                        if (output != null) {
                            output.close();
                        }
                        new File(saveFilePath).delete();
                        return false;
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Holds the views of one row; the click handlers and the download task update them by
     * reference.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_download, ivTheme,iv_border;
        private LinearLayout layprogress;
        private RelativeLayout rl_main,laysetprogress,rrClick,rrUpper;
        private SeekBar seekprogress;
        private TextView txt_setprogress;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ivTheme =  itemView.findViewById(R.id.child_imageView);
            iv_download =  itemView.findViewById(R.id.iv_download);
            iv_border =  itemView.findViewById(R.id.iv_border);
            rl_main =  itemView.findViewById(R.id.rl_main);
            layprogress =  itemView.findViewById(R.id.layprogress);

            // The progress layout, seek bar and percentage text that VideoDownloader updates
            // during a download.
            laysetprogress =  itemView.findViewById(R.id.laysetprogress);
            seekprogress =  itemView.findViewById(R.id.seekprogress);
            txt_setprogress =  itemView.findViewById(R.id.tv_setprogress);
            rrClick =  itemView.findViewById(R.id.rrClick);

            // Overlay shown over rows whose theme is not stored; it also starts a download when
            // tapped.
            rrUpper =  itemView.findViewById(R.id.rrUpper);
        }
    }
}
