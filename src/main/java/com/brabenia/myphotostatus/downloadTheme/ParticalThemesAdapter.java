/*
 * Lists downloadable themes in a RecyclerView, showing each theme's thumbnail with either download
 * controls or a use button, depending on whether its three local files already exist. A download
 * tap starts a VideoDownloader task. It fetches the theme's text descriptor, then its audio file,
 * then its mask image, plus any asset bundle the descriptor names, and updates that row's progress
 * views as bytes arrive. A tap on a downloaded theme reads its descriptor into shared MBConstant
 * and Constant fields and builds a backtick-joined value. initData then gets a Firebase
 * instance-id token and runs LoadThemecatgorypartical, whose server reply is combined with that
 * value and passed to ParticalThemeListActivity.showads. Filtering by title swaps videoFilterList,
 * which binding and counting read.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.MBDownloadData;
import com.brabenia.myphotostatus.model.MBOtherData;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.MBConstant;
import com.brabenia.myphotostatus.utils.MBUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context given to this adapter must be an Activity: the constructor and onProgressUpdate cast
 * it to Activity, and LoadThemecatgorypartical casts it to ParticalThemeListActivity.
 */
@Keep
public class ParticalThemesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * A new dialog is built on each initData call. It is dismissed by the token failure listener
     * or by LoadThemecatgorypartical.onPostExecute, so a later call replaces the reference the
     * earlier task will dismiss.
     */
    private ProgressDialog progressDialog;
    private Context mContext;
    /**
     * Unfiltered source list; the filter always searches this list, never the current filtered
     * one.
     */
    private ArrayList<MBOtherData> videoList;
    /**
     * Starts as the same list object as videoList; the filter replaces it with a new list, or
     * points it back at videoList for an empty query.
     */
    private ArrayList<MBOtherData> videoFilterList;
    /**
     * Created empty and only counted in getItemCount; nothing in this class adds to it, so it
     * contributes zero rows.
     */
    private List<NativeAd> mAdItems;
    Activity activity;
    /**
     * Shared by every row's click listeners, so a tap on any row within 1000 ms of a tap on
     * another row is ignored.
     */
    private long mLastClickTime = 0;

    public ParticalThemesAdapter(Context context, Activity activity, ArrayList<MBOtherData> videoList) {
        this.mContext = context;
        this.videoList = videoList;
        this.mAdItems = new ArrayList<>();
        this.videoFilterList = videoList;
        // Cast from context rather than taken from the activity argument, so a non-Activity
        // context throws ClassCastException here.
        this.activity = (Activity) context;

    }

    /**
     * Shows a short toast; the callers reach it on the main thread, either directly or from the
     * Task failure listener.
     */
    private void error(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * img is the backtick-joined theme value built in rrClick, and color is the row's category
     * name. They are passed with the token in the order (token, img, color), which
     * LoadThemecatgorypartical.doInBackground reads as params[0], [1] and [2]. When offline, the
     * dialog is built but never shown, and only a toast appears.
     */
    private void initData(final String img, final String color) {

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        if (ApplicationHelper.isOnline(mContext)) {
            progressDialog.show();
            // The default Firebase app is initialized before FirebaseInstanceId.getInstance, which
            // needs it to exist.
            FirebaseApp.initializeApp(mContext);
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            new LoadThemecatgorypartical().execute(instanceIdResult.getToken(), img, color);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    error("No Internet Connection. Please try again..");
                    // The dialog is dismissed here because no task was started to dismiss it
                    // later.
                    progressDialog.dismiss();
                }
            });
        } else {
            error("No Internet Connection. Please try again..");
        }
    }


    /**
     * Runs one theme's downloads on a background thread and drives the row views handed to it.
     * Progress values are whole percentages sent to onProgressUpdate.
     */
    class VideoDownloader extends AsyncTask<String, Long, Boolean> {
        SeekBar progressBar;
        RelativeLayout layoutProgress;
        ImageView btnUse;
        RelativeLayout layoutUpper, layoutDown;
        TextView textProgress;
        MBDownloadData data;
        ImageView ivDown;

        public VideoDownloader(MBDownloadData data, RelativeLayout layoutProgress, SeekBar progressBar, TextView textProgress,
                               ImageView btnUse, RelativeLayout layoutUpper, ImageView ivDown, RelativeLayout layoutDown) {
            this.progressBar = progressBar;
            this.layoutProgress = layoutProgress;
            this.btnUse = btnUse;
            this.layoutUpper = layoutUpper;
            this.textProgress = textProgress;
            this.data = data;
            this.ivDown = ivDown;
            this.layoutDown = layoutDown;

        }

        /**
         * Performs a blocking GET and streams the body to filedownload_path in 4 KiB chunks. It
         * returns true only for status 200 or 201 with the whole body written. Progress is
         * cumulative across calls because it starts from data.sizedone and divides by data.size.
         * isOtherFileReq marks the descriptor download: no progress is published for it, and
         * afterwards the descriptor is parsed to decide whether an asset bundle must also be
         * fetched.
         */
        private boolean downloadTask(MBDownloadData data, String filedownload_url, String filedownload_path, boolean isUnZipReq, boolean isOtherFileReq) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(filedownload_url).get().build();
            Call call = client.newCall(request);
            try {
                Response response = call.execute();
                if (response.code() == 200 || response.code() == 201) {
                    InputStream inputStream = null;
                    try {
                        inputStream = response.body().byteStream();
                        byte[] buff = new byte[1024 * 4];
                        // Counting starts from bytes already recorded for earlier files, so the
                        // percentage keeps rising across the audio and mask downloads instead of
                        // restarting at zero.
                        long downloaded = data.sizedone;
                        double filelength = data.size;
                        Log.d("MyAppTest", "fileLength " + filelength);
                        Log.d("MyAppTest", "total " + downloaded);
                        Log.d("MyAppTest", "file : " + filedownload_url);
                        OutputStream output = new FileOutputStream(new File(filedownload_path));
                        while (true) {
                            int readed = inputStream.read(buff);

                            if (readed == -1) {
                                break;
                            }
                            if (!isOtherFileReq) {
                                // Published before this chunk is added, so it reflects bytes
                                // written so far. For example, with data.size 2000 and 500 bytes
                                // already counted, the next chunk first publishes 500*100/2000 =
                                // 25.
                                publishProgress((long) ((double) (downloaded * 100) / filelength));
                            }
                            output.write(buff, 0, readed);
                            downloaded = downloaded + readed;
                            // Cancellation is checked once per chunk; a cancelled download reports
                            // false.
                            if (isCancelled()) {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                return false;
                            }
                        }
                        // Stored back on data so the next downloadTask call in doInBackground
                        // continues the same count.
                        data.sizedone = downloaded;
                        Log.d("MyAppTest", "total done" + downloaded);
                        output.flush();
                        output.close();
                        if (isOtherFileReq) {
                            BufferedReader in;
                            StringBuilder builder = new StringBuilder();
                            try {

                                // This is the path this same call just wrote, because
                                // doInBackground passes getFrameOffline as the descriptor's
                                // target. The descriptor is split on '%': field 0 is a bundle file
                                // name, field 2 is "1" when a bundle is needed, and field 3 is a
                                // number added to the expected size.
                                File file = new File(data.getFrameOffline());
                                in = new BufferedReader(new FileReader(file));
                                String line;
                                while ((line = in.readLine()) != null) {
                                    builder.append(line).append("\n");
                                }
                                String bundleData = builder.toString().trim();
                                String[] frameData = bundleData.split("%");
                                // A descriptor with fewer than three fields throws
                                // ArrayIndexOutOfBoundsException here, which the catch below turns
                                // into false.
                                if (frameData[2].trim().equalsIgnoreCase("1")) {
                                    data.isHaveBundle = frameData[2].trim();
                                    File bundleBase = new File(ApplicationHelper.getParticaleThemeAssetBundlePath(mContext));
                                    File bundleTarget = new File(ApplicationHelper.getParticaleThemeAssetBundlePath(mContext) + "/" + frameData[0]);
                                    // A bundle name that resolves outside the bundle directory,
                                    // such as one containing "..", stops the download with false
                                    // before anything is requested.
                                    if (!isInsideFolder(bundleBase, bundleTarget)) {
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        return false;
                                    }
                                    // An already present bundle of that name is reused, so only
                                    // missing bundles are fetched.
                                    if (!bundleTarget.exists()) {
                                        String[] link = data.getVideoOnline().split("/");
                                        String bundleUrl = "";
                                        for (int i = 0; i < link.length - 2; i++) {
                                            bundleUrl = bundleUrl + link[i] + "/";

                                        }

                                        bundleUrl = bundleUrl + "/" + MBUtils.category_editor_theme + "/assetbundles/" + frameData[0];


                                        // The expected total grows by twice the descriptor's field
                                        // 3, so later percentages include the bundle. For example,
                                        // a size of 1000 with field 3 "150" becomes 1300.
                                        data.size = data.size + (2 * Double.parseDouble(frameData[3].replace("\n", "").trim()));
                                        bundleUrl.replace("http:/", " http://");
                                        data.bundleOnlne = bundleUrl;
                                        // The bundle is fetched with isOtherFileReq false, so its
                                        // progress is shown. Its result becomes the descriptor
                                        // step's result, and the finally below still closes this
                                        // response's stream.
                                        return downloadTask(data, bundleUrl, bundleTarget.getAbsolutePath(), true, false);
                                    }
                                }
                            } catch (Exception e) {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                return false;
                            }
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return true;
                    } catch (IOException ignore) {
                        // a part of the file would pass the check for a downloaded theme
                        new File(filedownload_path).delete();
                        return false;
                    } finally {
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
         * Compares canonical paths, which resolve ".." and symbolic links. The separator is
         * appended so a sibling such as "/x/bundles2" is not taken as inside "/x/bundles".
         */
        private boolean isInsideFolder(File base, File target) throws IOException {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        }

        /**
         * Resets the running byte count so progress starts at zero. It then fetches the
         * descriptor, audio and mask in that order and stops at the first failure. The descriptor
         * goes first because it can enlarge data.size before the larger files publish progress.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            data.sizedone = 0;
            if (downloadTask(data, data.getFrameOnline(), data.getFrameOffline(), false, true)) {
                if (downloadTask(data, data.VideoOnline, data.VideoOffline, false, false)) {
                    return downloadTask(data, data.MaskOnline, data.MaskOffline, false, false);
                } else {
                    return false;
                }
            } else {
                return false;
            }


        }

        /**
         * On success, the row switches to its downloaded state with the use button shown and the
         * overlay gone. If that throws, the row falls back to download controls with an error
         * toast. Failure takes the same fallback directly.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                try {
                    layoutProgress.setVisibility(View.INVISIBLE);
                    ivDown.setVisibility(View.INVISIBLE);
                    layoutDown.setVisibility(View.INVISIBLE);
                    btnUse.setVisibility(View.VISIBLE);
                    layoutUpper.setVisibility(View.GONE);
                } catch (Exception e) {
                    btnUse.setVisibility(View.INVISIBLE);
                    layoutUpper.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.VISIBLE);
                    layoutDown.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.INVISIBLE);
                    Toast toast = Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                try {
                    layoutUpper.setVisibility(View.VISIBLE);
                    btnUse.setVisibility(View.INVISIBLE);
                    ivDown.setVisibility(View.VISIBLE);
                    layoutDown.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.INVISIBLE);
                    Toast toast = Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Exception ignore) {

                }
            }
        }

        /**
         * Runs on the main thread for each published value. It writes the percentage text and bar
         * position, then reasserts the in-progress layout: progress shown, download controls and
         * use button hidden, overlay visible.
         */
        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            textProgress.setText(values[0].intValue() + "%");
            try {
                progressBar.setProgress(values[0].intValue());
            } catch (Exception e) {
                progressBar.setProgress(0);
                Log.d("exception", "" + e);
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutProgress.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.INVISIBLE);
                    layoutDown.setVisibility(View.INVISIBLE);
                    btnUse.setVisibility(View.INVISIBLE);
                    layoutUpper.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Clears the bar before the first update so a reused row does not show an old value.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setProgress(0);
        }
    }

    /**
     * Returns true when the task was started and false when offline. AsyncTask.execute runs tasks
     * one after another on a single background thread, so downloads started from several rows are
     * queued rather than run together.
     */
    public boolean download(MBDownloadData data, RelativeLayout layoutProgress, SeekBar progressBar, TextView textProgress,
                            ImageView btnUse, RelativeLayout layoutUpper, ImageView ivDown, RelativeLayout layoutDown) {
        AsyncTask videoDownloader = new VideoDownloader(data, layoutProgress, progressBar, textProgress, btnUse, layoutUpper, ivDown, layoutDown);
        if (ApplicationHelper.isOnline(mContext)) {
            videoDownloader.execute(new String[0]);
            return true;
        } else {
            Toast toast = Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_SHORT);
            toast.show();
            // the row shows its download controls again, so the tap can be retried
            layoutProgress.setVisibility(View.INVISIBLE);
            ivDown.setVisibility(View.VISIBLE);
            layoutDown.setVisibility(View.VISIBLE);
        }
        return false;

    }


    /**
     * Every view type inflates the same item layout; the root's click listener does nothing, and
     * row actions are attached to child views in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brabenia_item_theme, parent, false);

        final MyViewHolder myViewHolder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        return myViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is simply its current position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every position its own view type, so RecyclerView only
        // reuses a holder for the same position it was built for.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;

        final String name = videoFilterList.get(i).getTitle();
        holder.tvLyrics.setText(name);

        final String category = videoFilterList.get(i).getcategoryname();
        String path = videoFilterList.get(i).getPath();
        // The path must contain '/'; otherwise index is -1 and the substring below throws.
        int index = path.lastIndexOf('/');
        String onlineFolder = path.substring(0, index);
        String imageDown = path.substring(index + 1);


        final String video_ThumbPath = TextUtils.concat(onlineFolder, "/thumbs/", imageDown.replace(".wav", ".webp").replace(".mp3", ".webp")).toString();

        String maskPathDown = TextUtils.concat(onlineFolder, "/assetbundles/", imageDown.replace(".wav", ".jpg").replace(".mp3", ".jpg")).toString();

        boolean isDownloadNeeded;
        // The file name must contain '.', otherwise lastIndexOf returns -1 and substring throws.
        String dire = imageDown.substring(0, imageDown.lastIndexOf("."));

        final String video_desPath = ApplicationHelper.getHideOutputPath(mContext) + File.separator + dire;
        String videoPathDown = TextUtils.concat(video_desPath, File.separator, imageDown).toString();
        String overlayImageMaskPathDown = TextUtils.concat(video_desPath, "/assetbundles_", imageDown.replace(".wav", ".jpg").replace(".mp3", ".jpg")).toString();
        String txtDataPathDown = TextUtils.concat(video_desPath, "/txt_", imageDown.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();
        File directory = new File(video_desPath);
        // A download is needed unless all three local files exist and are non-empty. A missing
        // folder always needs one.
        if (directory.exists()) {
            File videoOfflineFile = new File(videoPathDown);
            File maskOfflineFile = new File(overlayImageMaskPathDown);
            File frameDataOfflineFile = new File(txtDataPathDown);
            isDownloadNeeded = !(videoOfflineFile.exists() && videoOfflineFile.length() > 0 &&
                    maskOfflineFile.exists() && maskOfflineFile.length() > 0 &&
                    frameDataOfflineFile.exists() && frameDataOfflineFile.length() > 0);
        } else {
            isDownloadNeeded = true;
        }
        final MBDownloadData data = new MBDownloadData();
        // getSize must parse as a number, or NumberFormatException is thrown while binding. This
        // value is the divisor for download percentages.
        data.size = Double.parseDouble(videoFilterList.get(i).getSize());
        data.setPosition(i);
        data.setName(imageDown.replace(".wav", "").replace(".mp3", ""));

        data.setVideoOnline(path);
        data.setVideoOffline(videoPathDown);
        data.setMaskOnline(maskPathDown);
        data.setFrameOnline(TextUtils.concat(onlineFolder, "/text/", imageDown.replace(".wav", ".txt").replace(".mp3", ".txt")).toString());
        data.setMaskOffline(overlayImageMaskPathDown);
        data.setFrameOffline(txtDataPathDown);
        Glide.with(mContext).load(video_ThumbPath).into(holder.ivThumb);

        if (isDownloadNeeded) {
            holder.iv_down.setVisibility(View.VISIBLE);
            holder.rr_down.setVisibility(View.VISIBLE);
            holder.btn_use.setVisibility(View.INVISIBLE);
            holder.rrUpper.setVisibility(View.VISIBLE);

        } else {
            holder.btn_use.setVisibility(View.VISIBLE);
            holder.iv_down.setVisibility(View.INVISIBLE);
            holder.rr_down.setVisibility(View.INVISIBLE);
            holder.rrUpper.setVisibility(View.GONE);

        }
        // The progress layout is hidden on every bind and shown again only by a download tap.
        holder.laysetprogress.setVisibility(View.INVISIBLE);
        final MyViewHolder holderRef = holder;
        final File directoryRef = directory;
        holder.rr_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps within 1000 ms of the previous accepted tap on any row are dropped, so
                    // one press cannot start two tasks.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    holderRef.laysetprogress.setVisibility(View.VISIBLE);
                    holderRef.iv_down.setVisibility(View.INVISIBLE);
                    holderRef.rr_down.setVisibility(View.INVISIBLE);
                    // mkdir creates only the last folder, so the output folder from
                    // getHideOutputPath must already exist for the files to be written.
                    directoryRef.mkdir();
                    // the download task updates this row's views, so they are not reused for another theme
                    holderRef.setIsRecyclable(false);
                    download(data, holderRef.laysetprogress, holderRef.custom_progressBar, holderRef.txt_setprogress, holderRef.btn_use, holderRef.rrUpper, holderRef.iv_down, holderRef.rr_down);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The overlay starts the same download as the download button.
        holder.rrUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    holderRef.laysetprogress.setVisibility(View.VISIBLE);
                    holderRef.iv_down.setVisibility(View.INVISIBLE);
                    holderRef.rr_down.setVisibility(View.INVISIBLE);
                    directoryRef.mkdir();
                    // the download task updates this row's views, so they are not reused for another theme
                    holderRef.setIsRecyclable(false);
                    download(data, holderRef.laysetprogress, holderRef.custom_progressBar, holderRef.txt_setprogress, holderRef.btn_use, holderRef.rrUpper, holderRef.iv_down, holderRef.rr_down);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returning true consumes every touch on the overlay, so the event is not passed to views
        // behind it.
        holder.rrUpper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Loads a downloaded theme. It reads the descriptor, sets the shared canvas size to
        // 1080x1920 and the image count from field 1 in both MBConstant and Constant, then builds
        // the value for initData.
        holder.rrClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    MBConstant.isFromTheme = true;

                    BufferedReader in = null;
                    String[] frameData = null;
                    try {
                        File file = new File(data.getFrameOffline());
                        in = new BufferedReader(new FileReader(file));
                        String line;
                        StringBuilder builder = new StringBuilder();
                        while ((line = in.readLine()) != null) {
                            builder.append(line).append("\n");
                        }
                        MBConstant.cwidth = 1080;
                        MBConstant.cheight = 1920;
                        // Lines were joined with "\n" and fields are not trimmed, so each use
                        // below strips newlines first.
                        frameData = builder.toString().split("%");
                        MBConstant.imgcount = Integer.parseInt(frameData[1].replace("\n", "").trim());
                        Constant.cwidth = 1080;
                        Constant.cheight = 1920;
                        Constant.imgcount = Integer.parseInt(frameData[1].replace("\n", "").trim());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Any earlier "?0?-1" suffix is removed before appending one, so repeated
                        // taps keep a single suffix. For example, "/d/rain/rain.mp3" becomes
                        // "/d/rain/rain.mp3?0?-1" on every tap.
                        data.setVideoOffline(data.getVideoOffline().replace("?0?-1", "") + "?" + "0" + "?" + "-1");
                        data.isOnlineTheme = frameData[2].replace("\n", "").trim();

                        MBConstant.download = data;
                        Constant.song = data.getVideoOffline();
                        // The bundle is looked up by field 0's name in the shared bundle folder,
                        // the same place downloadTask saves it.
                        String path = ApplicationHelper.getParticaleThemeAssetBundlePath(mContext) + File.separator + frameData[0].replace("\n", "");
                        File assetsbundleFile = new File(path);
                        String assetsbundlepaths = FileUtils.getVideo(assetsbundleFile, mContext);
                        File assetsbundleparentfile = new File(assetsbundlepaths);
                        String assetsbundlepath = assetsbundleparentfile.getParent();
                        String value = MBConstant.download.getMaskOffline() + "`" + "file:///" + MBConstant.download.getVideoOffline() + "`" + frameData[0].replace("\n", "") + "`" + data.isOnlineTheme + "`" + "file:///" + assetsbundlepath;
                        initData(value, category);
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Counts the filtered themes plus ad items; with no ad items this equals the filtered list's
     * size.
     */
    @Override
    public int getItemCount() {
        return videoFilterList.size() + mAdItems.size();
    }

    /**
     * Filter.performFiltering runs on a worker thread and publishResults on the main thread. An
     * empty query restores the full list; otherwise titles are matched by case-insensitive
     * substring. videoFilterList is already assigned during filtering and again on publish.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    videoFilterList = videoList;
                } else {
                    ArrayList<MBOtherData> filteredList = new ArrayList<>();
                    for (MBOtherData model : videoList) {
                        if (model.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }

                    videoFilterList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = videoFilterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                videoFilterList = (ArrayList<MBOtherData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the item's views once. It calls HelperResizer.getheightandwidth before the setSize,
     * setMargins and setPadding calls, which take fixed design sizes.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLyrics, txt_setprogress;
        private SeekBar custom_progressBar;
        private ImageView btn_use, iv_down, ivThumb;
        private RelativeLayout relMain;
        private RelativeLayout linear_bottom, laysetprogress, rr_down, linear_bottominside, rrUpper, rrClick,
                rl_main_image;

        MyViewHolder(View view) {
            super(view);

            relMain = view.findViewById(R.id.relMain);
            rrClick = view.findViewById(R.id.rrClick);
            rrUpper = view.findViewById(R.id.rrUpper);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvLyrics = view.findViewById(R.id.tv_lyrics);
            custom_progressBar = view.findViewById(R.id.seekprogress);
            btn_use = view.findViewById(R.id.btn_use);
            iv_down = view.findViewById(R.id.iv_down);
            rr_down = view.findViewById(R.id.rrDownload);
            linear_bottom = view.findViewById(R.id.linear_bottom);
            laysetprogress = view.findViewById(R.id.laysetprogress);
            txt_setprogress = view.findViewById(R.id.txt_setprogress);
            rl_main_image = view.findViewById(R.id.rl_main_image);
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

    /**
     * Posts the Firebase token and category to MBUtils.song_url. The response body and the theme
     * value travel to onPostExecute as one string joined by a "1111111111" marker, which
     * onPostExecute splits apart again.
     */
    private class LoadThemecatgorypartical extends AsyncTask<Object, Void, String> {

        /**
         * Parses data.posts from the server JSON and lists the names in the local bundle folder.
         * For each post, it appends "?<bundle path>.png$<size>$<flag>", where the flag is 1 when
         * the bundle name is already present locally and 0 otherwise. The leading "?" is removed
         * by substring(1), so an empty result throws StringIndexOutOfBoundsException, which
         * onPostExecute catches.
         */
        private String getVideoListCategorywise(String response) {

            String result = "";
            final String[] nameOffline = {""};
            final String[] size = {""};

            File assetsbundlepath = new File(ApplicationHelper.getParticaleThemeAssetBundlePath(mContext));
            final ArrayList<String> check_assetbundelsname;
            String[] fileListSample = assetsbundlepath.list();
            // list returns null when the bundle folder does not exist, and Arrays.asList then
            // throws; that exception also reaches onPostExecute's catch.
            check_assetbundelsname = new ArrayList<String>(Arrays.asList(fileListSample));


            try {
                JSONObject obj = new JSONObject(response);
                JSONObject obj1 = obj.getJSONObject("data");
                if (obj1 != null) {
                    JSONArray jArray = obj1.getJSONArray("posts");
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject obj2 = jArray.getJSONObject(i);
                        String fileName = obj2.getString("file_name");
                        int index = fileName.lastIndexOf('/');
                        String imageNameServer = fileName.substring(index + 1);
                        String imageNameDown = imageNameServer.replace(".mp3", ".txt");
                        String onlineFolder = fileName.substring(0, index);
                        String maskPathDown = onlineFolder + "/text/" + imageNameDown;

                        // The descriptor text is fetched from each post's text URL, and fields 0
                        // and 3 are stored in one-element final arrays so the anonymous Runnable
                        // can write them.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final URL url = new URL(maskPathDown);
                                    HttpURLConnection client = (HttpURLConnection) url.openConnection();
                                    client.setConnectTimeout(60 * 1000);

                                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                                    StringBuilder builder = new StringBuilder();
                                    String line;
                                    try {
                                        while ((line = in.readLine()) != null) {
                                            builder.append(line);


                                        }
                                        in.close();
                                        String responseString = builder.toString().trim();
                                        String[] params = responseString.split("%");

                                        nameOffline[0] = params[0];
                                        size[0] = params[3];


                                    } catch (Exception e) {
                                        Log.d("MyTag", e.toString());
                                    }


                                } catch (Exception e) {
                                    Log.d("MyTag", e.toString());
                                }
                            }
                        });

                        // The entry path is built from the bundle name held in nameOffline, under
                        // the category's folder.
                        String imageNameEndCheck = MBUtils.particalassetbundlepath + "/" + MBUtils.category_editor_theme + "/" + nameOffline[0] + ".png";

                        if (check_assetbundelsname.contains(nameOffline[0])) {
                            result += "?" + imageNameEndCheck + "$" + size[0] + "$1";
                        } else {
                            result += "?" + imageNameEndCheck + "$" + size[0] + "$0";
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (JSONException jsonException) {
                Toast toast = Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT);
                toast.show();
            }

            return result.substring(1);
        }

        /**
         * Needs a non-empty token in params[0]; otherwise it returns null. A non-success status is
         * raised as IOException, which is also caught and yields null.
         */
        @Override
        protected String doInBackground(Object... params) {

            if (params[0] != null && !params[0].toString().equalsIgnoreCase("")) {

                OkHttpClient client = new OkHttpClient();

                FormBody formBody = new FormBody.Builder()
                        .add("package", params[2].toString())
                        .add("token", params[0].toString())
                        .add("password", "")
                        .build();

                Request request = new Request.Builder()
                        .url(MBUtils.song_url)
                        .post(formBody)
                        .build();


                try {
                    Response response = client.newCall(request).execute();

                    if (!response.isSuccessful())
                        throw new IOException("Unexpected code " + response);

                    String res = response.body().string();

                    // The marker lets onPostExecute separate the response body from params[1], the
                    // theme value, which travels with it unchanged.
                    return res + "1111111111" + params[1].toString();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Splits the body from the theme value and dismisses the dialog. It passes "value`entries"
         * to showads, and any exception while building or delivering that falls through to the
         * "Network Error" toast.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("MyAppLog", "result " + result);

            if (result != null) {
                String[] res = result.split("1111111111");
                if (res != null) {
                    progressDialog.dismiss();
                    try {
                        ((ParticalThemeListActivity) mContext).showads(res[1] + "`" + getVideoListCategorywise(res[0]));
                        return;
                    } catch (Exception e) {
                    }

                } else {
                    progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT);
                toast.show();

            } else {
                progressDialog.dismiss();
                Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
