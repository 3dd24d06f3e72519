/*
 * Loads one category's posts with a multipart form request and shows them in a two-column grid.
 * The posts list is built once and handed to Ad_VideoRing in onCreateView. The request callback
 * then clears and refills that same list and notifies the adapter. The token and password fields
 * are read at request time from static fields of VideoRingCate and RingtonePage. The progress
 * layout is shown before the request and hidden on every callback path.
 */
package com.brabenia.myphotostatus.PhotoStoryThemeActivity;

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

import com.brabenia.myphotostatus.Api.ApiClient;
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

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainCateListFragment extends Fragment {

    private static final String TAG = "AAA";
    RecyclerView recyclerView;
    /**
     * The request callback refills this instance in place rather than replacing it, so the list
     * object given to the adapter in onCreateView stays the one that is updated.
     */
    ArrayList<Post> posts = new ArrayList<>();
    Ad_VideoRing adapter;
    ApiInterface apiInterface;
    Context context;
    LinearLayout mainLayout, progressLayout;
    String category;

    public MainCateListFragment(String category, ApiInterface apiInterface) {
        this(category, apiInterface, Boolean.FALSE);
    }

    /**
     * The category is kept in the field for immediate use and also copied into the arguments
     * bundle. The no-argument re-creation path reads it back from there.
     */
    public MainCateListFragment(String category, ApiInterface apiInterface, Boolean flag) {
        this.category = category;
        this.apiInterface = apiInterface;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    /** Used when the fragment manager re-creates the fragment; the category comes back from its arguments. */
    public MainCateListFragment() {
    }

    /**
     * Must run after the layout is inflated and after context is assigned, because it looks up
     * views in the given view and builds the grid manager and spacing from context.
     */
    private void init(View view) {
        mainLayout = view.findViewById(R.id.laymain);
        progressLayout = view.findViewById(R.id.layprogress);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        int getgridEqualSpace = MyUtils.getgridEqualSpace(context, 488, 2);
        recyclerView.addItemDecoration(new RVGridSpacing(2, getgridEqualSpace, true));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // A null apiInterface means the fragment came through the no-argument constructor. In that
        // case the category is restored from the arguments and a fresh interface is built from
        // ApiClient.
        if (apiInterface == null) {
            category = getArguments().getString("category");
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
        }
        View view = inflater.inflate(R.layout.frag_videolist, container, false);
        init(view);

        adapter = new Ad_VideoRing(context, posts);
        recyclerView.setAdapter(adapter);

        Log.e(TAG, "onCreateView: " + category);

        // VideoRingCate.token and RingtonePage.password are static fields read at this moment, so
        // whatever values they hold when the view is created are the ones sent.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("package", category)
                .addFormDataPart("token", VideoRingCate.token)
                .addFormDataPart("password", RingtonePage.password)
                .build();

        progressLayout.setVisibility(View.VISIBLE);
        apiInterface.getRingCategory(requestBody).enqueue(new Callback<RingCateModel>() {
            @Override
            public void onResponse(Call<RingCateModel> call, Response<RingCateModel> response) {
                // The list is cleared before the body check, so a repeated load never appends to
                // earlier results.
                posts.clear();
                // Error responses come without a usable body
                if (response.body() == null || response.body().getData() == null) {
                    progressLayout.setVisibility(View.GONE);
                    return;
                }
                for (Post p : response.body().getData().getPosts()) {
                    p.getFileName();
                    p.setPriority("online");
                    posts.add(p);
                }
                // Only the category equal to "BRABENIA_Enc_Story_Trending", ignoring case, keeps
                // the server's order. Every other category is shuffled, so its grid order can
                // differ on each load.
                if (!category.equalsIgnoreCase("BRABENIA_Enc_Story_Trending")) {
                    Collections.shuffle(posts);
                }
                adapter.notifyDataSetChanged();
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RingCateModel> call, Throwable t) {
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
