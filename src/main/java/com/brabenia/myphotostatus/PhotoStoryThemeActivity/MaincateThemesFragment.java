/*
 * Shows a two-column grid of theme posts fetched from the server for one category key, which
 * arrives as the "packageName" argument. newInstance puts the key into the fragment arguments and
 * onCreate reads it back. onViewCreated binds the views through xml() and then calls initData(),
 * which posts a multipart form and fills the grid inside the Retrofit callback. xml() has to run
 * before initData(), because both the offline branch and the callbacks use the grid, the error
 * label and the progress layout. search() passes a filter key to the adapter, which exists only
 * once a response has arrived.
 */
package com.brabenia.myphotostatus.PhotoStoryThemeActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.Api.ApiClient;
import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.model.RingCateModel;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.RVGridSpacing;
import com.brabenia.myphotostatus.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaincateThemesFragment extends Fragment {
    Context context;
    private ApiInterface apiinterface;
    private String packageName;
    MainCateThemesAdapter adapter;
    /**
     * Backing list for the adapter; it is cleared and refilled on every response, so it only ever
     * holds the latest result.
     */
    ArrayList<Post> posts = new ArrayList<>();
    private RecyclerView rvSongs;
    private TextView tv_error;
    LinearLayout progressLayout;
    private ApiClient apiClient;

    /**
     * Only makes the error label visible.
     */
    private void error(String message) {
        tv_error.setVisibility(View.VISIBLE);
    }

    private void initData() {
        apiClient = new ApiClient();
        // The static base URL is set before getClient() so the created interface targets
        // Utils.basehttplink.
        ApiClient.setBaseUrl(Utils.basehttplink);
        apiinterface = ApiClient.getClient().create(ApiInterface.class);
        // Connectivity is checked first; when offline, no request is made and the error label is
        // shown instead of the progress layout.
        if (ApplicationHelper.isOnline(context)) {
            tv_error.setVisibility(View.GONE);
            // The form carries the category key, the static token held by
            // MainCateThemeListActivity and an empty password field.
            MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("package", packageName)
                    .addFormDataPart("token", MainCateThemeListActivity.token)
                    .addFormDataPart("password", "")
                    .build();
            // The progress layout stays visible until one of the two callbacks hides it.
            progressLayout.setVisibility(View.VISIBLE);
            apiinterface.getRingCategory(multipartBody).enqueue(new Callback<RingCateModel>() {
                @Override
                public void onFailure(Call<RingCateModel> call, Throwable t) {
                    // A network failure only hides the progress; the error label is not shown and
                    // the grid keeps whatever it already displayed.
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<RingCateModel> call, Response<RingCateModel> response) {
                    // The list is cleared before the body check, so a response without data still
                    // empties the backing list.
                    posts.clear();
                    // Error responses come without a usable body
                    if (response.body() == null || response.body().getData() == null) {
                        progressLayout.setVisibility(View.GONE);
                        return;
                    }
                    List<Post> postList = response.body().getData().getPosts();
                    posts.addAll(postList);
                    // Every category except the trending key is shuffled, so their order changes
                    // on each load, while trending keeps the server order.
                    if(!packageName.equalsIgnoreCase("BRABENIA_Enc_Story_Trending"))
                        Collections.shuffle(posts);
                    tv_error.setVisibility(View.GONE);
                    rvSongs.setVisibility(View.VISIBLE);
                    // A new adapter replaces the previous one on each response, so search() always
                    // filters the latest list.
                    adapter = new MainCateThemesAdapter(getActivity(), posts);
                    rvSongs.setAdapter(adapter);
                    progressLayout.setVisibility(View.GONE);
                }
            });
        } else {
            tv_error.setVisibility(View.VISIBLE);
            error("No Internet Connection. Please try again..");
        }
    }

    public static MaincateThemesFragment newInstance(int someInt, String packageName) {
        MaincateThemesFragment myFragment = new MaincateThemesFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("packageName", packageName);
        myFragment.setArguments(args);
        return myFragment;
    }

    private void xml(View view) {
        this.rvSongs = view.findViewById(R.id.rv_songs);
        // Two columns, with a spacing decoration built for the same span count of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.rvSongs.setLayoutManager(gridLayoutManager);
        this.rvSongs.addItemDecoration(new RVGridSpacing(2, 0, true));
        this.tv_error = view.findViewById(R.id.tv_error);
        this.progressLayout = view.findViewById(R.id.layprogress);

    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be non-null, so the fragment must be created through
        // newInstance(); a plain constructor call makes this line throw.
        packageName = getArguments().getString("packageName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.brabenia_fragment_theme, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is kept as the context for the grid layout manager in xml() and for the
        // connectivity check in initData().
        context = getActivity();
        xml(view);
        initData();
    }

    /**
     * Before the first response the adapter is null and the key is simply dropped.
     */
    public void search(String key) {
        if (adapter != null)
            adapter.getFilter().filter(key);
    }
}
