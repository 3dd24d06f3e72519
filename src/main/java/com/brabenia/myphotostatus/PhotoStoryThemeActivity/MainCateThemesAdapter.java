/*
 * Lists photo-story themes in a RecyclerView and manages each theme's download to local storage
 * and its hand-off to the hosting activity. For every row, onBindViewHolder derives thumbnail,
 * mask, audio and text URLs from the post's file name, plus matching local paths in a per-theme
 * folder. It treats the theme as downloaded when all three local files exist and are non-empty.
 * Tapping the download icon starts a VideoDownloader task that fetches the mask, audio and text
 * files in that order on a background thread and drives the row's progress views. Tapping a row
 * reads the local text file into static Constant fields and passes a backtick-joined string of
 * paths and values to the activity's showads. One mLastClickTime is shared by every click handler
 * of every row, so two taps less than a second apart count once.
 */
package com.brabenia.myphotostatus.PhotoStoryThemeActivity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class MainCateThemesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * The list actually shown: item count, view types and binding all read it, and publishResults
     * replaces it.
     */
    private ArrayList<Post> videoFilterList;
    /**
     * The full list; an empty filter query points videoFilterList back at it.
     */
    private ArrayList<Post> videoList;
    /**
     * Used for files, toasts and Glide, and also cast to Activity and to
     * MainCateThemeListActivity, so it must be that activity.
     */
    private Context mContext;
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds, shared by all
     * rows and all three click handlers.
     */
    private long mLastClickTime = 0;


    /**
     * Both fields start as the same list reference, so until publishResults assigns another list,
     * changes to the caller's list show through either field.
     */
    public MainCateThemesAdapter(Context context, ArrayList<Post> arrayList) {
        this.mContext = context;
        this.videoList = arrayList;
        this.videoFilterList = arrayList;
    }

    /**
     * Returns whether a download was started. The caller has already swapped iv_down for the
     * progress layout, and the offline branch swaps them back.
     */
    public boolean download(DownloadTheme downloadTheme, RelativeLayout relativeLayout, SeekBar seekBar, TextView textView, ImageView imageView, RelativeLayout relativeLayout2, ImageView imageView2) {
        // Argument order maps to the task's fields: relativeLayout is the progress layout,
        // imageView the use icon, relativeLayout2 the overlay and imageView2 the download icon.
        VideoDownloader videoDownloader = new VideoDownloader(downloadTheme, relativeLayout, seekBar, textView, imageView, relativeLayout2, imageView2);
        // execute() runs on AsyncTask's serial executor, so downloads started from several rows
        // run one after another.
        if (ApplicationHelper.isOnline(this.mContext)) {
            videoDownloader.execute();
            return true;
        }
        Toast.makeText(this.mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
        relativeLayout.setVisibility(View.INVISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        return false;
    }


    public Filter getFilter() {
        return new Filter() {
            // A non-empty query returns videoFilterList unchanged; only an empty query switches it
            // back to the full list. charSequence must not be null.
            protected FilterResults performFiltering(CharSequence charSequence) {
                if (charSequence.toString().isEmpty()) {
                    MainCateThemesAdapter.this.videoFilterList = MainCateThemesAdapter.this.videoList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = MainCateThemesAdapter.this.videoFilterList;
                return filterResults;
            }


            // Runs on the main thread; the whole list is redrawn because no per-item change is
            // tracked.
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                MainCateThemesAdapter.this.videoFilterList = (ArrayList) filterResults.values;
                MainCateThemesAdapter.this.notifyDataSetChanged();
            }
        };
    }


    public int getItemCount() {
        return this.videoFilterList.size();
    }


    /**
     * Ids are positions, so an item's id changes when its position does.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the position
     * it was created for.
     */
    public int getItemViewType(int i) {
        this.videoFilterList.get(i);
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Post post = this.videoFilterList.get(i);
        final MyViewHolder itemHolder = (MyViewHolder) viewHolder;
        String fileName = post.getFileName();
        // fileName must contain a slash or substring(0, -1) throws. For "a/b/song.mp3",
        // onlineFolder is "a/b" and songName is "song.mp3".
        String onlineFolder = fileName.substring(0, fileName.lastIndexOf('/'));
        String songName = fileName.substring(fileName.lastIndexOf('/') + 1);

        // For "a/b/song.mp3", thumbOnline is "a/b/thumbs/song.webp" and maskOnline
        // "a/b/assetbundles/song"; replace acts on every match in the name, not only the
        // extension.
        String thumbOnline = onlineFolder + "/thumbs/" + songName.replace(".wav", ".webp").replace(".mp3", ".webp"),
                maskOnline = onlineFolder + "/assetbundles/" + songName.replace(".wav", "").replace(".mp3", "");
        // songName must contain a '.', or this throws. For "song.mp3" this gives "song", the
        // name of the per-theme local folder.
        String themeName = songName.substring(0, songName.lastIndexOf("."));

        // With hidden output path H and themeName "song", audioOffline is H/song/song.mp3,
        // maskOffline H/song/assetbundles_enc_song and textOffline H/song/txt_song.txt, all inside
        // folder H/song.
        String audioOffline = ApplicationHelper.getHideOutputPath(this.mContext) + File.separator + themeName  + File.separator + songName,
                maskOffline = ApplicationHelper.getHideOutputPath(this.mContext) + File.separator + themeName + "/assetbundles_enc_" + songName.replace(".wav", "").replace(".mp3", "");
        String textOffline = ApplicationHelper.getHideOutputPath(this.mContext) + File.separator + themeName + "/txt_" + songName.replace(".wav", ".txt").replace(".mp3", ".txt");
        String folder = ApplicationHelper.getHideOutputPath(this.mContext) + File.separator + themeName;


        final File folder2 = new File(folder);
        boolean downloaded = false;
        // Files are checked only when the theme folder exists; a zero-length file counts as
        // missing, so an empty leftover keeps the row in the download state.
        if (folder2.exists()) {
            final File filemusic = new File(audioOffline);
            final File filemask = new File(maskOffline);
            final File filetext = new File(textOffline);
            downloaded = filemusic.exists() && filemusic.length() > 0 && filemask.exists() && filemask.length() > 0 && filetext.exists() && filetext.length() > 0;

        }


        // A new DownloadTheme is built on every bind and captured by the listeners below, so a tap
        // acts on the values from this row's latest bind.
        final DownloadTheme downloadTheme = new DownloadTheme();
        // getFilesize must parse as a number or binding throws; the value is the denominator of
        // the download percentage, which compares it with byte counts.
        downloadTheme.size = Double.parseDouble(this.videoFilterList.get(i).getFilesize());
        downloadTheme.setPosition(i);
        downloadTheme.setName(songName.replace(".wav", "").replace(".mp3", ""));
        downloadTheme.setAudioOnline(fileName);
        downloadTheme.setAudioOffline(audioOffline);
        downloadTheme.setMaskOnline(maskOnline);
        downloadTheme.setMaskOffline(maskOffline);
        // Text file URL, e.g. "a/b/text/song.txt"; the task fetches it last.
        downloadTheme.setFrameOnline(onlineFolder + "/text/" + songName.replace(".wav", ".txt").replace(".mp3", ".txt"));
        downloadTheme.setFrameOffline(textOffline);
        Glide.with(this.mContext).load(thumbOnline).into(itemHolder.ivThumb);
        // Downloaded rows show the use icon and drop the overlay; others show the download icon
        // with the overlay visible.
        if (downloaded) {
            itemHolder.btn_use.setVisibility(View.VISIBLE);
            itemHolder.iv_down.setVisibility(View.INVISIBLE);
            itemHolder.rrUpper.setVisibility(View.GONE);
        } else {
            itemHolder.iv_down.setVisibility(View.VISIBLE);
            itemHolder.btn_use.setVisibility(View.INVISIBLE);
            itemHolder.rrUpper.setVisibility(View.VISIBLE);
        }
        // Progress starts hidden on each bind; only a tap on the download icon or overlay shows
        // it.
        itemHolder.laysetprogress.setVisibility(View.INVISIBLE);

        itemHolder.iv_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps within 1000 ms of the last accepted tap on any row are dropped: after a tap
                // at 5000 ms, one at 5600 ms is ignored and one at 6000 ms goes through.
                if (SystemClock.elapsedRealtime() - MainCateThemesAdapter.this.mLastClickTime < 1000) {
                    return;
                }
                MainCateThemesAdapter.this.mLastClickTime = SystemClock.elapsedRealtime();
                itemHolder.laysetprogress.setVisibility(View.VISIBLE);
                itemHolder.iv_down.setVisibility(View.INVISIBLE);
                // mkdir creates only the last directory, so the hidden output path must already
                // exist; it returns false when the folder is already there.
                folder2.mkdir();
                // the download task updates this row's views, so they are not reused for another theme
                itemHolder.setIsRecyclable(false);
                MainCateThemesAdapter.this.download(downloadTheme, itemHolder.laysetprogress, itemHolder.seekprogress, itemHolder.txt_setprogress, itemHolder.btn_use, itemHolder.rrUpper, itemHolder.iv_down);
            }
        });
        // Same steps as the download icon, for a click on the overlay itself.
        itemHolder.rrUpper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - MainCateThemesAdapter.this.mLastClickTime < 1000) {
                    return;
                }
                MainCateThemesAdapter.this.mLastClickTime = SystemClock.elapsedRealtime();
                itemHolder.laysetprogress.setVisibility(View.VISIBLE);
                itemHolder.iv_down.setVisibility(View.INVISIBLE);
                folder2.mkdir();
                // the download task updates this row's views, so they are not reused for another theme
                itemHolder.setIsRecyclable(false);
                MainCateThemesAdapter.this.download(downloadTheme, itemHolder.laysetprogress, itemHolder.seekprogress, itemHolder.txt_setprogress, itemHolder.btn_use, itemHolder.rrUpper, itemHolder.iv_down);
            }
        });

        // Returning true consumes every touch on the overlay, so touches on it are not passed on
        // to the views behind it.
        itemHolder.rrUpper.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Opens a downloaded theme: reads its local text file, fills Constant's canvas size, image
        // count and theme type, then hands paths to the activity.
        itemHolder.rrClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - MainCateThemesAdapter.this.mLastClickTime < 1000) {
                    return;
                }
                MainCateThemesAdapter.this.mLastClickTime = SystemClock.elapsedRealtime();
                BufferedReader bufferedReader = null;
                try {
                    try {
                        Environment.getExternalStorageDirectory();
                        // A missing text file raises FileNotFoundException, an IOException, so the
                        // hand-off below still runs with whatever values Constant already held.
                        bufferedReader = new BufferedReader(new FileReader(new File(downloadTheme.getFrameOffline())));
                        StringBuilder sb = new StringBuilder();
                        // Every line gets a trailing newline, which the checks below strip before
                        // parsing.
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                            sb.append("\n");
                        }
                        // A "1080_1920" file is mapped to a 720x1280 canvas; for "1080_1920_8_1",
                        // imgcount becomes 8 and themeType 1.
                        if (sb.toString().replace("\n", "").trim().contains("1080_1920")) {
                            Constant.cwidth = 720;
                            Constant.cheight = 1280;
                            String[] split = sb.toString().split("_");
                            Constant.imgcount = Integer.parseInt(split[2].replace("\n", "").trim());
                            Constant.themeType = Integer.parseInt(split[3].replace("\n", "").trim());
                        } else {
                            // Other files hold width_height_count_type, e.g. "720_1280_5_2" gives
                            // 720, 1280, 5 and 2; the width token is parsed untrimmed, so the file
                            // must start with digits, and fewer than four tokens throws.
                            String[] split2 = sb.toString().split("_");
                            Constant.cwidth = Integer.parseInt(split2[0]);
                            Constant.cheight = Integer.parseInt(split2[1].replace("\n", "").trim());
                            Constant.imgcount = Integer.parseInt(split2[2].replace("\n", "").trim());
                            Constant.themeType = Integer.parseInt(split2[3].replace("\n", "").trim());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Throwable th) {
                    // Any non-IO failure, such as a parse error, still closes the reader and runs
                    // the same hand-off, then is rethrown.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }

                    // Same hand-off as the normal path below.
                    Constant.download = downloadTheme;
                    Constant.song = downloadTheme.getAudioOffline().replace("?0?-1", "");
                    Constant.download.setAudioOffline(Constant.song + "?" + 0 + "?" + "-1");
                    Constant.download.setMaskOffline(FileUtils.getVideo(new File(Constant.download.getMaskOffline()), mContext));
                    ((MainCateThemeListActivity) MainCateThemesAdapter.this.mContext).showads("file:///" + Constant.download.getAudioOffline() + "`file:///" + Constant.download.getMaskOffline() + "`" + Constant.download.getName() + "`" + Constant.themeType + "`" + Constant.fromActivity);
                    throw th;
                }
                // Reached after a normal read or a caught IOException.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }

                Constant.download = downloadTheme;
                // Stripping "?0?-1" before appending it keeps a single suffix across repeated
                // taps: "H/song/song.mp3" becomes "H/song/song.mp3?0?-1", and a second tap strips
                // and re-adds it. Constant.download is this row's own DownloadTheme, so the change
                // is stored on it.
                Constant.song = downloadTheme.getAudioOffline().replace("?0?-1", "");
                Constant.download.setAudioOffline(Constant.song + "?" + 0 + "?" + "-1");
                // The mask path becomes whatever FileUtils.getVideo returns for the mask file;
                // showads then gets five backtick-separated fields: audio URI, mask URI, name,
                // theme type and Constant.fromActivity.
                Constant.download.setMaskOffline(FileUtils.getVideo(new File(Constant.download.getMaskOffline()), mContext));
                ((MainCateThemeListActivity) MainCateThemesAdapter.this.mContext).showads("file:///" + Constant.download.getAudioOffline() + "`file:///" + Constant.download.getMaskOffline() + "`" + Constant.download.getName() + "`" + Constant.themeType + "`" + Constant.fromActivity);
            }
        });

    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brabenia_item_storytheme, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        // Setting a listener makes the row's root clickable; the listener itself does nothing.
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return myViewHolder;
    }

    /**
     * Downloads one theme's three files on a background thread and reports a single percentage to
     * one row's views; like any AsyncTask, an instance runs once.
     */
    class VideoDownloader extends AsyncTask<String, Long, Boolean> {
        SeekBar progressBar;
        RelativeLayout progressLayout;
        /**
         * The use icon (btn_use), shown once all files arrive.
         */
        ImageView doneIcon;
        /**
         * The overlay (rrUpper), hidden on success.
         */
        RelativeLayout upperLayout;
        TextView progressText;
        DownloadTheme theme;

        /**
         * The download icon (iv_down), shown again on failure.
         */
        ImageView downloadIcon;

        public VideoDownloader(DownloadTheme downloadTheme, RelativeLayout relativeLayout, SeekBar seekBar, TextView textView, ImageView imageView, RelativeLayout relativeLayout2, ImageView imageView2) {
            this.progressBar = seekBar;
            this.progressLayout = relativeLayout;
            this.doneIcon = imageView;
            this.upperLayout = relativeLayout2;
            this.progressText = textView;
            this.theme = downloadTheme;
            this.downloadIcon = imageView2;

        }

        /**
         * Runs a blocking OkHttp call and streams the body to offlineUrl in 4096-byte chunks;
         * returns true only after a 200 or 201 response is fully written.
         */
        private boolean downloadTask(DownloadTheme downloadTheme, String onlineUrl, String offlineUrl, boolean isMask, boolean isFrame) {
            Call newCall = new OkHttpClient().newCall(new Request.Builder().url(onlineUrl).get().build());
            try {

                Response execute = newCall.execute();
                // Any other status returns false without creating a file.
                if (execute.code() == 200 || execute.code() == 201) {
                    InputStream byteStream = null;
                    try {
                        byteStream = execute.body().byteStream();
                        byte[] bArr = new byte[4096];
                        // Counting starts from sizedone, the bytes of this theme's earlier files,
                        // so the percentage runs across all three files instead of restarting per
                        // file.
                        long j = downloadTheme.sizedone;
                        double d = downloadTheme.size;
                        Log.i("TAG", "completed percentage : " + downloadTheme.size);
                        FileOutputStream fileOutputStream = new FileOutputStream(new File(offlineUrl));
                        long j2 = j;
                        while (true) {
                            int read = byteStream.read(bArr);
                            if (read == -1) {
                                break;
                            } else if (isFrame) {
                                // The text file adds to the byte count but publishes no progress.
                                fileOutputStream.write(bArr, 0, read);
                                j2 += (long) read;
                                if (isCancelled()) {
                                    if (byteStream != null) {
                                        byteStream.close();
                                    }
                                    fileOutputStream.close();
                                    return false;
                                }
                            } else {
                                double d2 = (double) j2;
                                // Percent is computed before this chunk is counted: with size
                                // 2,000,000 and 500,000 bytes done, it publishes 25.
                                publishProgress(new Long[]{(long) ((d2 * 100.0d) / d)});
                                fileOutputStream.write(bArr, 0, read);
                                j2 += (long) read;
                                // isCancelled is checked after each chunk; a cancelled task closes
                                // both streams and reports failure.
                                if (isCancelled()) {
                                    if (byteStream != null) {
                                        byteStream.close();
                                    }
                                    fileOutputStream.close();
                                    return false;
                                }
                            }
                        }
                        // sizedone advances only when a file finishes, so the next file's progress
                        // continues from this one's total.
                        downloadTheme.sizedone = j2;
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        if (byteStream != null) {
                            byteStream.close();
                        }
                        return true;
                    } catch (IOException e2) {
                        if (byteStream != null) {
                            byteStream.close();
                        }
                        // a part of the file would pass the check for a downloaded theme
                        new File(offlineUrl).delete();
                        return false;
                    } catch (Throwable th3) {
                        // Other throwables close the input stream and propagate out of
                        // doInBackground.
                        if (byteStream != null) {
                            byteStream.close();
                        }
                        throw th3;
                    }
                }
                return false;

            } catch (IOException e3) {
                // Failures of the call itself, such as no connection, report false.
                e3.printStackTrace();
                return false;
            }
        }


        /**
         * Resetting the byte count makes a retried download start its percentage at 0. Order is
         * mask, audio, then text; && stops at the first failure, so later files are not fetched.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            this.theme.sizedone = 0;
            if (downloadTask(this.theme, this.theme.MaskOnline, this.theme.MaskOffline, true, false)) {
                return downloadTask(this.theme, this.theme.AudioOnline, this.theme.AudioOffline, false, false) && downloadTask(this.theme, this.theme.getFrameOnline(), this.theme.getFrameOffline(), false, true);
            }
            return false;

        }


        /**
         * Runs on the main thread: success swaps the row to the use icon and hides the overlay;
         * failure restores the download icon and overlay and shows a toast.
         */
        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);

            if (bool) {
                try {
                    this.progressLayout.setVisibility(View.INVISIBLE);
                    downloadIcon.setVisibility(View.INVISIBLE);
                    this.doneIcon.setVisibility(View.VISIBLE);
                    this.upperLayout.setVisibility(View.GONE);


                } catch (Exception e) {
                    this.doneIcon.setVisibility(View.INVISIBLE);
                    this.upperLayout.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.VISIBLE);
                    this.progressLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(MainCateThemesAdapter.this.mContext, "Internet Error", Toast.LENGTH_SHORT).show();
                }

            } else {
                try {
                    this.upperLayout.setVisibility(View.VISIBLE);
                    this.doneIcon.setVisibility(View.INVISIBLE);
                    downloadIcon.setVisibility(View.VISIBLE);

                    this.progressLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(MainCateThemesAdapter.this.mContext, "Internet Error", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                }
            }
        }


        /**
         * This callback already runs on the main thread, where runOnUiThread runs each runnable at
         * once; mContext must be an Activity.
         */
        @Override
        protected void onProgressUpdate(final Long... values) {
            super.onProgressUpdate(values);
            ((Activity) MainCateThemesAdapter.this.mContext).runOnUiThread(new Runnable() {
                public void run() {
                    VideoDownloader.this.progressText.setText(values[0].intValue() + "%");
                    Log.d("progress==", "" + values[0].intValue());
                    try {
                        // If setProgress throws, the bar falls back to 0.
                        VideoDownloader.this.progressBar.setProgress(values[0].intValue());
                    } catch (Exception e) {
                        VideoDownloader.this.progressBar.setProgress(0);
                        Log.d("exception", "" + e);
                    }
                }
            });
            ((Activity) MainCateThemesAdapter.this.mContext).runOnUiThread(new Runnable() {
                public void run() {
                    // Keeps the progress layout shown and both icons hidden while bytes arrive.
                    VideoDownloader.this.progressLayout.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.INVISIBLE);
                    VideoDownloader.this.doneIcon.setVisibility(View.INVISIBLE);
                    VideoDownloader.this.upperLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, clearing progress left on the bar
            // from an earlier run.
            super.onPreExecute();
            this.progressBar.setProgress(0);
        }
    }

    /**
     * Holds one row's views; created in onCreateViewHolder and cast back in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relMain;
        private RelativeLayout rrClick;
        private RelativeLayout rrUpper;
        private ImageView ivThumb;
        private SeekBar seekprogress;
        private RelativeLayout laysetprogress;
        private TextView txt_setprogress;
        private ImageView btn_use;
        private ImageView iv_down;
        private RelativeLayout rl_main_image;

        MyViewHolder(View view) {
            super(view);
            this.relMain = view.findViewById(R.id.relMain);
            this.rrClick = view.findViewById(R.id.rrClick);

            this.rrUpper = view.findViewById(R.id.rrUpper);

            this.ivThumb = view.findViewById(R.id.iv_thumb);
            this.seekprogress = view.findViewById(R.id.seekprogress);
            this.laysetprogress = view.findViewById(R.id.laysetprogress);
            this.txt_setprogress = view.findViewById(R.id.txt_setprogress);
            this.btn_use = view.findViewById(R.id.btn_use);
            this.iv_down = view.findViewById(R.id.iv_down);
            this.rl_main_image = view.findViewById(R.id.rl_main_image);

            // getheightandwidth is called with the context before the sizing calls; iv_down and
            // btn_use get identical 172 by 86 arguments, and the row shows one or the other
            // depending on its download state.
            HelperResizer.getheightandwidth(mContext);
            HelperResizer.setSize(this.relMain, 488, 634, true);
            HelperResizer.setMargins(mContext, this.relMain, 15, 15, 15, 15);
            HelperResizer.setPadding(mContext, this.rl_main_image, 6, 6, 6, 6);
            HelperResizer.setSize(this.iv_down, 172, 86, true);
            HelperResizer.setSize(this.btn_use, 172, 86, true);
        }
    }
}
