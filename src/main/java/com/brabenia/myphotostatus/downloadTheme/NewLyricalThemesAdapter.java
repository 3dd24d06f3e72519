/*
 * Drives a RecyclerView list of downloadable themes and native ads. Each theme row comes from a
 * BRABENIAData entry whose remote audio path is turned into remote thumbnail, mask and text URLs,
 * plus matching local paths. On bind, a row shows its use control if all three local files exist
 * and are non-empty, and its download control otherwise. A download tap runs VideoDownloader,
 * which fetches the mask, then the audio, then the text file, and then switches the row's
 * controls. A tap on the row reads the local text file into Constant fields and hands a
 * backtick-joined string to NewLyricalThemeListActivity.showads.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.view.UnifiedNativeAdViewHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Binding, counting and view types all index into videoFilterList. The constructor makes it the
 * same list object as videoList, so until a filter result replaces it, changes to the caller's
 * list show here directly.
 */
@Keep
public class NewLyricalThemesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Negative, so it can never match the types of non-ad rows, which getItemViewType sets to the
     * row position (0 or more).
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = -1;
    /**
     * Only created empty in the constructor and only read for its size in getItemCount.
     */
    private List<NativeAd> mAdItems;

    /**
     * One timestamp shared by the three click handlers of every row. A tap on any row less than
     * 1000 ms after the last accepted tap on any row is ignored.
     */
    private long mLastClickTime = 0;

    /**
     * Fills the ad's headline, body and call-to-action text, then shows or hides the store and
     * rating views. The casts need the ad layout's subviews to be a TextView, a TextView, a
     * Button, a TextView and a RatingBar.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getIcon();
        if (nativeAd.getStore() == null) {
            // INVISIBLE rather than GONE, so the view keeps its space and the layout does not
            // shift between ads with and without a store.
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view has been filled, so the ad is registered against the
        // finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * One instance runs per download tap. It holds the tapped row's views and changes their
     * visibility on success, on failure and during progress.
     */
    class VideoDownloader extends AsyncTask<String, Long, Boolean> {

        DownloadTheme theme;
        SeekBar progressBar;
        RelativeLayout progressLayout;
        TextView percentText;
        ImageView useButton;
        ImageView downloadButton;
        RelativeLayout upperLayout;

        public VideoDownloader(DownloadTheme theme, RelativeLayout progressLayout, SeekBar progressBar, TextView percentText,
                               ImageView useButton, RelativeLayout upperLayout, ImageView downloadButton) {
            this.progressBar = progressBar;
            this.progressLayout = progressLayout;
            this.useButton = useButton;
            this.upperLayout = upperLayout;
            this.percentText = percentText;
            this.theme = theme;
            this.downloadButton = downloadButton;
        }

        /**
         * Makes a blocking OkHttp GET to onlineurl and streams the body to offlineurl in 4096-byte
         * chunks. It returns true only for status 200 or 201 with the whole body copied. Any other
         * status, an IOException or cancellation returns false. Progress is published only when
         * lyrics is false.
         */
        private boolean downloadTask(DownloadTheme downloadTheme, String onlineurl, String offlineurl, boolean sendProgress, boolean lyrics) {

            @SuppressLint("WrongThread") OkHttpClient client = new OkHttpClient();
            try {
                Request request = new Request.Builder().url(onlineurl).get().build();
                @SuppressLint("WrongThread") Call call = client.newCall(request);

                Response response = call.execute();

                // Any other status returns false before the output file is opened, so no local
                // file is created or truncated.
                if (response.code() == 200 || response.code() == 201) {

                    InputStream inputStream = null;
                    try {
                        inputStream = response.body().byteStream();

                        byte[] buffer = new byte[4096];
                        int bytesRead = 0;
                        // done starts from the byte count left by the previous call, so the
                        // published percentage spans the mask and audio downloads together.
                        // Example: size 3,000,000 and a 1,000,000-byte mask make the audio's first
                        // report 33.
                        long done = downloadTheme.sizedone;
                        double totallength = downloadTheme.size;
                        Log.i("TAG", "completed percentage : " + downloadTheme.size);
                        // Opening the stream creates or truncates the local file. The bind-time
                        // check treats a file of length 0 as not downloaded.
                        OutputStream outputStream = new FileOutputStream(new File(offlineurl));

                        while ((bytesRead = inputStream.read(buffer)) != -1) {


                            if (lyrics) {

                            } else {
                                // Uses the bytes written before this chunk. Example: size
                                // 2,000,000 with 500,000 bytes done gives 25.0, which is published
                                // as 25.
                                double completed = (done * 100) / totallength;
                                publishProgress((long) completed);
                            }

                            outputStream.write(buffer, 0, bytesRead);
                            done += bytesRead;

                            // Checked after each chunk is written. On cancel, the partial file is
                            // closed and deleted so a later bind does not count it as downloaded.
                            if (isCancelled()) {
                                outputStream.close();
                                new File(offlineurl).delete();
                                return false;
                            }
                        }

                        // Saved only on a complete copy, so the next downloadTask call continues
                        // the running total.
                        downloadTheme.sizedone = done;

                        outputStream.flush();

                        outputStream.close();

                        return true;
                    } catch (IOException e) {
                        // a part of the file would pass the bind check for a downloaded theme
                        new File(offlineurl).delete();
                        return false;
                    } finally {
                        // An IOException from close propagates to the outer catch, which turns it
                        // into false.
                        if (inputStream != null) {
                            inputStream.close();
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


        /**
         * Resets the byte counter so the percentage starts from 0. It then downloads the three
         * files in a fixed order and stops at the first failure. Files already fetched stay on
         * disk, but the bind check still fails until all three exist. The result is true only if
         * all three calls succeed.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            theme.sizedone = 0;
            boolean isMask = downloadTask(theme, theme.MaskOnline, theme.MaskOffline, true, false);

            if (isMask) {
                boolean isAudio = downloadTask(theme, theme.AudioOnline, theme.AudioOffline, false, false);
                if (isAudio) {
                    boolean isLyrics = downloadTask(theme, theme.getFrameOnline(), theme.getFrameOffline(), false, true);

                    return isLyrics;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                try {
                    progressLayout.setVisibility(View.INVISIBLE);
                    downloadButton.setVisibility(View.INVISIBLE);
                    useButton.setVisibility(View.VISIBLE);
                    upperLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    useButton.setVisibility(View.INVISIBLE);
                    upperLayout.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    upperLayout.setVisibility(View.VISIBLE);
                    useButton.setVisibility(View.INVISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }


        }

        @Override
        protected void onProgressUpdate(final Long... values) {
            super.onProgressUpdate(values);

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    percentText.setText(values[0].intValue() + "%");
                    Log.d("progress==", values[0].intValue() + "");
                    try {
                        progressBar.setProgress(values[0].intValue());

                    } catch (Exception e) {
                        progressBar.setProgress(0);
                        Log.d("exception", e + "");
                    }

                }
            });

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.INVISIBLE);
                    useButton.setVisibility(View.INVISIBLE);
                    upperLayout.setVisibility(View.VISIBLE);

                }
            });


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any value left on a reused bar before the first update arrives.
            progressBar.setProgress(0);
        }
    }


    /**
     * Builds a new task for each call and starts it only when ApplicationHelper.isOnline(mContext)
     * reports a connection. It returns whether the task was started.
     */
    public boolean download(DownloadTheme downloadTheme, RelativeLayout progressLayout, SeekBar progressBar, TextView percentText,
                            ImageView useButton, RelativeLayout upperLayout, ImageView downloadButton) {
        VideoDownloader videoDownloader = new VideoDownloader(downloadTheme, progressLayout, progressBar, percentText, useButton
                , upperLayout, downloadButton);
        if (ApplicationHelper.isOnline(mContext)) {
            videoDownloader.execute();
            return true;
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
            // the row shows its download control again, so the tap can be retried
            progressLayout.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            return false;
        }
    }


    /**
     * An empty constraint points the filtered list back at the full list. Any other constraint
     * keeps the current filtered list. publishResults then stores the result and redraws every
     * row.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    videoFilterList = videoList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = videoFilterList;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                videoFilterList = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up the theme row's views once per holder. HelperResizer.getheightandwidth(mContext) is
     * called before the fixed width and height pairs are applied to the row, image, bottom bar and
     * both buttons.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivThumb;
        private TextView tvLyrics;
        private RelativeLayout relMain, rrClick, rrUpper;
        private RelativeLayout linear_bottom;
        private SeekBar custom_progressBar;
        private RelativeLayout relative_progress, rl_main_image;
        private TextView tv_per;
        private ImageView btn_use, iv_down;

        MyViewHolder(final View view) {
            super(view);

            relMain = view.findViewById(R.id.relMain);
            rrClick = view.findViewById(R.id.rrClick);
            rrUpper = view.findViewById(R.id.rrUpper);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvLyrics = view.findViewById(R.id.tv_lyrics);
            custom_progressBar = view.findViewById(R.id.seekprogress);

            btn_use = view.findViewById(R.id.btn_use);
            iv_down = view.findViewById(R.id.iv_down);

            linear_bottom = view.findViewById(R.id.linear_bottom);


            relative_progress = view.findViewById(R.id.laysetprogress);

            rl_main_image = view.findViewById(R.id.rl_main_image);
            tv_per = view.findViewById(R.id.txt_setprogress);


            HelperResizer.getheightandwidth(mContext);

            HelperResizer.setSize(relMain, 488, 634, true);
            HelperResizer.setSize(rl_main_image, 476, 530, true);
            HelperResizer.setMargins(mContext, relMain, 15, 15, 15, 15);
            HelperResizer.setPadding(mContext, rl_main_image, 0, 6, 0, 0);
            HelperResizer.setSize(linear_bottom, 488, 104, true);
            HelperResizer.setSize(iv_down, 172, 86, true);
            HelperResizer.setSize(btn_use, 172, 86, true);
        }
    }


    private Context mContext;
    private ArrayList<Object> videoList;
    private ArrayList<Object> videoFilterList;

    /**
     * Both list fields start as the same list object passed in by the caller.
     */
    public NewLyricalThemesAdapter(Context context, ArrayList<Object> videoList) {
        mContext = context;
        this.videoList = videoList;
        mAdItems = new ArrayList<>();
        this.videoFilterList = videoList;
    }

    @Override
    public int getItemCount() {
        // mAdItems is only ever created empty, so the count equals the filtered list size. Ad rows
        // are objects inside videoFilterList itself.
        return videoFilterList.size() + mAdItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified_list, parent, false);
                holder = new UnifiedNativeAdViewHolder(adView);
                break;

            default:
                View view;

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brabenia_item_theme, parent, false);
                holder = new MyViewHolder(view);

                // Registering a listener makes the root view clickable even though the handler
                // does nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
        }
        return holder;
    }


    @Override
    public long getItemId(int i) {
        // The id is the adapter position, so it changes whenever the filtered list is reordered.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows are told apart by runtime type. Every other row gets its own position as its
        // type, which is never -1.
        if (videoFilterList.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else {
            return position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        int viewType = getItemViewType(position);

        // The switch has only a default branch, so ad and theme rows both enter it and the inner
        // check separates them.
        switch (viewType) {
            default:

                if (getItemViewType(position) != UNIFIED_NATIVE_AD_VIEW_TYPE) {

                    // Non-ad items must be BRABENIAData, or this cast throws.
                    String title = ((BRABENIAData) videoFilterList.get(position)).getTitle();
                    MyViewHolder myViewHolder = (MyViewHolder) holder;
                    myViewHolder.tvLyrics.setText(title);

                    String temp;

                    temp = ((BRABENIAData) videoFilterList.get(position)).getPath();
                    // The path must contain a slash. With none, index is -1 and substring(0, -1)
                    // throws.
                    int index = temp.lastIndexOf("/");

                    String first_temp = temp.substring(0, index);
                    String last_temp = temp.substring(index + 1);

                    String thumburl = TextUtils.concat(first_temp, "/thumbs/",
                            last_temp.replace(".wav", ".webp")
                                    .replace(".mp3", ".webp"))
                            .toString();

                    String maskfileurl = TextUtils.concat(first_temp, "/assetbundles/",
                            last_temp.replace(".wav", "")
                                    .replace(".mp3", ""))
                            .toString();

                    // last_temp must contain a dot. Example: "abc.mp3" gives "abc", the name of
                    // the theme's local folder.
                    String filename = last_temp.substring(0, last_temp.lastIndexOf("."));

                    String audiolocalurl = ApplicationHelper.getHideOutputPath(mContext) + File.separator + filename;
                    String audiolocalpath = TextUtils.concat(audiolocalurl, File.separator, last_temp).toString();
                    String masklocalpath = TextUtils.concat(audiolocalurl, "/assetbundles_enc_", last_temp.replace(".wav", "")
                            .replace(".mp3", "")).toString();
                    String framelocalpath = TextUtils.concat(audiolocalurl,
                            "/txt_",
                            last_temp.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();

                    File filemain = new File(audiolocalurl);
                    boolean status;

                    // status is true only when the folder exists and the audio, mask and text
                    // files all exist with a length above 0.
                    if (filemain.exists()) {

                        File audiolocalfile = new File(audiolocalpath);
                        File masklocalfile = new File(masklocalpath);
                        File framelocalfile = new File(framelocalpath);
                        if (audiolocalfile.exists() && audiolocalfile.length() > 0 && masklocalfile.exists() && masklocalfile.length() > 0 && framelocalfile.exists() && framelocalfile.length() > 0) {
                            status = true;
                        } else {
                            status = false;
                        }

                    } else {
                        status = false;
                    }

                    DownloadTheme downloadTheme = new DownloadTheme();
                    // The size string must parse as a number or NumberFormatException is thrown.
                    // It is the denominator of the download percentage.
                    downloadTheme.size = Double.parseDouble(((BRABENIAData) videoFilterList.get(position)).getSize());
                    // A new DownloadTheme is built on every bind, so the listeners below capture
                    // this row's current paths.
                    downloadTheme.setPosition(position);
                    downloadTheme.setName(last_temp.replace(".wav", "").replace(".mp3", ""));
                    downloadTheme.setAudioOnline(temp);
                    downloadTheme.setAudioOffline(audiolocalpath);
                    downloadTheme.setMaskOnline(maskfileurl);
                    downloadTheme.setFrameOnline(TextUtils.concat(first_temp, "/text/", last_temp.replace(".wav", ".txt")
                            .replace(".mp3", ".txt"))
                            .toString());
                    downloadTheme.setMaskOffline(masklocalpath);
                    downloadTheme.setFrameOffline(framelocalpath);

                    Glide.with(mContext).load(thumburl).into(myViewHolder.ivThumb);

                    if (status) {
                        myViewHolder.btn_use.setVisibility(View.VISIBLE);
                        myViewHolder.iv_down.setVisibility(View.INVISIBLE);
                        myViewHolder.rrUpper.setVisibility(View.GONE);
                    } else {
                        myViewHolder.iv_down.setVisibility(View.VISIBLE);
                        myViewHolder.btn_use.setVisibility(View.INVISIBLE);
                        myViewHolder.rrUpper.setVisibility(View.VISIBLE);
                    }
                    // Progress is hidden on every bind, even while a download for this theme may
                    // still be running in another holder.
                    myViewHolder.relative_progress.setVisibility(View.INVISIBLE);

                    // After the debounce, the row switches to its progress view and the theme
                    // folder is created. mkdir creates only the last level, so the hide output
                    // directory must already exist. download is then called for this row.
                    myViewHolder.iv_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();


                            myViewHolder.relative_progress.setVisibility(View.VISIBLE);
                            myViewHolder.iv_down.setVisibility(View.INVISIBLE);
                            filemain.mkdir();
                            // the download task updates this row's views, so they are not reused for another theme
                            myViewHolder.setIsRecyclable(false);
                            download(downloadTheme, myViewHolder.relative_progress, myViewHolder.custom_progressBar
                                    , myViewHolder.tv_per, myViewHolder.btn_use, myViewHolder.rrUpper, myViewHolder.iv_down);

                        }
                    });

                    // Starts the same download as iv_down, with the same debounce and the same row
                    // setup.
                    myViewHolder.rrUpper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();


                            myViewHolder.relative_progress.setVisibility(View.VISIBLE);
                            myViewHolder.iv_down.setVisibility(View.INVISIBLE);
                            filemain.mkdir();
                            // the download task updates this row's views, so they are not reused for another theme
                            myViewHolder.setIsRecyclable(false);
                            download(downloadTheme, myViewHolder.relative_progress, myViewHolder.custom_progressBar
                                    , myViewHolder.tv_per, myViewHolder.btn_use, myViewHolder.rrUpper, myViewHolder.iv_down);
                        }
                    });

                    // Returning true consumes every touch on the overlay, so touches do not pass
                    // through to views beneath it.
                    myViewHolder.rrUpper.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            return true;
                        }
                    });

                    // Reads the local text file line by line, joining the lines with "\n", and
                    // parses its underscore-separated fields into Constant. It then opens the
                    // theme through the activity.
                    myViewHolder.rrClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();


                            BufferedReader br = null;
                            try {
                                String sCurrentLine;

                                Environment.getExternalStorageDirectory();

                                File file = new File(downloadTheme.getFrameOffline());

                                br = new BufferedReader(new FileReader(file));
                                StringBuilder sDisplay = new StringBuilder();
                                while ((sCurrentLine = br.readLine()) != null) {

                                    sDisplay.append(sCurrentLine).append("\n");

                                }
                                // Frame file holds width_height_imageCount_themeType
                                String slyricse = sDisplay.toString();
                                // Example: "1080_1920_12_2" contains "1080_1920", so it sets
                                // cwidth 720, cheight 1280, imgcount 12 and themeType 2. The width
                                // and height fields are replaced by fixed values, while the count
                                // and type still come from fields 2 and 3.
                                if (slyricse.replace("\n", "").trim().contains("1080_1920")) {
                                    String[] sTemp = slyricse.split("_");
                                    Constant.cwidth = 720;
                                    Constant.cheight = 1280;
                                    String imgcount = sTemp[2];
                                    Constant.imgcount = Integer.parseInt(imgcount.replace("\n", "").trim());

                                    Constant.themeType = Integer.parseInt(sTemp[3].replace("\n", "").trim());
                                } else {
                                    String[] sTemp = slyricse.split("_");

                                    // Example: "720_1280_8_1" gives 720, 1280, 8 and 1. Field 0 is
                                    // parsed without trimming. Fewer than four fields, or a
                                    // non-numeric field, throws an unchecked exception that these
                                    // catches do not handle; the finally block still runs first.
                                    Constant.cwidth = Integer.parseInt(sTemp[0]);
                                    Constant.cheight = Integer.parseInt(sTemp[1].replace("\n", "").trim());
                                    Constant.imgcount = Integer.parseInt(sTemp[2].replace("\n", "").trim());
                                    Constant.themeType = Integer.parseInt(sTemp[3].replace("\n", "").trim());
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (br != null)
                                        br.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                // This runs even when the text file is missing, and then Constant
                                // keeps the values from an earlier tap. The activity receives the
                                // file-prefixed audio path, file-prefixed mask path, name,
                                // themeType and fromActivity, joined with backticks. The cast
                                // requires mContext to be a NewLyricalThemeListActivity.
                                Constant.download = downloadTheme;
                                // Stripping the suffix before adding it again keeps a second tap
                                // on the same theme from doubling it. Example: "x.mp3?0?-1"
                                // becomes "x.mp3", then "x.mp3?0?-1" again.
                                Constant.song = Constant.download.getAudioOffline().replace("?0?-1", "");
                                Constant.download.setAudioOffline(Constant.song + "?" + 0 + "?-1");
                                // The mask path is replaced by FileUtils.getVideo's result for
                                // that file. On a later tap the replaced value is what gets passed
                                // in.
                                Constant.download.setMaskOffline(FileUtils.getVideo(new File(Constant.download.getMaskOffline()), mContext));
                                ((NewLyricalThemeListActivity) mContext).showads("file:///" + Constant.download.getAudioOffline() + "`file:///" + Constant.download.getMaskOffline() + "`" + Constant.download.getName() + "`" + Constant.themeType + "`" + Constant.fromActivity);
                            }
                        }
                    });
                    break;

                } else {
                    UnifiedNativeAd nativeAd =
                            (UnifiedNativeAd) videoFilterList.get(position);
                    // Ad rows are bound through the holder's ad view. The cast requires the item
                    // at this position to be a UnifiedNativeAd and the holder to be a
                    // UnifiedNativeAdViewHolder.
                    populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder)
                            .getAdView());
                }
        }
    }
}
