/*
 * Screen that lists lyrical song categories in a horizontal strip and shows a fragment for the
 * chosen category below it. Categories come from the static cache Utils.video when it is filled.
 * Otherwise a Firebase instance ID token is fetched, LoadVideoTask posts it to Utils.song_url, and
 * the JSON reply is parsed, cached and handed to loadCategory. loadCategory shows the first
 * category's fragment at once and swaps fragments in the flCategory container on each tap. A
 * banner ad loads only when Constant.isFromPlayStore is set.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
public class LyricalSongActivity extends AppCompatActivity {
    private ArrayList<ImageView> imageViewArrayList = new ArrayList<>();

    RecyclerView recycler_view;
    LinearLayout llteb;
    FrameLayout adContainerView;
    /**
     * Fragment currently placed in flCategory, updated for the initial category and on every tap.
     */
    LyricalSubCategoryMagicalFragment currentFragment;
    private LyricalSongCategoryAdapter cat_adapter;
    private Context mContext;
    private ImageView img_back;

    private ViewPager viewPager;
    private RelativeLayout relative_header;
    int last_position = 0;
    private ProgressDialog progressDialog;
    /**
     * Sent as the "password" form field of the category request.
     */
    private String pass = "";
    boolean firstTime = true;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public AdView adView1;
    public AdSize adSize;


    /**
     * Entry point: starts the screen only when Utils reports a network connection; otherwise it
     * shows a toast.
     */
    public static void Call(Activity activity) {
        if (Utils.isNetworkAvailable(activity)) {
            activity.startActivity(new Intent(activity, LyricalSongActivity.class));
        } else {
            Toast.makeText(activity, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }
    private void error(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing pixels by density gives the width in dp. For example, 1080 px at density 2.75
        // is 392.7, which the int cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // Notifies the Unity "UserData" object with "ResumeTheme" first; finish() then closes the
        // screen.
        UnityPlayer.UnitySendMessage("UserData", "ResumeTheme", "");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list_magical);
        mContext = LyricalSongActivity.this;
        img_back = findViewById(R.id.img_back);
        relative_header = findViewById(R.id.relative_header);
        recycler_view = findViewById(R.id.recycler_view);
        llteb = findViewById(R.id.llteb);
        resize();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(layoutManager);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Any exception from ad setup or category loading is swallowed here, leaving the screen
        // without content instead of crashing.
        try {
            if (Constant.isFromPlayStore) {
                loadAdaptiveBanner();
            }
            // A cache filled on an earlier visit skips the network round trip entirely.
            if (Utils.video.isEmpty()) {
                initData();
            } else {
                loadCategory(Utils.video);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");

        // When offline, it returns right after the toast, so no token request or upload starts.
        if (!ApplicationHelper.isOnline(mContext)) {
            error("No Internet Connection. Please try again..");
            return;
        }

        // Firebase is initialized before the instance ID is requested. The token from a successful
        // request is the only argument given to LoadVideoTask.
        FirebaseApp.initializeApp(mContext);
        FirebaseInstanceId.getInstance().getInstanceId().
                addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        new LoadVideoTask().execute(newToken);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                error("No Internet Connection. Please try again..");
                progressDialog.dismiss();
            }
        });
    }

    private void loadAdaptiveBanner() {
        // Create an AdView and set the ad unit ID on it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_lyrical_song_selection));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        // The adaptive size is set before loadAd, because an AdView needs its size before loading.
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private class LoadVideoTask extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {
            // Without a usable token the task returns null, which onPostExecute turns into a
            // "Network Error" toast.
            if (objects[0] == null || objects[0].toString().equalsIgnoreCase("")) {
                return null;
            }

            OkHttpClient client = new OkHttpClient();

            FormBody formBody = new FormBody.Builder()
                    .add("package", Utils.musiccategory)
                    .add("token", objects[0].toString())
                    .add("password", pass)
                    .build();

            Request request = new Request.Builder()
                    .url(Utils.song_url)
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // A non-2xx status is raised as IOException and caught below, so every failure
                // reaches onPostExecute as null.
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code " + response);
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                if (response != null) {
                    Log.d("RESPONE_CATEGORY", response);
                    // Runs on the UI thread. Storing the parsed list in the static Utils.video
                    // lets later visits skip the request. An empty parse result leaves the cache
                    // empty, so the next visit fetches again.
                    Utils.video = getVideoList(response);
                    loadCategory(Utils.video);
                } else {
                    error("Network Error");
                }
            } catch (Exception e) {
                error("Network Error");
            }
        }

        /**
         * Expects an object whose "data" holds a "posts" array. Each post's file_name becomes the
         * path, the name from MyConstant.getCateName becomes the title, and the entry is flagged
         * true. On a JSONException it shows a toast and returns the entries read so far, possibly
         * none.
         */
        private ArrayList<BRABENIA_Video> getVideoList(String json) {
            ArrayList<BRABENIA_Video> videos = new ArrayList<>();
            try {
                JSONObject reader = new JSONObject(json);
                JSONObject sys = reader.getJSONObject("data");
                if (sys == null) {
                    error("Network Error");
                } else {
                    videos.clear();

                    JSONArray postsArray = sys.getJSONArray("posts");

                    for (int i = 0; i < postsArray.length(); i++) {
                        JSONObject dataobj = postsArray.getJSONObject(i);

                        String fullString = dataobj.getString("file_name");
                        String substring = MyConstant.getInstance().getCateName(fullString);

                        videos.add(new BRABENIA_Video(substring,
                                dataobj.getString("file_name"),
                                "",
                                true
                        ));
                    }
                }
            } catch (JSONException je) {
                error("Network Error");
            }
            return videos;
        }
    }

    private void setDesign() {

    }

    private void loadCategory(final ArrayList<BRABENIA_Video> videos) {
        // An empty list leaves the strip and the fragment container untouched.
        if (videos.size() > 0) {
            cat_adapter = new LyricalSongCategoryAdapter(mContext, videos, new RVClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        LyricalSubCategoryMagicalFragment currentFragment12 = null;
                        // The fragment is created with the tapped index and that category's title.
                        // It then replaces whatever is in flCategory under the same tag.
                        currentFragment12 = LyricalSubCategoryMagicalFragment.newInstance(position, videos.get(position).getTitle());
                        currentFragment = currentFragment12;
                        FragmentTransaction newTran = getSupportFragmentManager().beginTransaction();
                        newTran.replace(R.id.flCategory, currentFragment12, "NewFragmentTag");
                        newTran.commit();
                        setSelection(position);
                    } catch (Exception e) {
                    }
                }
            });
            recycler_view.setAdapter(cat_adapter);
            // Before any tap, the first category's fragment is shown and highlighted, so the
            // screen has content as soon as categories exist.
            currentFragment = LyricalSubCategoryMagicalFragment.newInstance(0, videos.get(0).getTitle());
            FragmentTransaction newTran = getSupportFragmentManager().beginTransaction();
            newTran.replace(R.id.flCategory, currentFragment, "NewFragmentTag");
            newTran.commit();
            setSelection(0);
        }
    }

    private void setSelection(int position) {
        try {
            // Highlights the item in the adapter and scrolls the strip to it; any failure is
            // ignored.
            cat_adapter.setSelected(position);
            recycler_view.smoothScrollToPosition(position);
            recycler_view.setScrollY(position);
        } catch (Exception e) {
        }
    }

    void resize() {
        HelperResizer.getheightandwidth(mContext);
        // Passes a header height of 150 and a 70 by 70 back button to HelperResizer after it reads
        // the screen size for mContext.
        HelperResizer.setHeight(mContext, relative_header, 150);
        HelperResizer.setSize(img_back, 70, 70, true);
    }

}
