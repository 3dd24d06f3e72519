/*
 * Fetches a category's ringtone posts, marks each one offline or online by whether a matching file
 * already sits in the local category folder, and shows them shuffled in a vertical list. Row taps
 * come back through the adapter callback: one downloads the post with progress shown in its row,
 * another opens a playback dialog with seek bar, play/pause, set-as-ringtone and share. The
 * dialog's player, the seek bar and a Handler-driven runnable are fields, so each new dialog
 * replaces the ones before it. mainCate is resolved in onCreateView before any row can exist, and
 * every save path depends on it.
 */
package com.brabenia.myphotostatus.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.AsyncDownloadFile;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMy3CommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.Utility.Ringtonehelper;
import com.brabenia.myphotostatus.adapter.Ad_RingList;
import com.brabenia.myphotostatus.model.CateModel;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.toolsActivity.RingtonePage;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragRingtoneList extends Fragment {

    /**
     * Category id from the caller, mapped to mainCate through MyConstant.getCateName when the view
     * is created.
     */
    String cateId;
    Context context;
    /**
     * The adapter is built on this same list instance, so clearing and refilling it followed by
     * notifyDataSetChanged is how new results reach the screen.
     */
    ArrayList<Post> posts = new ArrayList<>();
    ApiInterface apiInterface;
    RecyclerView recyclerView;
    Ad_RingList ringAdapter;
    /**
     * Sent as the "package" form field and used as the folder name for both the offline check and
     * the download save path.
     */
    private String mainCate;
    LinearLayout progressLayout;
    private static final String TAG = "AAA";
    /**
     * Most recent download task; the row click checks its isRunning to refuse starting a second
     * download that would overwrite this field.
     */
    private AsyncDownloadFile asyncDownloadFile;
    RingtonePage page;

    /**
     * Dependencies come from the caller, including the context, which is used instead of
     * getActivity for inflation and dialogs; no views exist until onCreateView.
     */
    public FragRingtoneList(Context context, String cateId,
                            ApiInterface apiInterface, RingtonePage page) {
        this.context = context;
        this.cateId = cateId;
        this.apiInterface = apiInterface;
        this.page = page;
    }

    private void init(View view) {
        progressLayout = view.findViewById(R.id.layprogress);
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Setting a listener makes the progress layout clickable, so it consumes taps on itself while
     * it is visible.
     */
    private void click() {
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shared by dialogPlay, the seek listener and progressRunnable; each call to dialogPlay
     * reassigns them.
     */
    SeekBar seekBar;
    private MediaPlayer mediaPlayer;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler myHandler = new Handler();

    /**
     * Builds a playback dialog sized to 90% of the screen, prepares and starts a MediaPlayer on
     * the post's file name, and keeps the seek bar in step through progressRunnable until the
     * dialog is dismissed.
     */
    private void dialogPlay(int pos, Post post) {
        final Dialog dialogmain = new Dialog(context);
        dialogmain.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Window features must be requested before setContentView adds content, which fixes the
        // order of these two calls.
        dialogmain.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmain.setContentView(R.layout.dialog_play);
        dialogmain.setCancelable(true);
        // set dialog dimen
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogmain.getWindow().getAttributes());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For a 1080 x 2340 display this gives a 972 x 2106 dialog window.
        int dialogWindowWidth = (int) (displayMetrics.widthPixels * 0.90f);
        int dialogWindowHeight = (int) (displayMetrics.heightPixels * 0.90f);
        lp.width = dialogWindowWidth;
        lp.height = dialogWindowHeight;
        lp.gravity = Gravity.CENTER;
        dialogmain.getWindow().setAttributes(lp);

        TextView txt_song_name = dialogmain.findViewById(R.id.txt_song_name);
        // The File is used only to take the last path segment of the file name as the displayed
        // title.
        File file = new File(post.getFileName());
        txt_song_name.setText(file.getName());

        final ImageView btnplaytop = dialogmain.findViewById(R.id.btn_play_p);
        seekBar = dialogmain.findViewById(R.id.seek_music);
        final ImageView btnplay = dialogmain.findViewById(R.id.btnplay);
        final ImageView btnsetring = dialogmain.findViewById(R.id.btnsetring);
        final ImageView btnshare = dialogmain.findViewById(R.id.btnshare);
        final ImageView btncancel = dialogmain.findViewById(R.id.btncancel);
        final LinearLayout laymain = dialogmain.findViewById(R.id.laymain);

        HelperResizer.getheightandwidth(context);
        HelperResizer.setSize(btnsetring, 356, 116, true);
        HelperResizer.setSize(btnshare, 80, 80, true);
        HelperResizer.setSize(btncancel, 356, 116, true);
        HelperResizer.setSize(btnplay, 170, 170, true);
        HelperResizer.setSize(btnplaytop, 220, 220, true);
        HelperResizer.setMargins(laymain, 0, 110, 0, 0);

        // Toggles between pause and start and swaps the icon to match; by the time this can be
        // tapped the player below has been prepared.
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btnplay.setImageResource(R.drawable.dia_play_button);
                } else {
                    mediaPlayer.start();
                    btnplay.setImageResource(R.drawable.dia_pause_button);
                }
            }
        });

        new MyUtils(context);
        // Playback is paused first; the ringtone is set and the dialog closed only when
        // checkSystemWritePermission reports true, otherwise the dialog stays open.
        btnsetring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    btnplay.setImageResource(android.R.drawable.ic_media_play);
                }
                if (MyUtils.checkSystemWritePermission(context, 11)) {
                    Ringtonehelper.setRingtone(context, post.getFileName(), Ringtonehelper.RINGTONE_TYPE.RINGTONES);
                    dialogmain.dismiss();
                }

            }
        });

        // Pauses playback before handing the file to the share flow so audio does not keep playing
        // behind it.
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    btnplay.setImageResource(R.drawable.dia_play_button);
                }
                MyUtils.shareMyMp3(context, new File(post.getFileName()));
            }
        });

        // A dialog keeps a single dismiss listener, so this one stays in effect only when
        // preparation fails and the method returns before the later listener replaces it.
        dialogmain.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogmain.dismiss();
            }
        });

        // The seek bar works in percent, 0 to 100, the same scale used by getProgressPercentage
        // and progressToTimer.
        seekBar.setProgress(0);
        seekBar.setMax(100);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Stops the update loop, converts the percent to milliseconds and seeks; for example
            // progress 40 on a 30500 ms track gives 30 s, then 12 s, so seekTo(12000), then the
            // loop restarts 20 ms later.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                myHandler.removeCallbacks(progressRunnable);

                int totalDuration = mediaPlayer.getDuration();
                int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                mediaPlayer.seekTo(currentPosition);

                // update timer progress again
                updateProgressBar();
            }

            // Halting updates while the thumb is dragged keeps the runnable from moving it back
            // under the user's finger.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                myHandler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        // The listeners above are attached before this player exists; they only dereference it
        // once the dialog is shown, after the player is prepared.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(post.getFileName());
            // prepare() is synchronous, so start() below can follow immediately.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnplay.setImageResource(R.drawable.dia_play_button);
                }
            });
            mediaPlayer.start();
            btnplay.setImageResource(R.drawable.dia_pause_button);
            // First tick runs at once; the runnable then reposts itself every 20 ms until its
            // callbacks are removed.
            myHandler.postDelayed(progressRunnable, 0);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            dialogmain.dismiss();
            return;
        }

        // Replaces the earlier dismiss listener; callbacks are removed before release so the
        // runnable cannot query a released player, and any exception from stop or release is
        // swallowed so dismissal always finishes.
        dialogmain.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    if (mediaPlayer != null) {
                        myHandler.removeCallbacks(progressRunnable);
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                } catch (Exception ignored) {
                }
            }
        });

        dialogmain.show();
    }

    /**
     * Reads duration and position, turns them into a percent for the seek bar, and reschedules
     * itself every 20 ms; only removeCallbacks ends the loop.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();
            int progress = getProgressPercentage(currentDuration, totalDuration);
            seekBar.setProgress(progress);

            myHandler.postDelayed(this, 20);
        }
    };

    /**
     * Restarts the loop with a 20 ms delay after a seek.
     */
    public void updateProgressBar() {
        myHandler.postDelayed(progressRunnable, 20);
    }

    /**
     * Both values are cut to whole seconds before dividing, so progress moves in whole-second
     * steps: 15400 of 30500 ms gives 15 / 30, so 50. For a clip under one second both are 0, the
     * division yields NaN, and intValue returns 0.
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

    /**
     * Inverse of getProgressPercentage, also in whole seconds: progress 25 on 61000 ms gives 61 s,
     * then 15.25, truncated to 15, so 15000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        totalDuration = totalDuration / 1000;
        int currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    private Dialog dialogDownload;

    /**
     * Downloads a post behind a non-cancelable dialog that shows the percent, so the user cannot
     * leave until the finish callback dismisses it.
     */
    private void downloadRing(int pos, Post post) {
        dialogDownload = new Dialog(context);
        dialogDownload.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogDownload.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDownload.setCancelable(false);
        dialogDownload.setContentView(R.layout.dialog_download);
        TextView txt = dialogDownload.findViewById(R.id.setcount);
        LinearLayout layout = dialogDownload.findViewById(R.id.laymain);
        MyUtils.setsize(context, layout, 800, 400);
        txt.setText("0%");
        dialogDownload.show();
        String fileName = post.getFileName();
        File ringSavePath = MyConstant.getInstance().getRingSavePath(context, mainCate, fileName);
        // On success the post becomes offline and its file name becomes the local absolute path,
        // so later playback reads the downloaded copy; the adapter refreshes that row.
        asyncDownloadFile = new AsyncDownloadFile(fileName, ringSavePath, new AsyncDownloadFile.OnFinish() {
            @Override
            public void finish(Boolean isFinish, File file) {
                Log.e(TAG, "finish: " + isFinish);
                if (isFinish) {
                    post.setPriority("offline");
                    post.setFileName(file.getAbsolutePath());
                    ringAdapter.updateDownloadComplete(pos, post);
                } else {
                    MyUtils.Toast(context, "fail download");
                }
                dialogDownload.dismiss();
            }

            @Override
            public void onProgressUpdate(int p) {
                Log.d(TAG, "onProgressUpdate: " + p);
                txt.setText(p + "%");
            }
        });
        if (!asyncDownloadFile.isRunning) asyncDownloadFile.execute();
        else MyUtils.Toast(context, "Please Wait");
    }

    /**
     * Same download as downloadRing without a dialog: progress goes into the row through the
     * adapter, and failure only toasts.
     */
    private void downloadRingUpdateProgress(int pos, Post post) {
        String fileName = post.getFileName();
        File ringSavePath = MyConstant.getInstance().getRingSavePath(context, mainCate, fileName);
        asyncDownloadFile = new AsyncDownloadFile(fileName, ringSavePath, new AsyncDownloadFile.OnFinish() {
            @Override
            public void finish(Boolean isFinish, File file) {
                Log.e(TAG, "finish: " + isFinish);
                if (isFinish) {
                    post.setPriority("offline");
                    post.setFileName(file.getAbsolutePath());
                    ringAdapter.updateDownloadComplete(pos, post);
                } else {
                    MyUtils.Toast(context, "fail download");
                }
            }

            @Override
            public void onProgressUpdate(int p) {
                Log.d(TAG, "onProgressUpdate: " + p);
                ringAdapter.updateProgress(pos, p);
            }
        });
        if (!asyncDownloadFile.isRunning) asyncDownloadFile.execute();
        else MyUtils.Toast(context, "Please Wait");
    }

    /**
     * Inflates with the stored context, wires the adapter's row callbacks, then posts the category
     * request whose response fills the list.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_ringlist, container, false);
        init(view);
        click();

        ringAdapter = new Ad_RingList(context, posts, new OnMy3CommonItem() {
            @Override
            public void OnMyClick1(int pos, Object object) {
                Post post = (Post) object;
                // Refuses a second download while the previous task reports running, since a new
                // one would replace the asyncDownloadFile field.
                if (asyncDownloadFile != null && asyncDownloadFile.isRunning)
                    MyUtils.Toast(context, "Please Wait");
                else downloadRingUpdateProgress(pos, post);
            }

            @Override
            public void OnMyClick2(int pos, Object object) {
                Post post = (Post) object;
                dialogPlay(pos, post);
            }

            @Override
            public void OnMyClick3(int pos, Object object) {
            }
        });
        recyclerView.setAdapter(ringAdapter);

        // The progress overlay stays visible until either the response or the failure callback
        // hides it.
        progressLayout.setVisibility(View.VISIBLE);
        // Set here, before any row exists, because downloads started from rows build their save
        // path from it.
        mainCate = MyConstant.getInstance().getCateName(cateId);
        // Multipart form with the package name plus token and password read from static fields of
        // RingtonePage.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package", mainCate)
                .addFormDataPart("token", RingtonePage.token)
                .addFormDataPart("password",RingtonePage.password);
        MultipartBody multipartBody = builder.build();
        Call<CateModel> post = apiInterface.getCategory(multipartBody);
        post.enqueue(new Callback<CateModel>() {
            @Override
            public void onResponse(Call<CateModel> call, Response<CateModel> response) {
                // Clearing first makes a repeated load replace the list rather than append to it.
                posts.clear();
                // Error responses come without a usable body
                if (response.body() == null || response.body().getData() == null) {
                    progressLayout.setVisibility(View.GONE);
                    return;
                }
                List<Post> list = response.body().getData().getPosts();
                MyConstant instance = MyConstant.getInstance();
                File ringCateFolder = instance.getRingCateFolder(context, mainCate);
                // With no local category folder nothing can be offline, so posts are added as the
                // server sent them and their priority is left untouched.
                if (!ringCateFolder.exists()) {
                    posts.addAll(list);
                } else {
                    for (Post post : list) {
                        String fileName = post.getFileName();
                        // Offline posts have their file name replaced with the local file's
                        // absolute path, so play and share use the stored copy.
                        boolean offline = MyConstant.getInstance().checkFileisOffline(fileName, ringCateFolder);
                        if (offline) {
                            File file = MyConstant.getInstance().getFile(fileName, ringCateFolder);
                            post.setPriority("offline");
                            post.setFileName(file.getAbsolutePath());
                        } else {
                            post.setPriority("online");
                        }
                        posts.add(post);
                    }
                }
                // The order is shuffled on each load, so the positions handed to row callbacks
                // refer to the shuffled list.
                Collections.shuffle(posts);
                ringAdapter.notifyDataSetChanged();
                Log.e(TAG, "onResponse: ");
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CateModel> call, Throwable t) {
                // On network failure the overlay is hidden and the list is left as it was.
                Log.e(TAG, "onFailure: ");
                progressLayout.setVisibility(View.GONE);
            }
        });
        return view;
    }
}
