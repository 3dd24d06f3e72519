/*
 * Loads a list of posts from a remote API and shows them, in random order, in a two-column grid.
 * The constructor stores the package name and the ApiInterface. onCreateView builds the grid with
 * an empty adapter, sends a multipart form request and shows a progress layout. The Retrofit
 * callback then fills the shared posts list and refreshes the adapter, or only hides the progress
 * layout on failure. The request reads its token and password from static fields of VideoRingCate
 * and RingtonePage, so those must be set before this fragment's view is created.
 */
package com.brabenia.myphotostatus.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.adapter.Ad_VideoRing;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.model.RingCateModel;
import com.brabenia.myphotostatus.toolsActivity.RingtonePage;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.utils.RVGridSpacing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListFragment extends Fragment {
    private static final String TAG = "AAA";
    RecyclerView recyclerView;
    LinearLayout mainLayout;
    LinearLayout progressLayout;
    Ad_VideoRing adapter;

    /**
     * The adapter is built on this list before any data arrives. onResponse refills the same list
     * in place rather than replacing it, then calls notifyDataSetChanged.
     */
    ArrayList<Post> posts = new ArrayList<>();

    String packageName;
    ApiInterface apiInterface;
    Context context;

    private Dialog dialogDownload;

    /**
     * Delegates to the three-argument constructor with false.
     */
    public VideoListFragment(String packageName, ApiInterface apiInterface) {
        this(packageName, apiInterface, false);
    }

    /**
     * Only packageName and apiInterface are stored. apiInterface must be non-null, because
     * onCreateView calls it directly.
     */
    public VideoListFragment(String packageName, ApiInterface apiInterface, Boolean isshowAd) {
        this.packageName = packageName;
        this.apiInterface = apiInterface;
    }

    private void init(View view) {
        mainLayout = view.findViewById(R.id.laymain);
        progressLayout = view.findViewById(R.id.layprogress);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Uses context, so onCreateView must assign context before calling init.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // The values 488 and 2 go to MyUtils.getgridEqualSpace as they stand. The result is the
        // spacing for a two-column RVGridSpacing decoration whose third argument is true.
        int space = MyUtils.getgridEqualSpace(context, 488, 2);
        recyclerView.addItemDecoration(new RVGridSpacing(2, space, true));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.frag_videolist, container, false);

        init(view);

        // Starts with the empty posts list, so the grid stays blank until the callback adds items.
        adapter = new Ad_VideoRing(context, posts);
        recyclerView.setAdapter(adapter);

        Log.e(TAG, "onCreateView: " + packageName);
        MultipartBody requestBody;
        // The token and password are read from the static fields at this moment, so values set
        // later are not sent with this request.
        requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package", packageName)
                .addFormDataPart("token", VideoRingCate.token)
                .addFormDataPart("password", RingtonePage.password)
                .build();
        // Stays visible until one of the two callbacks hides it.
        progressLayout.setVisibility(View.VISIBLE);
        // enqueue sends the request off the main thread. Retrofit on Android delivers the
        // callbacks on the main thread, which lets them change views and the adapter directly.
        apiInterface.getRingCategory(requestBody).enqueue(new Callback<RingCateModel>() {
            @Override
            public void onResponse(Call<RingCateModel> call, Response<RingCateModel> response) {
                // Clearing before the body check means a later refill never piles new posts on top
                // of earlier ones.
                posts.clear();
                // Error responses come without a usable body
                if (response.body() == null || response.body().getData() == null) {
                    progressLayout.setVisibility(View.GONE);
                    return;
                }
                List<Post> ringCateList = response.body().getData().getPosts();
                posts.addAll(ringCateList);
                // The server's order is not kept: each load shuffles the posts, so [A, B, C] may
                // show as [C, A, B].
                Collections.shuffle(posts);
                adapter.notifyDataSetChanged();
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RingCateModel> call, Throwable t) {
                // On a network or conversion failure the list is left as it was, and only the
                // progress layout is hidden.
                progressLayout.setVisibility(View.GONE);
            }
        });
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
