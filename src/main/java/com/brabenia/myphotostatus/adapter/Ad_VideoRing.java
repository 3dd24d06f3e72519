/*
 * Lists downloadable video ringtone themes in a RecyclerView, one card per Post, and manages each
 * theme's download and its hand-off to the call preview screen. For each row, onBindViewHolder
 * derives four remote URLs and four local paths from the post's file name. It marks the row
 * downloaded when all four local files exist with nonzero length, and wires the row's taps.
 * Tapping the download control or the overlay goes through download(), which starts a
 * VideoDownloader AsyncTask. The task fetches the mask, audio, video and frame text in that order
 * and switches the row's views as progress and the result arrive. Tapping a downloaded card reads
 * the frame text, stores its size and the theme's paths in static Constant fields, and opens
 * CallPreview, with one click timestamp shared by every row and handler.
 */
package com.brabenia.myphotostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.model.DownloadThemeVide;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.toolsActivity.CallPreview;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.Utils;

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

public class Ad_VideoRing extends RecyclerView.Adapter<Ad_VideoRing.Holder> {

    /**
     * Used for inflation, Glide, toasts and starting activities; it is cast to Activity in
     * onProgressUpdate and to VideoRingCate when a card opens the preview, so it must be a
     * VideoRingCate.
     */
    Context context;
    /**
     * The caller's list is kept by reference in the constructor, so the initial empty list here is
     * replaced right away.
     */
    ArrayList<Post> posts = new ArrayList<>();
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime; shared by all rows and all
     * three click handlers, so a tap on any row within 1000 ms of the last accepted one is
     * dropped. It starts at 0, so the first tap passes unless the device booted less than a second
     * ago.
     */
    private long mLastClickTime = 0;

    public Ad_VideoRing(Context context, ArrayList<Post> posts) {
        this.context = context;
        this.posts = posts;
    }

