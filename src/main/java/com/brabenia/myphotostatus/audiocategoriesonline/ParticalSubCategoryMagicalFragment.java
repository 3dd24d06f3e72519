/*
 * Lists the songs of one category from the song server, filters them by title, and on a tap
 * downloads the chosen song and opens a preview that can pass its file to Unity. When the device
 * is online, onViewCreated starts LoadSongsTask, and its reply goes to showSongs, which builds
 * videos and the adapter. A tap runs SongDownloadTask, which writes the song to one fixed temp
 * file, stores that path in Constant.song and then calls popupSongConfirmation, which plays
 * Constant.song. Both tasks check isAdded before touching views or context, since they can finish
 * after the fragment is detached.
 */
package com.brabenia.myphotostatus.audiocategoriesonline;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.brabenia.myphotostatus.utils.RVClickListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The songs of one category for a particle theme: the list from the song server, search by
 * title, a tap downloads the song and previews it, and OK hands it to Unity.
 */
public class ParticalSubCategoryMagicalFragment extends Fragment {
    /**
     * Taken from getActivity in onViewCreated, so it is null before the view exists; every dialog,
     * toast and adapter here uses it.
     */
    private Context context;
    private String packageName;
    private RecyclerView rvSongs;
    private TextView tvError;
    /**
     * Null until showSongs succeeds; the search watcher checks it, so typing before the list loads
     * does nothing.
     */
    private ParticalAudioOnlineAdapter songAdapter;
    /**
     * The full unfiltered list; showSongs replaces it, and taps and the preview title index into
     * it by position.
     */
    private ArrayList<BRABENIA_Video> videos = new ArrayList<>();
    /**
     * One player per preview dialog, created in popupSongConfirmation and released when that
     * dialog is dismissed.
     */
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Arguments are read back in onCreate, so the fragment must be built here; packageName is sent
     * with the song request.
     */
    public static ParticalSubCategoryMagicalFragment newInstance(int page, String packageName) {
        ParticalSubCategoryMagicalFragment fragment = new ParticalSubCategoryMagicalFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("packageName", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the fragment was made without newInstance, and this line then
        // throws.
        packageName = getArguments().getString("packageName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lyrical_fragment_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        rvSongs = view.findViewById(R.id.rv_songs);
        rvSongs.setLayoutManager(new LinearLayoutManager(context));
        tvError = view.findViewById(R.id.tv_error);
        EditText search = view.findViewById(R.id.search);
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
        // When offline, the error view stays visible and no request is made, so the list stays
        // empty until the view is created again.
        if (!ApplicationHelper.isOnline(context)) {
            tvError.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Internet not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Firebase is initialised before the token is read, because the token goes into the song
        // request.
        FirebaseApp.initializeApp(context);
        new LoadSongsTask().execute(FirebaseInstanceId.getInstance().getToken());
    }

    private void showSongs(String json) {
        videos = new ArrayList<>();
        try {
            // Any parse failure, including a missing data or posts key, lands in the catch and
            // shows the error; videos has already been emptied by then.
            JSONArray posts = new JSONObject(json).getJSONObject("data").getJSONArray("posts");
            for (int i = 0; i < posts.length(); i++) {
                String fileName = posts.getJSONObject(i).getString("file_name");
                // Keeps the text between the last '/' and the last '.', so "songs/my_song.mp3"
                // gives "my_song"; a name with no '.' gives an end index of -1, substring throws,
                // and the whole list is dropped.
                String title = fileName.substring(fileName.lastIndexOf('/') + 1, fileName.lastIndexOf('.'));
                videos.add(new BRABENIA_Video(title, fileName, "", true));
            }
        } catch (Exception e) {
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        tvError.setVisibility(View.GONE);
        songAdapter = new ParticalAudioOnlineAdapter(context, videos, new RVClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every download goes to the same temp.mp3 path, so each tap overwrites the
                // previous song file.
                String songPath = ApplicationHelper.getHideOutputPath2(context) + File.separator + "temp" + ".mp3";
                // getPath of the tapped entry is used as the download URL, and the local temp path
                // is the second argument.
                new SongDownloadTask(position).execute(videos.get(position).getPath(), songPath);
            }
        });
        rvSongs.setAdapter(songAdapter);
    }

    /** The preview dialog: plays the song, OK hands it to Unity, Cancel closes it. */
    void popupSongConfirmation(int position) {
        final Dialog previewDialog = new Dialog(context);
        // requestFeature must come before setContentView; Android throws if it is called after the
        // content is set.
        previewDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        previewDialog.setContentView(R.layout.dialog_sound_preview);
        ((TextView) previewDialog.findViewById(R.id.txt_song_name)).setText(videos.get(position).getTitle());
        final ImageView playPause = previewDialog.findViewById(R.id.btn_play_pause);
        mediaPlayer = new MediaPlayer();
        try {
            // Plays the file SongDownloadTask has just written; a failure here is only logged, and
            // the dialog still opens.
            mediaPlayer.setDataSource(Constant.song);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playPause.setImageResource(R.drawable.dia_pause_button);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPause.setImageResource(R.drawable.dia_play_button);
                } else {
                    mediaPlayer.start();
                    playPause.setImageResource(R.drawable.dia_pause_button);
                }
            }
        });
        previewDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewDialog.dismiss();
                UnityPlayer.UnitySendMessage("UserDataMbit", "FromMusicReplacedMagic", "file:///" + Constant.song);
                getActivity().finish();
            }
        });
        previewDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewDialog.dismiss();
            }
        });
        // Every way of closing the dialog releases the player; the lambda reads the field when the
        // dismiss happens.
        previewDialog.setOnDismissListener(dialog -> mediaPlayer.release());
        previewDialog.show();
    }

    private class LoadSongsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... token) {
            FormBody body = new FormBody.Builder()
                    .add("package", packageName)
                    .add("token", token[0])
                    .add("password", "")
                    .build();
            // try-with-resources closes the response; a non-2xx reply and any exception both give
            // null, which onPostExecute shows as a network error.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(MBUtils.song_url).post(body).build()).execute()) {
                return response.isSuccessful() ? response.body().string() : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The task can finish after the fragment is detached; views and context are then left
            // alone.
            if (!isAdded()) {
                return;
            }
            if (result == null) {
                tvError.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else {
                showSongs(result);
            }
        }
    }

    private class SongDownloadTask extends AsyncTask<String, Void, Boolean> {
        private final int position;
        private ProgressDialog dialog;

        SongDownloadTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so back does not close it; it stays up until onPostExecute dismisses
            // it.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Downloading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urlAndPath) {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urlAndPath[0]).get().build()).execute()) {
                if (!response.isSuccessful()) {
                    return false;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(urlAndPath[1])) {
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Constant.song is set only after the whole file is written, so a failed download
                // leaves the previous value in place.
                Constant.song = urlAndPath[1];
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // The dialog is dismissed before the isAdded check, so it closes even when the
            // fragment is gone.
            dialog.dismiss();
            if (!isAdded()) {
                return;
            }
            if (done) {
                popupSongConfirmation(position);
            } else {
                Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
