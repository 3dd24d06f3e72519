/*
 * Shows a two-column grid of themes fetched from a server and lets a caller filter it. Once the
 * view exists, onViewCreated finds the views and calls initData, which checks connectivity, shows
 * a blocking dialog and asks Firebase for the instance id token. On success the token goes to
 * LoadVideoTask, which posts it with the package name and parses the JSON reply into BRABENIAData
 * items. onPostExecute shuffles those items, builds the adapter and attaches it. Until then,
 * search has nothing to act on. Failure paths show tv_error and dismiss the dialog where it was
 * shown.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.RVGridSpacing;
import com.brabenia.myphotostatus.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLyricalThemesFragment extends Fragment {
    /**
     * This is set in onViewCreated from getActivity() and serves as the Context for the dialog,
     * the connectivity check and the layout manager.
     */
    Context activity;
    private RecyclerView rvSongs;
    NewLyricalThemesAdapter adapter;
    /**
     * Holds the parsed items in shuffled order after a load succeeds, and stays null until then.
     */
    private ArrayList<Object> videos;
    private ProgressDialog progressDialog;
    private TextView tv_error;
    /**
     * Read from the fragment arguments in onCreate and sent as the "package" form field.
     */
    private String packageName;


    /**
     * Makes tv_error visible. The view keeps whatever text it already has, whatever message is
     * passed in.
     */
    private void error(String error) {
        tv_error.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The dialog is created on every call but shown only when the device is online. Because it
        // is not cancelable, the user stays on the loading state until a callback dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (ApplicationHelper.isOnline(activity)) {
            tv_error.setVisibility(View.GONE);
            progressDialog.show();

            // Firebase must be initialised before FirebaseInstanceId.getInstance() is used.
            FirebaseApp.initializeApp(activity);
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String token = instanceIdResult.getToken();
                            // The token is the only task argument, and the task reads it as
                            // objects[0].
                            new LoadVideoTask().execute(token);

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed token request reuses the offline message and closes the dialog
                    // opened above.
                    NewLyricalThemesFragment.this.error("No Internet Connection. Please try again..");
                    progressDialog.dismiss();
                }
            });


        } else {
            tv_error.setVisibility(View.VISIBLE);
            NewLyricalThemesFragment.this.error("No Internet Connection. Please try again..");
        }
    }

    /**
     * Both values go into the argument bundle so they survive fragment re-creation. Only
     * packageName is read back in this class.
     */
    public static NewLyricalThemesFragment newInstance(int someInt, String packageName) {
        NewLyricalThemesFragment fragment = new NewLyricalThemesFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("packageName", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    private void xml(View view) {
        rvSongs = view.findViewById(R.id.rv_songs);
        // The grid has two columns, and RVGridSpacing is given the same span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        rvSongs.setLayoutManager(gridLayoutManager);
        rvSongs.addItemDecoration(new RVGridSpacing(2, 0, true));
        tv_error = view.findViewById(R.id.tv_error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built with arguments, as newInstance does.
        // Without them getArguments() returns null and this line throws.
        packageName = getArguments().getString("packageName");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate layout file
        return inflater.inflate(R.layout.brabenia_fragment_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // activity must be set before xml and initData run, because both use it as their Context.
        activity = getActivity();
        xml(view);
        initData();
    }

    /**
     * Passes the query to the adapter's filter. A call made before the first successful load is
     * dropped because adapter is still null.
     */
    public void search(String s) {

        if (adapter != null){
            adapter.getFilter().filter(s);
        }

    }

    /**
     * Runs the request off the main thread and returns the raw response body, or null on any
     * failure, to onPostExecute on the main thread.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... objects) {
            // A null or empty token skips the request entirely, and the task yields null.
            if (objects[0] != null && !objects[0].toString().equalsIgnoreCase("")) {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("package", packageName)
                        .add("token", objects[0].toString())
                        .add("password", "").build();

                Request request = new Request.Builder()
                        .url(Utils.magic_url)
                        .post(formBody)
                        .build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    // A response that is not successful is closed and turned into an IOException.
                    // That sends it down the same catch path as connection errors, so it ends in a
                    // null result.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    } else {
                        return response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result means no usable response arrived. A non-null body that fails to parse
            // still comes through here and gives a short or empty grid.
            if (s != null) {
                progressDialog.dismiss();

                Log.d("RESPONE_RESPONE 1", s);
                videos = getVideoList(s);
                tv_error.setVisibility(View.GONE);
                rvSongs.setVisibility(View.VISIBLE);

                // The shuffle happens before the adapter is built, so each successful load shows
                // the themes in a new random order.
                Collections.shuffle(videos);
                adapter = new NewLyricalThemesAdapter(getActivity(), videos);
                rvSongs.setAdapter(adapter);
            } else {
                progressDialog.dismiss();
                error("Network Error");
                tv_error.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Expects a top-level object whose "data" holds a "posts" array, where each post has
         * "file_name" and "filesize". A missing key throws JSONException, and the catch then
         * returns only the items added before the failing post.
         */
        private ArrayList<Object> getVideoList(String responce) {
            ArrayList<Object> datas = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(responce).getJSONObject("data");
                if (jsonObject != null) {

                    datas.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("posts");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject finalObject = jsonArray.getJSONObject(i);
                        String title = finalObject.getString("file_name");

                        String size = finalObject.getString("filesize");
                        Log.i("TAG", "Position " + i + " getVideoList: " + size);
                        // Keeps only the text between the last '/' and the last '.', for example
                        // "a/b/my_song.mp4" gives "my_song". A name with no '.' is kept whole.
                        title = MyConstant.getInstance().getCateName(title);
                        // Continuing the example above, "my_song" becomes "my song" and is then
                        // passed to Utils.capitalizeString.
                        title = title.replace("_", " ");
                        title = Utils.capitalizeString(title);
                        // The raw file_name is kept as the path while only the title is cleaned
                        // up, and every item is marked online.
                        BRABENIAData video = new BRABENIAData(title, finalObject.getString("file_name"), size, true);
                        datas.add(video);
                    }
                    return datas;
                } else {
                    error("Network Error");
                    return datas;
                }
            } catch (JSONException e) {
                error("Network Error");
                return datas;
            }

        }
    }

}
