/*
 * Lists songs from a server, previews a picked one in a dialog and passes its file and lyrics to a
 * Unity scene. onViewCreated calls initData, which gets a Firebase instance-id token;
 * LoadVideoTask posts it to Utils.song_url and turns the JSON reply into the list adapter. A row
 * tap runs VideoDownloader, which saves the song to the path in Constant.song, fetches the
 * matching lyrics and opens popupSongConfirmation on the UI thread. That dialog plays the file,
 * drives the seek bar through progressUpdater, and its OK button sends the path with
 * UnitySendMessage and finishes the activity.
 */
package com.brabenia.myphotostatus.audiocategoriesonline;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVClickListener;
import com.brabenia.myphotostatus.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyricalSubCategoryMagicalFragment extends Fragment {

    /**
     * Set from getActivity() in onViewCreated; the dialogs, toasts, tasks and list code here all
     * build on it, so they assume onViewCreated has already run.
     */
    Context context;
    ImageView searchButton;
    private int page;
    private RecyclerView rvSongs;
    /**
     * Rows from the last server reply; replaced whole by onPostExecute and indexed by position in
     * the row click and in popupSongConfirmation.
     */
    private ArrayList<BRABENIA_Video> videos = new ArrayList<>();
    /**
     * Sent as the password form field by LoadVideoTask.
     */
    private String pass = "";
    private EditText search;

    /**
     * Sent as the package form field and used by VideoDownloader to build the lyrics URL; read
     * from the fragment arguments in onCreate.
     */
    private String packageName;
    private TextView tv_error;
    /**
     * progressDialog1 covers the song-list load; waitDialog is built anew on each accepted OK tap.
     */
    private ProgressDialog progressDialog1, waitDialog;
    /**
     * Created per preview dialog and released when that dialog is dismissed; progressUpdater reads
     * it every 20 ms while the dialog is open.
     */
    MediaPlayer mediaPlayer;
    ImageView playPauseButton;
    SeekBar seekBar;
    LyricalAudioOnlineAdapter songAdapter;
    Dialog previewDialog;
    private VideoDownloader videoDownloader;
    /**
     * Time of the last accepted tap, shared by the list rows, the dialog buttons and the OK
     * runnable; a tap within 500 ms of it is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Counts OK taps so only the first one schedules the hand-off; reset by onResume and by the OK
     * runnable when it backs off.
     */
    int clickCount = 0;

    private void error(String msg) {
        tv_error.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the list load. When online it shows the blocking progress dialog, initializes
     * Firebase and asks for an instance-id token; the success handler starts LoadVideoTask, whose
     * onPostExecute closes the dialog, while the failure handler closes it here. Offline, only the
     * error view appears and no request is made.
     */
    private void initData() {
        progressDialog1 = new ProgressDialog(context);
        progressDialog1.setMessage("Please wait...");
        progressDialog1.setCancelable(false);
        if (ApplicationHelper.isOnline(this.context)) {
            tv_error.setVisibility(View.GONE);
            progressDialog1.show();
            FirebaseApp.initializeApp(context);
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {

                            // The token goes to LoadVideoTask, which skips the request when it is
                            // null or empty.
                            new LoadVideoTask()
                                    .execute(instanceIdResult.getToken());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {

                        @Override
                        public void onFailure(@NonNull Exception e) {
                            error("No Internet Connection. Please try again..");
                            progressDialog1.dismiss();
                        }
                    });

        } else {
            tv_error.setVisibility(View.VISIBLE);
            error("No Internet Connection. Please try again..");
        }
    }


    public LyricalSubCategoryMagicalFragment() {
    }

    /**
     * Packs the page and package name into the arguments bundle; onCreate reads them back, so a
     * fragment made with the bare constructor has no arguments to read.
     */
    public static LyricalSubCategoryMagicalFragment newInstance(int page, String packageName) {
        LyricalSubCategoryMagicalFragment fragmentFirst = new LyricalSubCategoryMagicalFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("packageName", packageName);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public static int setSystemUiVisibility() {
        return 5894;
    }

    /**
     * Binds the search box, list and error view and sizes the search widgets through
     * HelperResizer, which needs getheightandwidth called first. Any exception is swallowed, so
     * fields after the failing step stay null.
     */
    private void xml(View view) {
        try       {
            search = view.findViewById(R.id.search);
            rvSongs = view.findViewById(R.id.rv_songs);
            LinearLayoutManager layout = new LinearLayoutManager(context);

            rvSongs.setLayoutManager(layout);
            tv_error = view.findViewById(R.id.tv_error);
            searchButton = view.findViewById(R.id.seardbutton);
            search.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));

            HelperResizer.getheightandwidth(context);
            HelperResizer.setSize(searchButton, 52, 52, true);
            HelperResizer.setHeight(context, search, 100);
        } catch (Exception e)
        {

        }
    }

    /**
     * Stores songPath in Constant.song before downloading, because the preview player and the OK
     * button both read the file from there. Every row downloads to the same temp.mp3 path, so each
     * pick overwrites the previous file. Offline, only a toast appears.
     */
    void downloadSong(String songPath, String url, int position) {
        videoDownloader = new VideoDownloader(position);
        Constant.song = songPath;
        if (ApplicationHelper.isOnline(context)) {
            if (videoDownloader.getStatus() != AsyncTask.Status.RUNNING) {
                videoDownloader.execute(url, songPath);
            }
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Percentage of elapsed playback, computed in whole seconds. For example 45,500 ms of 180,000
     * ms gives 45 / 180 * 100 = 25. At the start of a clip shorter than one second both sides are
     * 0, the double division yields NaN, and intValue turns that into 0.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; getArguments() returns null otherwise and this
        // line throws.
        page = getArguments().getInt("someInt", 0);
        packageName = getArguments().getString("packageName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lyrical_fragment_song, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the preview fires its dismiss listener, which stops and releases the player
        // and halts the seek-bar updates.
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets OK work again after returning to this screen, since clickCount stays above zero
        // after a completed tap.
        clickCount = 0;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before xml and initData, which both build objects from it.
        this.context = getActivity();
        xml(view);
        try
        {
        // Filters the list as the user types; until the first load finishes songAdapter is null
        // and text changes are ignored.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (songAdapter != null)
                    songAdapter.getFilter().filter(s.toString());
            }
        });
        initData();
        } catch (Exception e){}
    }

    /**
     * Builds and shows the preview for the row at position: it plays Constant.song from the start,
     * keeps the seek bar in step, and lets OK pass the file and lyricsText on. Each call makes a
     * new Dialog and MediaPlayer and overwrites the fields, so the dismiss listener releases
     * whichever player the field holds at that time.
     */
    public void popupSongConfirmation(int position, String lyricsText) {

        previewDialog = new Dialog(context);
        // requestFeature must come before setContentView, or the platform throws.
        previewDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        previewDialog.setContentView(R.layout.dialog_sound_preview);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(previewDialog.getWindow().getAttributes());
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The window takes 90% of each screen side; on a 1080 x 2340 display that is 972 x 2106
        // pixels.
        int width_one = (int) (displaymetrics.widthPixels * 0.9f);
        int height_one = (int) (displaymetrics.heightPixels * 0.9f);
        lp.width = width_one;
        lp.height = height_one;
        lp.gravity = Gravity.CENTER;

        previewDialog.getWindow().setAttributes(lp);


        playPauseButton = previewDialog.findViewById(R.id.btn_play_pause);

        seekBar = previewDialog.findViewById(R.id.seek_music);
        LinearLayout llBackground = previewDialog.findViewById(R.id.ll_main);
        TextView txt = previewDialog.findViewById(R.id.txt_song_name);
        LinearLayout linear_bottom = previewDialog.findViewById(R.id.linear_bottom);

        txt.setText(videos.get(position).getTitle());


        ImageView btnOkay = previewDialog.findViewById(R.id.btn_ok);
        ImageView btnCancel = previewDialog.findViewById(R.id.btn_cancel);
        ImageView btnPlay = previewDialog.findViewById(R.id.btn_play_p);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(btnOkay, 356, 116, true);
        HelperResizer.setSize(btnCancel, 356, 116, true);
        HelperResizer.setSize(playPauseButton, 170, 170, true);
        HelperResizer.setSize(btnPlay, 220, 220, true);
        HelperResizer.setMargins(llBackground, 0, 110, 0, 0);

        btnOkay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the first tap after a reset schedules the hand-off; later taps do nothing
                // until clickCount returns to 0.
                clickCount++;
                if (clickCount == 1) {

                    waitDialog = new ProgressDialog(context);
                    waitDialog.setCancelable(false);
                    waitDialog.setMessage("Please Wait");
                    waitDialog.show();

                    final Handler handler = new Handler();
                    // The 100 ms delay lets the wait dialog draw before the activity finishes. The
                    // 500 ms check inside shares mLastClickTime with the other buttons and the
                    // list, so a tap elsewhere just before it can make this run return without
                    // acting; it then closes the wait dialog and lets OK be tapped again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                                waitDialog.dismiss();
                                clickCount = 0;
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            try {

                                // Pausing first keeps the song from sounding while the activity
                                // closes; the dismiss listener then stops and releases it.
                                if (mediaPlayer != null) {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                    }
                                }

                                previewDialog.dismiss();
                                waitDialog.dismiss();

                                Log.d("====song",Constant.song);
                                Log.d("====from",Constant.fromActivity+"");

                                // Constant.fromActivity picks the target: 3 writes to
                                // Constant.downloadvideo and 2 to Constant.download, both sending
                                // FromMusicReplacedMagic; any other value writes Constant.download
                                // and sends FromMusicReplaced with the lyrics attached.
                                if (Constant.fromActivity == 3) {
                                    Constant.downloadvideo.setAudioOffline(Constant.song + "?0?" + -1);
                                    UnityPlayer.UnitySendMessage("UserData", "FromMusicReplacedMagic", "file:///" + Constant.downloadvideo.getAudioOffline());
                                    LyricalSubCategoryMagicalFragment.this.getActivity().finish();
                                } else if (Constant.fromActivity == 2) {
                                    Constant.download.setAudioOffline(Constant.song + "?0?" + -1);
                                    UnityPlayer.UnitySendMessage("UserData", "FromMusicReplacedMagic", "file:///" + Constant.download.getAudioOffline());
                                    LyricalSubCategoryMagicalFragment.this.getActivity().finish();
                                } else {
                                    Constant.download.setAudioOffline(Constant.song + "?0?" + -1);
                                    // Path and lyrics are joined by a backtick, with each newline
                                    // turned into '?', so lyrics "line one\nline two" travel as
                                    // "line one?line two" inside one string.
                                    UnityPlayer.UnitySendMessage("UserData", "FromMusicReplaced", "file:///" + Constant.download.getAudioOffline() + "`" + lyricsText.replace("\n", "?"));
                                    LyricalSubCategoryMagicalFragment.this.getActivity().finish();
                                }
                                // finish() does not stop this method, so the position is still
                                // stored; an exception in an earlier step skips it, because the
                                // catch ignores it.
                                Constant.position = position;

                            } catch (Exception e) {
                            }
                        }
                    }, 100);

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel closes the dialog and stays on the list; the dismiss listener releases
                // the player.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    }
                } catch (Exception e) {
                }
                previewDialog.dismiss();
            }
        });

        mediaPlayer = new MediaPlayer();
        // Starts on the pause image because playback begins as soon as the dialog is built below.
        playPauseButton.setImageResource(R.drawable.dia_pause_button);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Toggles playback; the selected state and image show play while paused and
                    // pause while playing.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playPauseButton.setSelected(true);
                        playPauseButton.setImageResource(R.drawable.dia_play_button);
                    } else {
                        mediaPlayer.start();
                        playPauseButton.setSelected(false);
                        playPauseButton.setImageResource(R.drawable.dia_pause_button);
                    }
                } catch (Exception e) {
                }

            }
        });

        seekBar.setProgress(0);
        seekBar.setMax(100);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops automatic updates while dragging so the thumb is not pulled back to the
                // playing position.
                myHandler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                myHandler.removeCallbacks(progressUpdater);
                // Maps the 0–100 thumb position back to milliseconds, seeks there, then restarts
                // the 20 ms updates.
                int totalDuration = mediaPlayer.getDuration();
                int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                mediaPlayer.seekTo(currentPosition);

                updateProgressBar();
            }
        });


        // Plays the file downloadSong saved at Constant.song; reset() returns the player to the
        // idle state that setDataSource requires, and prepare() loads synchronously on the UI
        // thread. A failure is only logged, leaving the dialog open without playback or progress
        // updates.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.fromFile(new File(Constant.song)));
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playPauseButton.setSelected(true);
                    playPauseButton.setImageResource(R.drawable.dia_pause_button);
                }
            });
            myHandler.postDelayed(progressUpdater, 0);
        } catch (Exception e)

        {
            Log.d("MPPPPPP", "popupSongConfirmation: " + e.toString());

        }

        // Any way of closing the dialog (OK, Cancel, back, onPause) removes the pending updater
        // before the player is stopped and released, so a queued update does not read the released
        // player.
        previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (mediaPlayer != null) {
                        myHandler.removeCallbacks(progressUpdater);
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                } catch (Exception e) {
                }
            }
        });
        previewDialog.show();
    }

    /**
     * Inverse of getProgressPercentage, also in whole seconds: progress 25 of a 180,500 ms track
     * gives 180 s, then 25 / 100 * 180 = 45 s, returned as 45,000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration = currentDuration * 1000;
    }

    /**
     * Posts the token to Utils.song_url on a background thread and builds the list on the UI
     * thread from the JSON reply; a null result stands for an empty token, a non-2xx reply or an
     * I/O error.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... strings) {

            // No token means no request; onPostExecute then shows the error view.
            if (strings[0] == null || strings[0].toString().equalsIgnoreCase(""))
                return null;

            OkHttpClient client = new OkHttpClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("package", LyricalSubCategoryMagicalFragment.this.packageName)
                    .add("token", strings[0].toString())
                    .add("password", LyricalSubCategoryMagicalFragment.this.pass)
                    .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Utils.song_url)
                    .post(formBody)
                    .build();
            try {
                okhttp3.Response response = client.newCall(request).execute();

                // isSuccessful covers codes 200–299; any other code is thrown, caught below, and
                // ends as null.
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                return response.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Reads data.posts, each entry carrying a file_name, into rows whose path is that file
         * name. Malformed JSON or a missing key shows the error view and returns the rows parsed
         * so far, possibly none.
         */
        private ArrayList<BRABENIA_Video> getVideoList(String json) {
            JSONObject main = null;
            ArrayList<BRABENIA_Video> list = new ArrayList<>();
            try {
                main = new JSONObject(json);
                JSONObject data = main.getJSONObject("data");

                if (data == null) {
                    error("Network Error");

                } else {
                    list.clear();
                    JSONArray arr = data.getJSONArray("posts");
                    String fileName;
                    for (int i = 0; i < arr.length(); i++) {
                        fileName = arr.getJSONObject(i).getString("file_name");
                        // The title is the text between the last '/' and the last '.'. For
                        // example, ".../songs/My Tune.mp3" gives "My Tune". A name without a '.'
                        // after the last '/' is kept whole.
                        String title = MyConstant.getInstance().getCateName(fileName);
                        list.add(new BRABENIA_Video(title, fileName, "", true));
                    }
                }
            } catch (JSONException e) {
                error("Network Error");
            }

            return list;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The load dialog closes first, so each outcome below, including an exception,
                // leaves the screen usable.
                progressDialog1.dismiss();

                if (s != null) {
                    Log.d("RESPONE_RESPONE", s);
                    videos = getVideoList(s);
                    tv_error.setVisibility(View.GONE);
                    rvSongs.setVisibility(View.VISIBLE);

                    // A new adapter is built on each load; the row click uses the same 500 ms
                    // debounce as the dialog buttons and downloads the row's path to the shared
                    // temp file.
                    songAdapter = new LyricalAudioOnlineAdapter(context, videos, new RVClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            String songPath = ApplicationHelper.getHideOutputPath2(context) + File.separator + "temp" + ".mp3";

                            downloadSong(songPath, videos.get(position).getPath(), position);
                        }
                    });
                    rvSongs.setAdapter(songAdapter);
                } else {
                    error("Network Error");
                    tv_error.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                error("Network Error");
                tv_error.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Hook for a host search box: applies the given text to the current adapter's filter, doing
     * nothing before the list has loaded.
     */
    public void searchText(Editable s) {
        if (songAdapter != null)
            songAdapter.getFilter().filter(s.toString());

    }

    /**
     * Applies an empty query to the current adapter's filter; does nothing before the list has
     * loaded.
     */
    public void searchTextFroClose() {
        if (songAdapter != null)
            songAdapter.getFilter().filter("");

    }

    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Sets the seek bar from the player's position and reschedules itself every 20 ms until
     * removeCallbacks is called, which happens while the thumb is dragged and when the dialog is
     * dismissed.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            int progress = getProgressPercentage(currentDuration, totalDuration);
            seekBar.setProgress(progress);

            myHandler.postDelayed(this, 20);
        }
    };


    public void updateProgressBar() {
        // Resumes updates 20 ms after a seek.
        myHandler.postDelayed(progressUpdater, 20);
    }


    /**
     * Downloads one song with execute(url, path) behind a blocking dialog, then fetches its lyrics
     * text and opens the preview for list position j. Each row click makes a new instance, since
     * an AsyncTask runs only once.
     */
    class VideoDownloader extends AsyncTask<String, Long, Boolean> {

        /**
         * Set only once the song reply is 200 or 201; onPostExecute treats null or a missing file
         * as a failed download.
         */
        private File mediaFile;
        ProgressDialog dialog;
        int j = 0;
        /**
         * Lyrics URL, set only when the song stream ends normally.
         */
        String maskUrl;

        public VideoDownloader(int i) {
            super();
            j = i;
        }

        /**
         * doInBackground uses its own local client; this one sends the lyrics request from
         * onPostExecute.
         */
        private final OkHttpClient client = new OkHttpClient();

        @Override
        protected Boolean doInBackground(String... url) {

            OkHttpClient client = new OkHttpClient();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url[0])
                    .get()
                    .build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                // Any other status skips the download, leaving mediaFile null so onPostExecute
                // reports an error.
                if (response.code() == 200 || response.code() == 201) {

                    InputStream inputStream = null;
                    try {
                        long count = 0;
                        Headers responseHeaders = response.headers();
                        for (int i = 0; i < responseHeaders.size(); i++) {
                        }
                        inputStream = response.body().byteStream();
                        byte buffer[] = new byte[4096];
                        int readBytes = 0;
                        long totalSize = response.body().contentLength();
                        mediaFile = new File(url[1]);
                        OutputStream outputStream = new FileOutputStream(mediaFile);
                        publishProgress(0L, totalSize);
                        // Copies in 4096-byte chunks until the stream ends or the task is
                        // cancelled, counting the bytes written.
                        do {
                            readBytes = inputStream.read(buffer);
                            if (readBytes == -1) {
                                outputStream.flush();
                                outputStream.close();

                                // the lyrics file sits beside the song under "<package>/lyrics", as .txt
                                if (Constant.themeType == 1)
                                    maskUrl = url[0].replace("" + packageName, packageName + "/lyrics").replace(".mp3", ".txt");
                                else
                                    maskUrl = url[0].replace("" + packageName, packageName + "/lyrics").replace(".mp3", ".txt");

                                return count == totalSize;
                            }
                            outputStream.write(buffer, 0, readBytes);
                            count += readBytes;
                        } while (!isCancelled());

                        return false;
                    } catch (IOException e) {
                        return false;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Holds the lyrics body so the UI-thread runnable can hand it to the popup.
         */
        String lyricsText = "";

        @Override
        protected void onPostExecute(Boolean dataDownloaded) {
            super.onPostExecute(dataDownloaded);
            // A missing file means the song request failed before anything was saved.
            if (mediaFile == null || !mediaFile.exists()) {
                dialog.dismiss();
                Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                return;
            }


            // Any exception while building or enqueuing the lyrics request closes the dialog and
            // shows a toast.
            try {
                Request request = new Request.Builder().url(maskUrl).build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        try {
                            dialog.dismiss();
                            Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                        } catch (Exception exException) {

                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // An unsuccessful lyrics reply closes the dialog and throws, so no preview
                        // opens.
                        if (!response.isSuccessful()) {
                            dialog.dismiss();
                            throw new IOException("Unexpected code " + response);
                        } else {
                            // Constant.lyrics is emptied and refilled with one entry per line of
                            // the reply before the preview opens.
                            Constant.lyrics.clear();
                            Headers responseHeaders = response.headers();
                            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }
                            lyricsText = response.body().string();
                            Constant.lyrics.addAll(Arrays.asList(lyricsText.split("\n")));
                        }
                        dialog.dismiss();

                        mediaFile.getAbsolutePath();

                        // OkHttp runs enqueue callbacks on a background thread. The dialog must be
                        // built on the UI thread, so the popup is posted there; a screen the
                        // user has left gets none.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                popupSongConfirmation(j, lyricsText);
                            }
                        });

                    }
                });


            } catch (Exception e) {
                try {
                    dialog.dismiss();
                } catch (Exception e1) {

                }
                Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Blocks input during the download; each outcome handled in onPostExecute and the
            // lyrics callbacks dismisses it.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Downloading...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

}
