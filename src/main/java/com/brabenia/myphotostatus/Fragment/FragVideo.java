/*
 * Shows status files from a static list in a two-column grid, with a mode flag that can be true,
 * false or null. The flag is set by update(tabPosition): tab 0 gives true, tab 1 false, any other
 * tab null. update refills the list either from the status folder or from the saved-video folder,
 * sorts it, and tells the hosting WASaverPage whether to show its no-data view. Row callbacks
 * delete a file, open the viewer, copy a file into a saved folder, or share it. update uses the
 * adapter and context, so it needs onCreateView to have run first.
 */
package com.brabenia.myphotostatus.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMyCommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.adapter.Ad_Video;
import com.brabenia.myphotostatus.toolsActivity.StatusViewPage;
import com.brabenia.myphotostatus.toolsActivity.WASaverPage;
import com.brabenia.myphotostatus.utils.RVGridSpacing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FragVideo extends Fragment {

    Context context;
    /**
     * Static, so it is shared by every instance and by the viewer intent; constructing a new
     * FragVideo clears it.
     */
    public static ArrayList<File> allvideo = new ArrayList<>();
    RecyclerView recyclerView;
    Ad_Video adapter;
    Boolean saveMode;

    public FragVideo(Boolean saveMode) {
        this.saveMode = saveMode;
        allvideo.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        int getgridEqualSpace = MyUtils.getgridEqualSpace(context, 488, 2);
        recyclerView.addItemDecoration(new RVGridSpacing(2, getgridEqualSpace, true));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context is taken from the hosting activity when the view is created, not in the
        // constructor.
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.frag_video, container, false);
        init(view);
        // In OnMyClick1, pos selects the action: -1 deletes the file, -2 opens the viewer with
        // object as the index, and any other value saves a copy.
        adapter = new Ad_Video(context, allvideo, saveMode, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int pos, Object object) {
                //save and delete mode
                if (pos == -1) {
                    File file = (File) object;
                    MyUtils.deleteFile(file.getAbsolutePath());
                    // Removal uses File equality, then the whole grid is redrawn.
                    allvideo.remove(file);
                    adapter.notifyDataSetChanged();
                } else if (pos == -2) {
                    //video view
                    int index = (int) object;
                    // mc is -1 for the null mode and 0 otherwise; the whole static list goes to
                    // the viewer along with the tapped index.
                    int wasaver = 0;
                    if (saveMode == null) wasaver = -1;
                    Intent intent = new Intent(context, StatusViewPage.class);
                    intent.putExtra("pos", index);
                    intent.putExtra("list", allvideo);
                    intent.putExtra("mc", wasaver);
                    intent.putExtra("isvideo", saveMode);
                    startActivity(intent);
                } else {
                    //save mode
                    File file = (File) object;
                    File desFolder;
                    String savedMessage;
                    // true copies into the saved-video folder and false into the saved-photo
                    // folder, keeping the original file name.
                    if (saveMode) {
                        desFolder = MyConstant.getInstance().getWAVideoPath(context);
                        savedMessage = "Video Saved";
                    } else {
                        allvideo.indexOf(file);
                        desFolder = MyConstant.getInstance().getWAPhotoPath(context);
                        savedMessage = "Image Saved";
                    }
                    String name = file.getName();
                    File destFile = new File(desFolder, name);
                    try {
                        MyUtils.copyFileUsingStream(file, destFile);
                        MyUtils.Toast(context, savedMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly written destination is deleted so a failed copy leaves no file
                        // behind.
                        destFile.delete();
                        MyUtils.Toast(context, "Not saved");
                    }
                }
            }

            @Override
            public void OnMyClick2(int pos, Object object) {
                //share mode
                File file = (File) object;
                // Shares by absolute path through a fresh MyUtils instance.
                MyUtils myUtils = new MyUtils(context);
                myUtils.shareAnyFile(context, file.getAbsolutePath());
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: tab 0 gives mode true, tab 1 false, tab 2 null; the mode goes to the adapter and to
     * MyUtils.getListFiles, and a null result counts as an empty list.
     */
    public void update(int tabPosition) {
        allvideo.clear();
        Boolean saveMode = null;
        if (tabPosition != 2) saveMode = (tabPosition == 0);
        this.saveMode = saveMode;
        adapter.playable = saveMode;
        ArrayList<File> files = null;
        if (tabPosition == 0 || tabPosition == 1) {
            File path = MyConstant.getInstance().getWAStatusFolder(context);
            // A missing status folder only shows a toast; the list stays empty, so the no-data
            // view is shown below.
            if (!path.exists()) {
                MyUtils.Toast(context, "No Status Found");
            } else {
                files = MyUtils.getListFiles(path, saveMode);
                if (files == null)
                    files = new ArrayList<>();
                allvideo.addAll(files);
                MyUtils.sortArray(allvideo);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any tab other than 0 or 1 reads the saved-video folder without first checking that
            // it exists.
            File path = MyConstant.getInstance().getWAVideoPath(context);
            files = MyUtils.getListFiles(path, saveMode);
            if (files == null)
                files = new ArrayList<>();

            allvideo.addAll(files);
            MyUtils.sortArray(allvideo);
            adapter.notifyDataSetChanged();
        }
        // Casts the host to WASaverPage, so this fragment must be hosted by that activity.
        if (allvideo.size() > 0) ((WASaverPage) getActivity()).updateNodata(View.GONE);
        else ((WASaverPage) getActivity()).updateNodata(View.VISIBLE);
    }
}
