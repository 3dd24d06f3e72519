/*
 * Shows audio categories as a horizontal list, with the content of the chosen category in a
 * fragment inside flCategory. onCreate builds the list straight from the shared Utils.video when
 * it is already filled. Otherwise initData gets a Firebase instance token, and LoadVideoTask posts
 * it with the package and password to Utils.song_url. The task then parses the reply's data.posts
 * into entries, caches them in Utils.video, and hands them to loadCategory. Leaving the screen
 * tells Unity to resume its theme. A successful music result instead passes the chosen song to
 * Unity before closing.
 */
package com.brabenia.myphotostatus.audiocategoriesonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ParticalSongActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; only a RESULT_OK reply that carries it triggers
     * the music handoff.
     */
    private static final int RESULT_FROM_MUSIC = 91;
    /**
     * Category index opened when the list first loads. It starts at 0 and must stay inside the
     * loaded list.
     */
    int last_position = 0;
    LinearLayout llteb;
    RecyclerView recycler_view;
    FrameLayout adContainerView;
    public AdSize adSize;
    public AdView adView1;

    private LyricalSongCategoryAdapter cat_adapter;
    private Context mContext;
    private ImageView img_back;

    private RelativeLayout relative_header;
    private ProgressDialog progressDialog;
    private ViewPager viewPager;
    private ArrayList<ImageView> imageViewArrayList = new ArrayList<>();


    /**
     * Sent as the password field of the category request; it is empty here.
     */
    private String pass = "";

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Fragment most recently placed in flCategory, set by either the initial load or a category
     * click.
     */
    ParticalSubCategoryMagicalFragment currentFragment;

    /**
     * Checks connectivity before starting the screen. When offline, only a short toast is shown
     * and no activity opens.
     */
    public static void Call(Activity front) {
        boolean internet = Utils.isNetworkAvailable(front);
        if (internet) {
            Intent i = new Intent(front, ParticalSongActivity.class);
            front.startActivity(i);
        } else {
            Toast.makeText(front, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to a density-independent width: 1080 px at density 3.0 gives an ad width
        // of 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setDesign() {

    }


    boolean firstTime = true;


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song_list_magical);
        mContext = this;
        img_back = findViewById(R.id.img_back);
        relative_header = findViewById(R.id.relative_header);
        recycler_view = findViewById(R.id.recycler_view);
        llteb = findViewById(R.id.llteb);
        resize();
        // Categories scroll sideways, while the chosen category's content appears in the
        // flCategory container below.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recycler_view.setLayoutManager(manager);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            if (Constant.isFromPlayStore) {
                loadAdaptiveBanner();
            }


            // Utils.video is static storage filled by an earlier download, so a later visit builds
            // the list without a network call.
            if (Utils.video.isEmpty()) {
                initData();
            } else {
                loadCategory(Utils.video);
            }
        } catch (Exception e) {
        }
    }

    private void initData() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        // The dialog is shown only when online. It is dismissed either by the failure listener or
        // in LoadVideoTask.onPostExecute, whichever path runs.
        if (ApplicationHelper.isOnline(mContext)) {
            progressDialog.show();
            FirebaseApp.initializeApp(mContext);
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    // The instance token is sent as the request's token field, so the download
                    // starts only once Firebase returns one.
                    new LoadVideoTask().execute(instanceIdResult.getToken());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    error("No Internet Connection. Please try again..");
                    progressDialog.dismiss();
                }
            });
        } else {
            error("No Internet Connection. Please try again..");
        }
    }

    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_partical_song_selection));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        // The size is set before loadAd, which an AdView requires. The request that is actually
        // loaded comes from ConsentSDK.
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Downloads the category list. doInBackground posts the form and returns the body or null, and
     * then onPostExecute, on the UI thread, parses the result and builds the screen.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                // Null covers a missing or empty token, a non-2xx reply and an IOException, and
                // all of these show the same message.
                if (result != null) {
                    Log.d("RESPONE_CATEGORY", result);
                    // The parsed list is also stored in Utils.video, so later openings reuse it
                    // instead of downloading again.
                    ArrayList<BRABENIA_Video> list = Utils.video = getVideoList(result);
                    loadCategory(list);
                } else {
                    error("Network Error");

                }
            } catch (Exception e) {
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Expects data.posts to be an array of objects with a file_name. Each object becomes an
         * entry whose title comes from MyConstant.getCateName of that name. On a JSONException, a
         * toast is shown and any entries added before it stay in the returned list.
         */
        private ArrayList<BRABENIA_Video> getVideoList(String response) {
            ArrayList<BRABENIA_Video> arrListVideo = new ArrayList<>();
            try {
                JSONObject jResult = new JSONObject(response);
                JSONObject transObj = jResult.getJSONObject("data");
                if (transObj != null) {
                    arrListVideo.clear();
                    JSONArray transArray = transObj.getJSONArray("posts");
                    for (int i = 0; i < transArray.length(); i++) {
                        JSONObject explrObject = transArray.getJSONObject(i);
                        String full_name = explrObject.getString("file_name");
                        String st = MyConstant.getInstance().getCateName(full_name);

                        arrListVideo.add(new BRABENIA_Video(st, full_name, "", true));

                    }
                } else {
                    error("Network Error");
                }
            } catch (JSONException e) {
                error("Network Error");
            }
            return arrListVideo;
        }

        @Override
        protected String doInBackground(Object... params) {
            // A null or empty token skips the request and yields null.
            if (params[0] != null && !params[0].toString().equalsIgnoreCase("")) {
                OkHttpClient client = new OkHttpClient();

                FormBody body = new FormBody.Builder()
                        .add("package", Utils.musiccategory)
                        .add("token", params[0].toString())
                        .add("password", pass)
                        .build();
                Request request = new Request.Builder()
                        .url(Utils.song_url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // isSuccessful is false outside 200–299. The IOException thrown here lands in
                    // the catch below, so the method returns null.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    return response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    private void error(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();

    }

    /**
     * An empty list shows nothing and opens no fragment. Otherwise the fragment for last_position
     * is opened at once, so last_position must be a valid index.
     */
    private void loadCategory(ArrayList<BRABENIA_Video> videos) {
        if (videos.size() > 0) {
            cat_adapter = new LyricalSongCategoryAdapter(mContext, videos, new RVClickListener() {
                @Override
                public void onItemClick(int pos) {
                    //select sub category
                    try {
                        // A click builds a new fragment for that index and title and swaps it into
                        // flCategory, replacing whichever category was shown.
                        ParticalSubCategoryMagicalFragment first = ParticalSubCategoryMagicalFragment.newInstance(pos, videos.get(pos).getTitle());
                        currentFragment = first;
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.flCategory, first, "NewFragmentTag");
                        transaction.commit();

                        // The highlight and scroll follow the swap, so the selected row matches
                        // the shown fragment.
                        setSelection(pos);
                    } catch (Exception e) {

                    }
                }
            });
            recycler_view.setAdapter(cat_adapter);
            // Runs the same steps as a click, once, for last_position.
            ParticalSubCategoryMagicalFragment first = ParticalSubCategoryMagicalFragment.newInstance(last_position, videos.get(last_position).getTitle());
            currentFragment = first;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.flCategory, first, "NewFragmentTag");
            transaction.commit();
            setSelection(last_position);
        }

    }

    /**
     * Marks the row as selected in the adapter and scrolls it into view. Exceptions are caught
     * here, so a failed highlight leaves the fragment swap in place.
     */
    private void setSelection(int id) {
        try {
            cat_adapter.setSelected(id);
            recycler_view.smoothScrollToPosition(id);
            recycler_view.setScrollY(id);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to RESULT_FROM_MUSIC is handled. The path in Constant.song is
        // recorded as offline audio, passed to the Unity object UserDataMbit as a file URI, and
        // then the screen closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FROM_MUSIC) {
                Constant.download.setAudioOffline(Constant.song);
                UnityPlayer.UnitySendMessage("UserDataMbit", "FromMusicReplacedMagic", "file:///" + Constant.song);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tells Unity to resume its theme and then finishes without calling super, so back always
        // closes this screen.
        UnityPlayer.UnitySendMessage("UserDataMbit", "ResumeTheme", "");
        finish();
    }

    void resize() {
        // Reads the screen size first, then sets the header height to 150 and the back icon to 70
        // by 70 through HelperResizer.
        HelperResizer.getheightandwidth(mContext);
        HelperResizer.setHeight(mContext, relative_header, 150);
        HelperResizer.setSize(img_back, 70, 70, true);
    }
}
