/*
 * Shows the themes of one category in a two-column grid. The owning pager passes the category name
 * as packageName in the arguments. Once the view is created, the fragment obtains a Firebase
 * instance ID token, and LoadVideoTask posts it with that name to MBUtils.song_url and fills the
 * grid with the parsed items in random order. tv_error is the only failure indicator, since error
 * ignores its message and just shows it. search filters the grid once an adapter exists.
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
import com.brabenia.myphotostatus.model.MBOtherData;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.brabenia.myphotostatus.utils.RVGridSpacing;
import com.brabenia.myphotostatus.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticalThemesFragment extends Fragment {

	private RecyclerView rvSongs;
	private TextView tv_error;
	private String packageName;
	ParticalThemesAdapter adapter;
	private ArrayList<MBOtherData> videos;
	private ProgressDialog progressDialog;
	Context context;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mb_fragment_themes, container, false);
	}
	/**
	 * someInt is stored in the arguments, but only packageName is read back, in onCreate.
	 */
	public static ParticalThemesFragment newInstance(int someInt, String Package ) {
		ParticalThemesFragment partialmyFragment = new ParticalThemesFragment();

		Bundle args = new Bundle();
		args.putInt("someInt", someInt);
		args.putString("packageName",Package);
		partialmyFragment.setArguments(args);

		return partialmyFragment;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		xml(view);
		initData();

	}

	/**
	 * Each fragment instance loads its own list, so every category page that gets a view makes a
	 * separate token request and POST.
	 */
	private void initData() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		if (ApplicationHelper.isOnline(context)) {
			tv_error.setVisibility(View.GONE);
			progressDialog.show();
			FirebaseApp.initializeApp(context);
			FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
				@Override
				public void onSuccess(InstanceIdResult instanceIdResult) {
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
			tv_error.setVisibility(View.VISIBLE);
			error("No Internet Connection. Please try again..");
		}
	}
	private void xml(@NonNull View view) {
		rvSongs = view.findViewById(R.id.rv_songs);
		// Two columns; RVGridSpacing is given the same span of 2, zero spacing and edge spacing
		// enabled.
		GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
		rvSongs.setLayoutManager(mLayoutManager);
		rvSongs.addItemDecoration(new RVGridSpacing(2, 0, true));
		tv_error = view.findViewById(R.id.tv_error);
	}
	private void error(String message) {
		tv_error.setVisibility(View.VISIBLE);
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate, before onViewCreated starts the load, so the request carries this
		// page's category.
		packageName=getArguments().getString("packageName");
	}

	private class LoadVideoTask extends AsyncTask<Object, Void, String> {

		/**
		 * Display names come from getCateName with underscores turned into spaces, then
		 * capitalised by Utils; for example, a name part rose_red becomes rose red before
		 * capitalising. The raw file_name is kept as the path and filesize as the size text. A
		 * JSONException stops parsing and returns the items read so far.
		 */
		private ArrayList<MBOtherData> getVideoList(String result) {
			ArrayList<MBOtherData> videos = new ArrayList<>();
			try {
				JSONObject objects = new JSONObject(result).getJSONObject("data");
				if (objects != null) {
					videos.clear();
					JSONArray jsonArray = objects.getJSONArray("posts");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String file_name = object.getString("file_name");
						String sizein_mb = object.getString("filesize");
						file_name=Utils.capitalizeString(MyConstant.getInstance().getCateName(file_name).replace("_"," "));
						MBOtherData mbitDataInfo = new MBOtherData(packageName, file_name, object.getString("file_name"), sizein_mb, true);
						videos.add(mbitDataInfo);
					}
				} else {
					error("Network Error");
				}
			} catch (JSONException e) {
				error("Network Error");
			}
			return videos;
		}

		@Override
		protected String doInBackground(Object... params) {
			// Same request as the activity's list load, but with this page's category as the
			// package.
			if (params[0] != null && !params[0].toString().equalsIgnoreCase("")) {
				OkHttpClient client = new OkHttpClient();

				RequestBody formBody = new FormBody.Builder()
						.add("package", packageName)
						.add("token", params[0].toString())
						.add("password", "")
						.build();
				Request request = new Request.Builder()
						.url(MBUtils.song_url)
						.post(formBody)
						.build();
				try {
					Response response = client.newCall(request).execute();
					// A non-2xx status becomes an IOException, so the task returns null.
					if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
					return response.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String loginData) {
			super.onPostExecute(loginData);
			// A null reply dismisses the dialog and shows tv_error. Otherwise the list is
			// shuffled, so the order changes on each load, and a new adapter replaces any earlier
			// one; an empty list still gets an adapter and hides tv_error.
			if (loginData != null) {
				progressDialog.dismiss();
				Log.d("RESPONE_RESPONE 1", loginData);
				videos = getVideoList(loginData);
				tv_error.setVisibility(View.GONE);
				rvSongs.setVisibility(View.VISIBLE);
				Collections.shuffle(videos);
				adapter = new ParticalThemesAdapter(getActivity(),getActivity(), videos);
				rvSongs.setAdapter(adapter);
			} else {
				progressDialog.dismiss();
				error("Network Error");
				tv_error.setVisibility(View.VISIBLE);
			}

		}
	}
	/**
	 * Does nothing until a successful load has set adapter; after that, the text goes to the
	 * adapter's filter.
	 */
	public void search(String s) {
		if (adapter != null) {
			adapter.getFilter().filter(s);
		}
	}

}
