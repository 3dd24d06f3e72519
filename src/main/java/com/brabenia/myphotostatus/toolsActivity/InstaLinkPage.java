/*
 * Takes a post link, typed in or picked up from the clipboard, and turns it into a JSON request
 * URL. It fetches and parses that JSON on a background thread into a MySaveModel and shows a
 * preview dialog. On download it saves the cover, the profile picture, each media item in turn and
 * finally the raw JSON into one folder per post. The grid below lists those saved folders, and a
 * saved post can be reopened entirely from disk, shared or deleted. The field count carries the
 * position of the sequential download chain, isopen decides whether a focus change may read the
 * clipboard, and postNames is the list shared with the grid adapter.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Service.ClipBoardService;
import com.brabenia.myphotostatus.Utility.AsyncDownloadFile;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMy3CommonItem;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMyCommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.adapter.Ad_SavePost;
import com.brabenia.myphotostatus.model.Image.CaptureMode;
import com.brabenia.myphotostatus.model.Image.Edge;
import com.brabenia.myphotostatus.model.Image.EdgeMediaToCaption;
import com.brabenia.myphotostatus.model.Image.EdgeSidecarToChildren;
import com.brabenia.myphotostatus.model.Image.ShortcodeMedia;
import com.brabenia.myphotostatus.model.MediaData;
import com.brabenia.myphotostatus.model.MySaveModel;
import com.brabenia.myphotostatus.model.Video.Edge____;
import com.brabenia.myphotostatus.model.Video.Node____;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVGridSpacing;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class InstaLinkPage extends AppCompatActivity {
    /**
     * Points at this activity. onBackPressed sets it to null, and the fetch callback checks for
     * null so no dialog is built after the user has left.
     */
    Context context = InstaLinkPage.this;

    ImageView backButton, downloadsTab, helpTab;

    EditText linkEditText;
    ImageView downloadButton, nextButton;
    LinearLayout headerLayout;

    LinearLayout helpLayout, progressLayout;
    RecyclerView recyclerView;
    FrameLayout adContainer;

    public AdView adView1;
    private static final String TAG = "AAA";
    /**
     * Index of the next media item in the downloadMedia chain; it is reset to 0 before the chain
     * starts and again after the last item is saved.
     */
    int count = 0;
    public AdSize adSize;

    /**
     * Folder names under the base post folder, in the order MyUtils.sortArray gives. This is the
     * adapter's own list, so a removal by index here must match the grid position.
     */
    ArrayList<String> postNames = new ArrayList<>();
    Ad_SavePost postAdapter;
    /**
     * Set to true when this screen opens a file, shares, goes back or auto-fetches a clipboard
     * link, and set to false in onPause. While it is true, focus changes that happen without a
     * pause, such as the preview dialog opening and closing, do not fetch the clipboard link
     * again.
     */
    private boolean isopen;

    /**
     * Starts ClipBoardService; stopCopy below is the matching stop call.
     */
    public void startCopy() {
        startService(new Intent(this, ClipBoardService.class));
    }

    public void stopCopy() {
        stopService(new Intent(this, ClipBoardService.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before resize and click because both use the views it looks up. The grid
        // adapter is created at the end of this method, before onResume calls refreshList on it.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.insta_link_page);

        init();
        resize();
        loadAdaptiveBanner();
        click();
        isopen = false;
        startCopy();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The obj passed to each callback is the saved post folder. Callback 1 opens that folder
        // offline, and callback 3 deletes it and drops the entry at pos from postNames.
        postAdapter = new Ad_SavePost(context, postNames, new OnMy3CommonItem() {
            @Override
            public void OnMyClick1(int pos, Object obj) {
                File folder = (File) obj;
                dialogShowPost(folder, pos);
            }

            @Override
            public void OnMyClick2(int pos, Object obj) {

            }

            @Override
            public void OnMyClick3(int pos, Object obj) {
                File folder = (File) obj;
                MyUtils.deleteFolder(folder);
                MyUtils.Toast(context, "Deleted");
                postNames.remove(pos);
                // The whole grid is redrawn, so positions after the removed entry shift down by
                // one for later callbacks.
                postAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(postAdapter);
    }

    /**
     * Rebuilds a saved post from disk only. Owner name and caption come from the stored JSON,
     * which is parsed with the same CaptureMode model fetchPost uses. The pages come from the
     * files actually present in the media folder, not from the JSON, and position is the grid
     * index the delete button removes.
     */
    private void dialogShowPost(File folder, int position) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_savepost_offline);
        LinearLayout laymain = dialog.findViewById(R.id.laymain);
        MyUtils.setsizewidth(context, laymain, 908);
        ViewPager pager = dialog.findViewById(R.id.viewpager);
        MyUtils.setsizeheight(context, pager, 706);
        ImageView setprofile = dialog.findViewById(R.id.setprofile);
        ImageView shareButton = dialog.findViewById(R.id.btnshare);
        ImageView deleteButton = dialog.findViewById(R.id.btndelete);

        MyUtils.setsize(context, shareButton, 94, true);
        MyUtils.setsize(context, deleteButton, 94, true);

        TextView setname = dialog.findViewById(R.id.setname);
        TextView setcaption = dialog.findViewById(R.id.setcaption);
        downloadButton = dialog.findViewById(R.id.btndownload);

        MyUtils.setsize(context, setprofile, 110, true);
        // Tag 0 means the caption is collapsed. A tap on tag 0 sets 5 max lines and tag 1, and the
        // next tap goes back to 2 lines and tag 0.
        setcaption.setTag(0);

        ArrayList<MediaData> alldata = new ArrayList<>();

        File getPostJsonFile = MyConstant.getInstance().getPostJsonFile(folder);

        String readJson = MyUtils.readTextFile(context, getPostJsonFile);
        Gson gson = new Gson();
        CaptureMode capturemode = gson.fromJson(readJson, CaptureMode.class);
        // a save that stopped before the JSON was written leaves nothing to show
        if (capturemode == null) {
            MyUtils.Toast(context, "Post not saved");
            return;
        }
        ShortcodeMedia shortcodeMedia = capturemode.getGraphql().getShortcodeMedia();

        Log.e(TAG, "post id : " + shortcodeMedia.getId());

        ArrayList<String> allvideoUri = new ArrayList<>();
        String caption = "";

        MediaData mediaData = new MediaData();
        EdgeMediaToCaption edgeMediaToCaption = shortcodeMedia.getEdgeMediaToCaption();
        // Only the first caption edge is used; with no edges the caption stays empty.
        if (edgeMediaToCaption.getEdges().size() > 0) {
            Edge edge = edgeMediaToCaption.getEdges().get(0);
            caption = edge.getNode().getText();
        }
        setname.setText(shortcodeMedia.getOwner().getFullName());
        setcaption.setText(caption);
        setcaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = Integer.parseInt(setcaption.getTag().toString());
                boolean currentTag = tag == 0;
                setcaption.setMaxLines(currentTag ? 5 : 2);
                setcaption.setTag(currentTag ? 1 : 0);
            }
        });

        File profileFile = MyConstant.getInstance().getProfileFile(folder);
        Glide.with(context)
                .load(profileFile.getAbsolutePath())
                .circleCrop()
                .into(setprofile);


        File postMediaFolder = MyConstant.getInstance().getPostMediaFolder(folder);
        // Pages follow the order listFiles returns, which the File API does not sort. The names
        // are the ones downloadMedia wrote, such as 1.jpg or 2.mp4.
        File[] files = postMediaFolder.listFiles();


        for (File file : files) {
            MediaData data = new MediaData();
            String ext = MyUtils.getFileExtension(file.getAbsolutePath());


            String thumbdata = file.getAbsolutePath();
            data.setDataThumb(thumbdata);

            // The extension decides the type, so 2.MP4 or 2.mp4 is a video and any other extension
            // is an image. Both kinds keep the file path as the thumb, which Glide loads directly.
            if (ext.equalsIgnoreCase("mp4")) {
                data.setVideo(true);

                String videoUri = file.getAbsolutePath();
                data.setVideoUri(videoUri);
            } else {
                data.setVideo(false);
            }

            alldata.add(data);
        }

        // pager for saved media; tapping an item opens the local file
        class Ad_pager extends PagerAdapter {
            ArrayList<MediaData> list = new ArrayList<>();
            Context context;

            public Ad_pager(Context context, ArrayList<MediaData> list, OnMyCommonItem listener) {
                this.context = context;
                this.list = list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int itemPosition) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.ad_pager, container, false);
                ImageView setimg = itemView.findViewById(R.id.setimg);
                itemView.findViewById(R.id.layprogress).setVisibility(View.GONE);
                ImageView playButton = itemView.findViewById(R.id.btnplay);
                MyUtils.setsize(context, playButton, 150, true);
                if (list.get(itemPosition).getVideo()) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
                setimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks that the screen launched something itself, so regaining focus
                        // without a pause does not re-read the clipboard.
                        isopen = true;
                        new MyUtils(context);
                        MediaData item = list.get(itemPosition);
                        String openUri;
                        if (item.getVideo()) {
                            openUri = item.getVideoUri();
                        } else {
                            openUri = item.getDataThumb();
                        }
                        MyUtils.openFile(context, openUri);
                    }
                });
                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
                // radii, so only the two top corners get the 15-unit radius, applied after the
                // center crop.
                int radius = MyUtils.getWidth(context, 15);
                RequestOptions options = new RequestOptions().transforms(new CenterCrop(),
                        new GranularRoundedCorners(radius, radius, 0, 0));
                Glide.with(context).load(list.get(itemPosition).getDataThumb()).apply(options).into(setimg);
                container.addView(itemView);
                return itemView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        }

        Ad_pager adpager = new Ad_pager(context, alldata, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object obj) {

            }

            @Override
            public void OnMyClick2(int position, Object obj) {

            }
        });
        pager.setAdapter(adpager);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isopen = true;
                // The pager's current page indexes alldata directly, because the adapter was built
                // on that same list in the same order.
                int currentItem = pager.getCurrentItem();
                MediaData mediaData = alldata.get(currentItem);
                Boolean aBoolean = mediaData.getVideo();
                String datatosendURi = "";
                if (aBoolean) {
                    datatosendURi = mediaData.getVideoUri();
                } else {
                    datatosendURi = mediaData.getDataThumb();
                }
                MyUtils utils = new MyUtils(context);
                utils.shareAnyFile(context, datatosendURi);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the folder opened by this dialog and removes the grid entry at the
                // position the dialog was opened with, then closes the dialog.
                MyUtils.deleteFolder(folder);
                MyUtils.Toast(context, "Deleted");
                postNames.remove(position);
                postAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The AdView is added to its container and given its size before loadAd; the request actually
     * loaded comes from ConsentSDK.getAdRequest.
     */
    private void loadAdaptiveBanner() {
        adContainer = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_instasaverr));
        adContainer.addView(adView1);
        new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        // A two-column grid; the equal spacing is computed by MyUtils.getgridEqualSpace from 450
        // and the column count 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        int gridSpace = MyUtils.getgridEqualSpace(context, 450, 2);
        recyclerView.addItemDecoration(new RVGridSpacing(2, gridSpace, true));

        linkEditText = findViewById(R.id.edtlink);
        downloadButton = findViewById(R.id.btndownload);
        nextButton = findViewById(R.id.btnnext);
        downloadsTab = findViewById(R.id.btndownloads);
        helpTab = findViewById(R.id.btnhelp);
        helpLayout = findViewById(R.id.layhelp);
        nextButton.setVisibility(View.VISIBLE);
        progressLayout = findViewById(R.id.layprogress);
        progressLayout.setVisibility(View.GONE);
        backButton = findViewById(R.id.btnback);

        headerLayout = findViewById(R.id.ll_header);
        // The screen starts on the downloads tab with the help panel hidden.
        setHelpVisible(false);
    }

    private void click() {

        downloadsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHelpVisible(false);
            }
        });
        helpTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHelpVisible(true);
            }
        });

        // An empty listener makes the panel clickable, so taps on it are consumed and do not reach
        // the views underneath; the progress overlay below uses the same approach.
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Launches the installed app for the package com.instagram.android, or opens the website
        // in a browser when no launch intent exists.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager manager = getPackageManager();
                Intent i = manager.getLaunchIntentForPackage("com.instagram.android");
                if (i == null) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("http://instagram.com/")));
                } else {
                    startActivity(i);
                }

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected here; any other text goes to fetchPost, which
                // reports a bad link itself.
                String link = linkEditText.getText().toString();

                if (!link.isEmpty()) {

                    fetchPost(link);

                } else {
                    MyUtils.Toast(context, "Paste Photo Link here");
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Shows or hides the help panel and selects the matching tab, where 0 is downloads and 1 is
     * help.
     */
    void setHelpVisible(Boolean visible) {
        if (visible) {
            helpLayout.setVisibility(View.VISIBLE);
            managePress(1);
        } else {
            helpLayout.setVisibility(View.GONE);
            managePress(0);
        }
    }

    private void managePress(int which) {
        // Both tabs are cleared before one is set, so exactly one tab is ever selected.
        downloadsTab.setSelected(false);
        helpTab.setSelected(false);
        ImageView view = which == 0 ? downloadsTab : helpTab;
        view.setSelected(true);
    }

    /**
     * Rebuilds postNames from the folders on disk on every call. It runs from onResume and after a
     * post finishes saving, so saves and deletions always show up.
     */
    private void refreshList() {
        postNames.clear();
        File basePostFolder = MyConstant.getInstance().getBasePostFolder(context);
        File[] list1 = basePostFolder.listFiles();
        ArrayList<File> lists = new ArrayList<>(Arrays.asList(list1));
        MyUtils.sortArray(lists);
        for (File folderNames : lists) {
            postNames.add(folderNames.getName());
        }
        postAdapter.notifyDataSetChanged();
    }


    private void resize() {
        // Called before the setHeight and setSize calls that follow in this method.
        HelperResizer.getheightandwidth(this);

        HelperResizer.setHeight(this, headerLayout, 150);

        HelperResizer.setSize(backButton, 70, 70, true);
        HelperResizer.setSize(downloadsTab, 540, 110, true);
        HelperResizer.setSize(helpTab, 540, 110, true);
        HelperResizer.setSize(linkEditText, 806, 124, true);
        HelperResizer.setSize(downloadButton, 124, 124, true);
        HelperResizer.setSize(nextButton, 60, 60, true);

        // Repeats the downloads-tab selection after the tab views have been resized.
        managePress(0);

        ImageView img1 = findViewById(R.id.img1);
        ImageView img2 = findViewById(R.id.img2);
        HelperResizer.setSize(img1, 940, 768, true);
        HelperResizer.setSize(img2, 940, 768, true);

    }

    /**
     * Performs a blocking GET and returns the whole body. Lines are joined without line breaks,
     * which JSON parsing tolerates. HttpURLConnection throws IOException from getInputStream on
     * error status codes, and fetchPost turns that into the Invalid Link toast.
     */
    public class Http {

        public String read(String httpurl) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) (new URL(httpurl)).openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            inputStream.close();
            connection.disconnect();
            String out = buffer.toString();
            reader.close();
            return out;
        }
    }

    String cleanUrl(String httpurl) throws URISyntaxException {
        URI uri = new URI(httpurl);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String query = null;
        String fragment = uri.getFragment();
        URI res = new URI(scheme, authority, path, query, fragment);
        return res.toString();
    }

    void fetchPost(String httpurl) {
        try {

            String cleanUrl = cleanUrl(httpurl);

            if (cleanUrl.contains("?igshid")) {
                int chari = cleanUrl.lastIndexOf("/");
                cleanUrl = cleanUrl.substring(0, chari);
            }

            String tmp = cleanUrl;
            // Both link forms end with /?__a=1: .../p/ABC/ becomes .../p/ABC/?__a=1, and .../p/ABC
            // becomes the same .../p/ABC/?__a=1.
            String req = tmp.endsWith("/") ? tmp + "?__a=1" : tmp + "/?__a=1";

            Log.e(TAG, "req: " + req);
            // The progress overlay is shown on the UI thread before the worker starts; every
            // outcome inside the worker hides it again through runOnUiThread.
            progressLayout.setVisibility(View.VISIBLE);
            String finalReq = req;
            // Network reads may not run on the Android main thread, so the request and the parsing
            // happen on a new thread and only UI work is posted back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Http service = new Http();
                    try {

                        String out = service.read(finalReq);

                        MySaveModel model = new MySaveModel();

                        Gson gson = new Gson();
                        CaptureMode capturemode = gson.fromJson(out, CaptureMode.class);
                        ShortcodeMedia shortcodeMedia = capturemode.getGraphql().getShortcodeMedia();

                        String postId = shortcodeMedia.getId();
                        Log.e(TAG, "post id : " + postId);


                        ArrayList<MediaData> alldata = new ArrayList<>();
                        ArrayList<String> allvideoUri = new ArrayList<>();

                        // A single post becomes one item whose thumb is the display URL; a video
                        // item also gets the video URL, which is added to allvideoUri as well.
                        Boolean isVideo = shortcodeMedia.getIsVideo();
                        MediaData mediaData = new MediaData();
                        mediaData.setVideo(isVideo);

                        String thumbdata = shortcodeMedia.getDisplayUrl();
                        mediaData.setDataThumb(thumbdata);
                        alldata.add(mediaData);

                        if (isVideo) {
                            // for a video the thumb comes from DisplayUrl and the video from VideoUrl
                            String videoUri = shortcodeMedia.getVideoUrl();
                            mediaData.setVideoUri(videoUri);
                            allvideoUri.add(videoUri);
                        }

                        // get desc
                        String caption = "";
                        // Same rule as the offline viewer: the caption is the first edge's text,
                        // or stays empty when there are no edges.
                        EdgeMediaToCaption edgeMediaToCaption = shortcodeMedia.getEdgeMediaToCaption();
                        if (edgeMediaToCaption.getEdges().size() > 0) {
                            Edge edge = edgeMediaToCaption.getEdges().get(0);
                            caption = edge.getNode().getText();
                        }

                        // get name and profile
                        String name = shortcodeMedia.getOwner().getFullName();
                        String profile = shortcodeMedia.getOwner().getProfilePicUrl();

                        // MULTI image/ videos
                        EdgeSidecarToChildren edgeSidecarToChildren = shortcodeMedia.getEdgeSidecarToChildren();
                        // A carousel post replaces the single item with one item per child, taking
                        // each child's thumb from its first display resource.
                        if (edgeSidecarToChildren != null) {
                            alldata.clear();

                            for (Edge____ childEdge : edgeSidecarToChildren.getEdges()) {
                                Node____ node = childEdge.getNode();
                                String src = node.getDisplayResources().get(0).getSrc();
                                MediaData nextmediaData = new MediaData();
                                Boolean isNextVideo = node.getIsVideo();
                                nextmediaData.setVideo(isNextVideo);
                                nextmediaData.setDataThumb(src);
                                if (isNextVideo) {
                                    nextmediaData.setVideoUri(node.getVideoUrl());
                                }
                                alldata.add(nextmediaData);
                            }
                        }
                        Log.e(TAG, "run: ");

                        model.setPostId(postId);
                        model.setCaption(caption);
                        model.setName(name);
                        model.setAllthumb(alldata);
                        model.setAllvideoUri(allvideoUri);
                        model.setProfileUrl(profile);

                        // Builds the preview dialog on the UI thread. The null check skips it when
                        // onBackPressed has already cleared context.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (context != null) {
                                    dialogPost(model, out);
                                    progressLayout.setVisibility(View.GONE);
                                }

                            }
                        });


                    } catch (IOException e) {
                        // A failed read and any parse or null-access error in the block below both
                        // end in the same Invalid Link toast, and both hide the progress overlay.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.Toast(context, "Invalid Link");
                                progressLayout.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.Toast(context, "Invalid Link");
                                progressLayout.setVisibility(View.GONE);
                            }
                        });

                    }

                }
            }).start();


        } catch (URISyntaxException e) {
            // A URL that cannot be parsed fails in cleanUrl, before the progress overlay is shown,
            // so it is only logged and shows no toast.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preview of the fetched post, loaded from remote URLs. The raw JSON is passed through
     * unchanged so savePost can store it and dialogShowPost can parse it again later.
     */
    private void dialogPost(MySaveModel model, String jsonout) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_savepost);
        LinearLayout laymain = dialog.findViewById(R.id.laymain);
        MyUtils.setsizewidth(context, laymain, 908);
        ViewPager pager = dialog.findViewById(R.id.viewpager);
        MyUtils.setsizeheight(context, pager, 706);
        ImageView setprofile = dialog.findViewById(R.id.setprofile);
        TextView setname = dialog.findViewById(R.id.setname);
        TextView setcaption = dialog.findViewById(R.id.setcaption);
        ImageView downloadButton = dialog.findViewById(R.id.btndownload);

        MyUtils.setsize(context, setprofile, 110, true);
        MyUtils.setsize(context, downloadButton, 416, 116);
        setcaption.setTag(0);

        // Starts the save and closes the preview; savePost shows its own progress dialog.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePost(model, jsonout);
                dialog.dismiss();
            }
        });
        setcaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same collapse and expand toggle as the offline dialog: tag 0 switches to 5 lines
                // and tag 1, tag 1 switches back to 2 lines and tag 0.
                int tag = Integer.parseInt(setcaption.getTag().toString());
                boolean currentTag = tag == 0;
                setcaption.setMaxLines(currentTag ? 5 : 2);
                setcaption.setTag(currentTag ? 1 : 0);
            }
        });

        setname.setText(model.getName());
        setcaption.setText(model.getCaption());
        Glide.with(context)
                .load(model.getProfileUrl())
                .circleCrop()
                .into(setprofile);

        ArrayList<MediaData> list = model.getAllthumb();

        // pager for online media; shows a progress view until each thumb has loaded
        class Ad_pager extends PagerAdapter {
            ArrayList<MediaData> list = new ArrayList<>();
            Context context;

            public Ad_pager(Context context, ArrayList<MediaData> list, OnMyCommonItem listener) {
                this.context = context;
                this.list = list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int itemPosition) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.ad_pager, container, false);
                ImageView setimg = itemView.findViewById(R.id.setimg);
                ImageView playButton = itemView.findViewById(R.id.btnplay);
                LinearLayout layprogress = itemView.findViewById(R.id.layprogress);
                // The overlay stays visible until Glide reports either success or failure.
                // Returning false from both callbacks lets Glide still put the image or the error
                // result on the target.
                layprogress.setVisibility(View.VISIBLE);
                MyUtils.setsize(context, playButton, 150, true);
                if (list.get(itemPosition).getVideo()) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
                int radius = MyUtils.getWidth(context, 15);
                RequestOptions options = new RequestOptions().transforms(new CenterCrop(),
                        new GranularRoundedCorners(radius, radius, 0, 0));
                Glide.with(context).load(list.get(itemPosition).getDataThumb()).apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
                                layprogress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                    Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                layprogress.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(setimg);
                container.addView(itemView);
                return itemView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        }

        Ad_pager adpager = new Ad_pager(context, list, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object obj) {

            }

            @Override
            public void OnMyClick2(int position, Object obj) {

            }
        });
        pager.setAdapter(adpager);


        dialog.show();
    }

    /**
     * Saves a post into a folder named after its post id. The order is cover image, then profile
     * picture, then each media item, then the JSON, each step starting only after the previous
     * download succeeds. An existing folder for the same id is deleted first, so a re-save starts
     * empty.
     */
    private void savePost(MySaveModel model, String jsonout) {
        File basePostFolder = MyConstant.getInstance().getBasePostFolder(context);
        File postfolder = new File(basePostFolder, model.getPostId());
        // The post id comes from remote JSON, so the resolved folder must sit under the base
        // folder. An id such as ../x resolves outside it and is rejected.
        if (!isInsideFolder(basePostFolder, postfolder)) {
            MyUtils.Toast(context, "Invalid Link");
            return;
        }
        if (postfolder.exists()) {
            MyUtils.deleteFolder(postfolder);
        }
        postfolder.mkdirs();

        File postMediaFolder = MyConstant.getInstance().getPostMediaFolder(postfolder);
        postMediaFolder.mkdirs();


        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so it stays up until the chain dismisses it on failure
        // or on completion.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_download);
        LinearLayout laymain = dialog.findViewById(R.id.laymain);
        MyUtils.setsize(context, laymain, 800, 400);
        dialog.show();

        // first save post cover image
        String thumbUrl = model.getAllthumb().get(0).getDataThumb();
        // The cover is downloaded from the first item's thumb URL into the post folder's thumb
        // file.
        File postThumbFile = MyConstant.getInstance().getThumbFile(postfolder);

        AsyncDownloadFile downloadFile = new AsyncDownloadFile(thumbUrl, postThumbFile, new AsyncDownloadFile.OnFinish() {
            @Override
            public void finish(Boolean success, File fileName) {
                if (success) {

                    String profileUrl = model.getProfileUrl();

                    File profileFile = MyConstant.getInstance().getProfileFile(postfolder);
                    AsyncDownloadFile asyncDownloadFile = new AsyncDownloadFile(profileUrl, profileFile, new AsyncDownloadFile.OnFinish() {
                        @Override
                        public void finish(Boolean success, File fileName) {

                            if (success) {

                                // count is reset before the media chain starts, since
                                // downloadMedia reads it to pick the item to download.
                                count = 0;
                                ArrayList<MediaData> list = model.getAllthumb();
                                if (count < list.size()) {
                                    downloadMedia(dialog, list, postMediaFolder, jsonout);
                                } else {
                                    Log.e(TAG, "finish: download all");
                                }


                            } else {
                                Log.e(TAG, "finish: fail thumb download");
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onProgressUpdate(int percent) {

                        }
                    });
                    asyncDownloadFile.execute();


                } else {
                    Log.e(TAG, "finish: fail thumb download");
                    dialog.dismiss();
                }
            }

            @Override
            public void onProgressUpdate(int percent) {

            }
        });
        downloadFile.execute();

    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the comparison. The separator
     * added to the prefix keeps /base2 from matching /base. The length check rejects a child that
     * is the base folder itself. Any IOException counts as outside.
     */
    private boolean isInsideFolder(File base, File child) {
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return childPath.startsWith(prefix) && childPath.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads the item at count, then calls itself again from the completion callback until
     * every item is saved. The label shows count before the increment, so three items display 0/3,
     * 1/3 and 2/3. Files are named by 1-based position with a .mp4 or .jpg extension.
     */
    void downloadMedia(Dialog dialog, ArrayList<MediaData> list, File file, String json) {
        TextView setcount = dialog.findViewById(R.id.setcount);
        setcount.setText(count + "/" + list.size());

        MediaData mediaData = list.get(count);
        String downloadUri = "";
        Boolean aBoolean = mediaData.getVideo();

        File postFile = null;

        if (aBoolean) {
            postFile = new File(file, (count + 1) + ".mp4");
            downloadUri = mediaData.getVideoUri();
        } else {
            postFile = new File(file, (count + 1) + ".jpg");
            downloadUri = mediaData.getDataThumb();
        }

        // The increment happens before the asynchronous download, so the callback already sees the
        // index of the next item. With three items, count is 3 after the last one, and 3 < 3
        // fails, which ends the chain.
        count++;

        AsyncDownloadFile downloadFile = new AsyncDownloadFile(downloadUri, postFile, new AsyncDownloadFile.OnFinish() {
            @Override
            public void finish(Boolean success, File fileName) {
                if (success) {
                    // Returning here keeps the progress dialog open for the next item; only the
                    // final success or a failure reaches the dismiss below.
                    if (count < list.size()) {
                        downloadMedia(dialog, list, file, json);
                        return;
                    } else {
                        Log.e(TAG, "finish: download all");
                        count = 0;

                        // save json txt
                        File parentFile = file.getParentFile();
                        File postJsonFile = MyConstant.getInstance().getPostJsonFile(parentFile);

                        try {
                            MyUtils.saveTextFile(json, postJsonFile);
                            MyUtils.Toast(context, "Post Saved");
                            // Refreshes the grid so the new post appears.
                            refreshList();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e(TAG, "finish: text file " + e.getMessage());
                        }
                    }
                } else {
                    // A failed item stops the chain; the files already written stay in the post
                    // folder.
                    MyUtils.Toast(context, "Download Fail");
                }
                dialog.dismiss();
            }

            @Override
            public void onProgressUpdate(int pos) {
                Log.d(TAG, "onProgressUpdate: " + pos);
            }
        });
        downloadFile.execute();
    }


    /**
     * If the app for package com.instagram.android is installed, this sends an ACTION_SEND aimed
     * at that package, with the image URI as the stream and type image/jpeg; otherwise it opens
     * the app's store page through the market scheme.
     */
    private void sharePhotoInsta(final String imageUri) {

        PackageManager pm = getPackageManager();
        Intent waIntent = pm.getLaunchIntentForPackage("com.instagram.android");

        if (waIntent != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            try {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            shareIntent.setType("image/jpeg");
            startActivity(shareIntent);

        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
            startActivity(i);

        }

    }

    /**
     * Same as sharePhotoInsta but declares the stream as video/mp4.
     */
    private void shareVideoInsta(final String videoUri) {

        PackageManager pm = getPackageManager();
        Intent waIntent = pm.getLaunchIntentForPackage("com.instagram.android");

        if (waIntent != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            try {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUri));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            shareIntent.setType("video/mp4");
            startActivity(shareIntent);

        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + "com.instagram.android"));
            startActivity(i);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the grid each time the screen comes back, so changes on disk show up.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        stopCopy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing context makes a fetch still running skip its preview dialog when it finishes.
        isopen = true;
        context = null;
        finish();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Keeps focus on the link field after any focus change of the window.
        linkEditText.requestFocus();

        try {
            // The clipboard is checked only when this screen has not launched anything since its
            // last pause and a network is connected; any exception from either check or from
            // reading the clipboard is only logged.
            if (!isopen && MyUtils.isNetworkConnected(context)) {
                try {

                    startCopyClip();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag so the next return to the screen may pick up a newly copied link.
        isopen = false;
    }

    private void startCopyClip() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard == null) {
            return;
        }
        if (!(clipboard.hasPrimaryClip())) {

        } else if (!(Objects.requireNonNull(clipboard.getPrimaryClipDescription()).hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            // since the clipboard has data but it is not plain text

        } else {
            ClipData paste = clipboard.getPrimaryClip();
            ClipData.Item items = Objects.requireNonNull(paste).getItemAt(0);
            String link = items.getText().toString();

            if (link.matches("https://www.instagram.com/p/(.*)")) {
                // The flag is set before the fetch, so the focus changes caused by the progress
                // overlay and the preview dialog do not start a second fetch.
                isopen = true;
                linkEditText.setText(link);
                linkEditText.setSelection(linkEditText.length());
                fetchPost(link);


            }

        }
    }
}
