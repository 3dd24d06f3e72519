/*
 * Lists the files saved in the folder given by ApplicationHelper.getOutputPathPhotoStory, newest
 * first, in a two-column grid. onCreateView sets up the grid and its margins, then calls
 * refreshApi, and onResume calls refreshApi again so new files appear when the user returns. Each
 * refresh rebuilds the static videoFiles list and binds it to a new BRABENIA_View_Image_Adapter.
 * The static fields are shared by every instance of this fragment.
 */
package com.brabenia.myphotostatus.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.adapter.BRABENIA_View_Image_Adapter;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BRABENIA_Save_photostory_frag extends Fragment
{
    RecyclerView gridView;
    /**
     * Reassigned on every refresh instead of cleared, so code holding the earlier list still sees
     * the old files.
     */
    public static ArrayList<File> videoFiles = new ArrayList<>();
    /**
     * Only updated when the folder has entries, so after the folder empties it still holds the
     * files from the earlier scan.
     */
    public static File[] listFile;
    BRABENIA_View_Image_Adapter photoStoryAdapter;
    GridLayoutManager gridLayoutManager;

    public static File file;
    File outputDir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brabenia_fragment_image, container, false);
        this.gridView = view.findViewById(R.id.gridView1);
        HelperResizer.getheightandwidth(getActivity());
        HelperResizer.setMargins(this.gridView, 17, 17, 17, 17);
        // onResume calls refreshApi again right after, so a new fragment reads the folder twice.
        refreshApi();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshApi();
    }

    public void refreshApi()
    {
        // keep the screen on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.outputDir = new File(ApplicationHelper.getOutputPathPhotoStory(getActivity()));

        // list() is null for a missing path or a non-directory. Empty or missing folders leave
        // videoFiles empty.
        videoFiles = new ArrayList<>();
        // && short-circuits, so a null from list() stops the check before .length is read.
        if ((this.outputDir.list() != null) && (this.outputDir.list().length > 0) && (this.outputDir.isDirectory()))
        {
            listFile = this.outputDir.listFiles();
            if (listFile != null)
            {
                for (int i = 0; i < listFile.length; i++) {
                    String strFilename = listFile[i].toString().substring(listFile[i].toString().length() - 4);

                    videoFiles.add(listFile[i]);

                    // Runs after each add, so the order is final once the last file is added. The
                    // comparator compares the second file's time with the first's for newest
                    // first: times 10, 40 and 30 end as 40, 30, 10.
                    Collections.sort(videoFiles, new Comparator<File>() {
                        @Override
                        public int compare(File paramAnonymousFile1, File paramAnonymousFile2) {
                            Long localLong = Long.valueOf(paramAnonymousFile1.lastModified());
                            return Long.valueOf(paramAnonymousFile2.lastModified()).compareTo(localLong);
                        }
                    });

                }
            }
        }


        // Rebuilding the layout manager and adapter on each refresh binds the grid to this scan's
        // list.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.gridView.setHasFixedSize(true);
        this.gridView.setLayoutManager(this.gridLayoutManager);
        // Same adapter type as the lyrical fragment, with false as its third argument.
        this.photoStoryAdapter = new BRABENIA_View_Image_Adapter(getActivity(), videoFiles, false);
        this.gridView.setAdapter(this.photoStoryAdapter);
    }
}