    /**
     * Builds the task before checking connectivity and runs it only when
     * ApplicationHelper.isOnline reports a connection, returning true once started. The last three
     * views map onto the task's constructor in order, so from the row they are the use button, the
     * overlay and the download button; the task's field names differ from these parameter names.
     */
    public boolean download(DownloadThemeVide theme, RelativeLayout layprogress, SeekBar downloadseekProgress, TextView downloadtextProgress, ImageView btnuse, RelativeLayout layout_downloadbutton, ImageView layout_downloadbutton_status) {
        VideoDownloader theadtask = new VideoDownloader(theme, layprogress, downloadseekProgress, downloadtextProgress, btnuse, layout_downloadbutton, layout_downloadbutton_status);

        if (ApplicationHelper.isOnline(context)) {
            // An AsyncTask instance can be executed only once, which is why each call makes a new
            // task.
            theadtask.execute();
            return true;
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            // the row shows its download control again, so the tap can be retried
            layout_downloadbutton_status.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ad_videoring, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        Post post = posts.get(position);
        final String thumb;
        final String maskOnline;
        final String frameOnline;
        final String videoOnline;

        // The file name is expected as folder/name.ext, e.g. cat/love.mp3 gives folder cat and
        // themeName love.mp3; with no slash, lastIndexOf returns -1 and substring(0, -1) throws.
        String folderCat = post.getFileName();
        int index = folderCat.lastIndexOf('/');
        String folder = folderCat.substring(0, index);
        String themeName = folderCat.substring(index + 1);

        // Remote assets sit in sibling folders of the audio under the same base name; for love.mp3
        // these are cat/thumbs/love.webp, cat/assetbundles/love with no extension,
        // cat/text/love.txt and cat/videos/love.mp4. Only .wav and .mp3 are rewritten; any other
        // extension is kept as is.
        thumb = TextUtils.concat(folder + "/thumbs/", themeName.replace(".wav", ".webp").replace(".mp3", ".webp")).toString();
        maskOnline = TextUtils.concat(folder + "/assetbundles/", themeName.replace(".wav", "").replace(".mp3", "")).toString();
        frameOnline = TextUtils.concat(folder + "/text/", themeName.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();
        videoOnline = TextUtils.concat(folder + "/videos/", themeName.replace(".wav", ".mp4").replace(".mp3", ".mp4")).toString();


        // Base name without extension, love for love.mp3; themeName must contain a dot, or
        // lastIndexOf gives -1 and substring throws. Each theme gets its own directory named after
        // it.
        String fileNameNew = themeName.substring(0, themeName.lastIndexOf("."));

        String outputLocation = ApplicationHelper.getHideOutputPath(context) + File.separator + fileNameNew;
        // Local copies for love.mp3 go to the hidden output path under love/, as love.mp3,
        // assetbundles_love, txt_love.txt and video_love.mp4; the prefixes keep the four files
        // distinct in one folder.
        final String audioOut = TextUtils.concat(outputLocation, File.separator, themeName).toString();
        final String maskOut = TextUtils.concat(outputLocation, "/assetbundles_", themeName.replace(".wav", "").replace(".mp3", "")).toString();
        final String frameOut = TextUtils.concat(outputLocation, "/txt_", themeName.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();
        final String videoOut = TextUtils.concat(outputLocation, "/video_", themeName.replace(".wav", ".mp4").replace(".mp3", ".mp4")).toString();

        final File dirFile = new File(outputLocation);

        final boolean isDownload;
        // The row counts as downloaded only when the directory and all four files exist and each
        // is non-empty; a zero-length file counts as missing, so the row shows the download
        // control again.
        if (dirFile.exists()) {
            File audioFile = new File(audioOut);
            File maskFile = new File(maskOut);
            File frameFile = new File(frameOut);
            File videoFile = new File(videoOut);
            if (audioFile.exists() && audioFile.length() > 0 && maskFile.exists() && maskFile.length() > 0 &&
                    frameFile.exists() && frameFile.length() > 0 && videoFile.exists() && videoFile.length() > 0) {
                isDownload = true;
            } else {
                isDownload = false;
            }
        } else {
            isDownload = false;
        }

        // Carries the URL and the local path of each asset to the download task and, once
        // downloaded, to the preview through Constant.downloadvideo.
        final DownloadThemeVide theme = new DownloadThemeVide();
        // Parsed as a number and later used as the denominator of the progress percentage against
        // bytes written; a non-numeric value makes parseDouble throw here, during binding.
        theme.size = Double.parseDouble(post.getFilesize());
        theme.setPosition(position);
        theme.setName(themeName.replace(".wav", "").replace(".mp3", ""));
        theme.setAudioOnline(folderCat);
        theme.setAudioOffline(audioOut);
        theme.setMaskOnline(maskOnline);
        theme.setFrameOnline(frameOnline);
        theme.setMaskOffline(maskOut);
        theme.setFrameOffline(frameOut);
        theme.setVideoOnline(videoOnline);
        theme.setVideoOffline(videoOut);

        // Downloaded rows show the use button and drop the overlay; other rows show the download
        // button and the overlay that swallows touches and starts a download on tap.
        if (isDownload) {
            holder.layout_button.setVisibility(View.VISIBLE);
            holder.download_Button.setVisibility(View.INVISIBLE);
            holder.rrUpper.setVisibility(View.GONE);
        } else {
            holder.download_Button.setVisibility(View.VISIBLE);
            holder.layout_button.setVisibility(View.INVISIBLE);
            holder.rrUpper.setVisibility(View.VISIBLE);
        }

        holder.txt.setText(Utils.getThemeTitle(post.getFileName()));
        // The loading indicator stays until Glide reports success or failure; both listener
        // methods return false, so Glide still handles the target as usual.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(thumb).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.setimg);

        holder.download_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce against the shared timestamp; see mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Hidden at once so the same row cannot start a second download while this one
                // runs; download() shows it again when offline.
                holder.download_Button.setVisibility(View.INVISIBLE);
                Log.e("===file size", "" + theme.size);
                // Creates the theme's own folder so the task can open its output files there;
                // mkdir creates only this one level, so the hidden output folder above it has to
                // exist already.
                dirFile.mkdir();
                // the download task updates this row's views, so they are not reused for another theme
                holder.setIsRecyclable(false);
                download(theme, holder.layout_setProgressBar, holder.downloadseekProgress, holder.downloadtextProgress, holder.layout_button, holder.rrUpper, holder.download_Button);
            }
        });

        holder.rrUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Same path as the download button, so a tap anywhere on the overlay of an
                // undownloaded row starts the download.
                holder.download_Button.setVisibility(View.INVISIBLE);

                dirFile.mkdir();
                // the download task updates this row's views, so they are not reused for another theme
                holder.setIsRecyclable(false);
                download(theme, holder.layout_setProgressBar, holder.downloadseekProgress, holder.downloadtextProgress, holder.layout_button, holder.rrUpper, holder.download_Button);
            }
        });

        // Consume touches so they don't reach the views underneath the overlay
        holder.rrUpper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Opens the preview; it reads the frame text written by the download, so it expects the
        // theme's files to be on disk.
        holder.rrClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                BufferedReader reader = null;
                try {
                    Environment.getExternalStorageDirectory();
                    File file = new File(theme.getFrameOffline());
                    // A missing file ends in the FileNotFoundException catch, after which the
                    // finally block still runs.
                    reader = new BufferedReader(new FileReader(file));

                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();

                    // Joins the lines with newlines; the frame file is expected to hold
                    // width_height, e.g. 720_1280.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }

                    if (stringBuilder.toString().replace("\n", "").trim().contains("1080_1920")) {
                        Constant.cwidth = 720;
                        Constant.cheight = 1280;
                        String[] data = stringBuilder.toString().split("_");
                        Constant.imgcount = 1;
                    } else {
                        String[] data = stringBuilder.toString().split("_");
                        Constant.cwidth = Integer.parseInt(data[0]);
                        Constant.cheight = Integer.parseInt(data[1].replace("\n", "").trim());
                        Constant.imgcount = 1;
                    }
                    Constant.themeType = 2;
                    // For 720_1280 followed by a newline, split on _ gives 720 and 1280 plus the
                    // newline, so cwidth becomes 720 and cheight 1280 once the newline is removed
                    // and trimmed. Text without an underscore makes data[1] throw
                    // ArrayIndexOutOfBoundsException, and non-numeric text throws
                    // NumberFormatException; neither is caught here.
                    String[] data = stringBuilder.toString().split("_");
                    Constant.cwidth = Integer.parseInt(data[0]);
                    Constant.cheight = Integer.parseInt(data[1].replace("\n", "").trim());
                    Constant.imgcount = 1;
                    Constant.themeType = 2;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the read succeeded.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Publishes the theme and its offline audio and video paths through static
                    // Constant fields before CallPreview starts; the intent itself carries only
                    // from=edit and the video path.
                    Constant.downloadvideo = theme;
                    Constant.song = Constant.downloadvideo.getAudioOffline();
                    Constant.video = Constant.downloadvideo.getVideoOffline();
                    Constant.fromActivity = 3;
                    Constant.isFromUnity = false;

                    Intent intent = new Intent(context, CallPreview.class);
                    intent.putExtra("from", "edit");
                    intent.putExtra("path", Constant.video);
                    // The host is then cast to VideoRingCate and finished, so the list screen
                    // closes behind the preview.
                    context.startActivity(intent);
                    ((VideoRingCate) context).finish();
                }
            }
        });
    }

    /**
     * Looks up every view of the ad_videoring layout once per inflated row; rrUpper is the overlay
     * shown over undownloaded rows, and rrClick is the area whose tap opens the preview.
     */
    class Holder extends RecyclerView.ViewHolder {
        RelativeLayout lay;
        LinearLayout progressBar;
        RelativeLayout layimg;

        ImageView setimg;
        ImageView layout_button;
        ImageView download_Button;
        TextView txt;

        RelativeLayout layout_setProgressBar;
        TextView downloadtextProgress;
        SeekBar downloadseekProgress;

        private RelativeLayout rrClick;
        private RelativeLayout rrUpper;

        public Holder(@NonNull View itemView) {
            super(itemView);
            lay = itemView.findViewById(R.id.laymain);

            setimg = itemView.findViewById(R.id.setimg);
            progressBar = itemView.findViewById(R.id.layprogress);
            txt = itemView.findViewById(R.id.settext);
            layimg = itemView.findViewById(R.id.layimg);
            layout_button = itemView.findViewById(R.id.btnuse);
            download_Button = itemView.findViewById(R.id.btndownload);
            layout_setProgressBar = itemView.findViewById(R.id.laysetprogress);
            downloadtextProgress = itemView.findViewById(R.id.txt_setprogress);
            downloadseekProgress = itemView.findViewById(R.id.seekprogress);

            rrClick = itemView.findViewById(R.id.rrClick);
            rrUpper = itemView.findViewById(R.id.rrUpper);

            // Passes fixed width and height pairs to MyUtils.setsize for the card, the image, its
            // container and both buttons; the image and its container share one pair, and the two
            // buttons share another.
            MyUtils.setsize(context, lay, 488, 634, true);
            MyUtils.setsize(context, setimg, 476, 530, true);
            MyUtils.setsize(context, layimg, 476, 530, true);
            MyUtils.setsize(context, layout_button, 180, 75, true);
            MyUtils.setsize(context, download_Button, 180, 75, true);
        }
    }


    /**
     * Downloads one theme's four files on a background thread and drives the row's progress views;
     * the Long progress values are whole percentages of theme.size.
     */
    class VideoDownloader extends AsyncTask<String, Long, Boolean> {
        DownloadThemeVide theme;
        RelativeLayout layoutProgressBar;
        SeekBar downloadseekProgress;
        TextView downloadtextProgress;
        /**
         * Receives the row's use button (layout_button); rel_downloadbutton receives the overlay
         * and downloadimg_status the download button.
         */
        ImageView layout_downloadbutton_status;

        RelativeLayout rel_downloadbutton;

        ImageView downloadimg_status;

        public VideoDownloader(DownloadThemeVide theme, RelativeLayout layprogress, SeekBar downloadseekProgress, TextView downloadtextProgress, ImageView layout_downloadbutton_status, RelativeLayout rel_downloadbutton, ImageView download_btn_status) {
            this.downloadseekProgress = downloadseekProgress;
            this.layoutProgressBar = layprogress;
            this.layout_downloadbutton_status = layout_downloadbutton_status;
            this.rel_downloadbutton = rel_downloadbutton;
            this.downloadtextProgress = downloadtextProgress;
            this.theme = theme;
            this.downloadimg_status = download_btn_status;
        }

        /**
         * Fetches one URL into filePath with a blocking OkHttp call and returns true only for a
         * 200 or 201 response whose body is fully written. Counting starts from theme.sizedone and
         * the new total is stored back, so the four files share one percentage scale.
         */
        private boolean downloadTask(DownloadThemeVide theme, String url, String filePath, boolean isVideo, boolean isLastTask) {

            boolean result = false;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).get().build();
            Call call = okHttpClient.newCall(request);
            try {
                Response response = call.execute();
                // Any other status returns false without creating the output file.
                if (response.code() == 200 || response.code() == 201) {
                    InputStream is = null;
                    try {
                        is = response.body().byteStream();
                        byte[] buff = new byte[4096];
                        long downloaded = theme.sizedone;
                        double target = theme.size;
                        Log.i("===", "completed percentage : " + theme.size);
                        OutputStream output = new FileOutputStream(new File(filePath));

                        for (; ; ) {
                            int read = is.read(buff);
                            if (read != -1) {
                                if (!isLastTask) {
                                    Long[] ress = new Long[1];
                                    // Percentage of bytes before this chunk over theme.size: with
                                    // a size of 2,000,000 and 500,000 bytes already done, this
                                    // gives 25. It is computed before the chunk is added, so it
                                    // trails by one buffer, and the frame text call passes
                                    // isLastTask true and publishes nothing.
                                    ress[0] = (long) ((double) (100 * downloaded) / target);
                                    publishProgress(ress);
                                }

                                output.write(buff, 0, read);
                                downloaded += read;
                                // Checked after each written chunk; a cancelled task closes the
                                // stream and reports failure.
                                if (isCancelled()) {
                                    output.close();
                                    return false;
                                }
                            } else {
                                break;
                            }
                        }
                        // Stored only after the whole body is read, so the next file's progress
                        // continues from this total.
                        theme.sizedone = downloaded;
                        Log.i("===", "completed percentage total size done : " + theme.sizedone);

                        output.flush();
                        output.close();
                        result = true;
                    } catch (IOException ignore) {
                        // a part of the file would pass the check for a downloaded theme
                        new File(filePath).delete();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            } catch (IOException e) {
                // Covers the request itself failing and an IOException from closing the body
                // stream.
                e.printStackTrace();
                result = false;
            }
            return result;
        }


        @Override
        protected Boolean doInBackground(final String... imageUrl) {
            // Reset so a new download starts at 0%; files run strictly in the order mask, audio,
            // video, frame text, and the first failure ends the chain with false, leaving later
            // files undownloaded.
            theme.sizedone = 0;
            Log.i("===", "completed percentage : file 1");
            if (downloadTask(theme, theme.getMaskOnline(), theme.getMaskOffline(), false, false)) {
                Log.i("===", "completed percentage : file 2");
                if (downloadTask(theme, theme.getAudioOnline(), theme.getAudioOffline(), false, false)) {
                    Log.i("===", "completed percentage : file 3");
                    if (downloadTask(theme, theme.getVideoOnline(), theme.getVideoOffline(), true, false)) {
                        Log.i("TAG", "completed percentage : file 4");
                        // The last file's result becomes the task's result.
                        return downloadTask(theme, theme.getFrameOnline(), theme.getFrameOffline(), false, true);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
            // Sets the label, e.g. 25%, and the bar to the same value, then on every update shows
            // the progress layout and the overlay and hides the use and download buttons.
            super.onProgressUpdate(values);

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadtextProgress.setText(values[0].intValue() + "%");
                    Log.d("progress==", "" + values[0].intValue());
                    try {
                        downloadseekProgress.setProgress(values[0].intValue());
                    } catch (Exception e) {
                        downloadseekProgress.setProgress(0);
                        Log.d("exception", "" + e);
                    }
                }
            });

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutProgressBar.setVisibility(View.VISIBLE);
                    layout_downloadbutton_status.setVisibility(View.INVISIBLE);
                    downloadimg_status.setVisibility(View.INVISIBLE);
                    rel_downloadbutton.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the bar at 0 on the UI thread before doInBackground, so a retried download
            // does not begin from the previous run's value.
            downloadseekProgress.setProgress(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Success matches the downloaded state set in onBindViewHolder: progress and download
            // button hidden, use button shown, overlay removed.
            if (result) {
                try {
                    layoutProgressBar.setVisibility(View.INVISIBLE);
                    downloadimg_status.setVisibility(View.INVISIBLE);
                    layout_downloadbutton_status.setVisibility(View.VISIBLE);
                    rel_downloadbutton.setVisibility(View.GONE);
                } catch (Exception e) {
                    layout_downloadbutton_status.setVisibility(View.INVISIBLE);
                    rel_downloadbutton.setVisibility(View.VISIBLE);
                    downloadimg_status.setVisibility(View.VISIBLE);
                    layoutProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Failure restores the undownloaded state with the overlay and download button
                // visible, so the user can tap again, and shows a toast.
                try {
                    rel_downloadbutton.setVisibility(View.VISIBLE);
                    layout_downloadbutton_status.setVisibility(View.INVISIBLE);
                    downloadimg_status.setVisibility(View.VISIBLE);
                    layoutProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }
}
