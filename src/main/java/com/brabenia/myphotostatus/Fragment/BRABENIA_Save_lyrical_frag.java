/*
 * Lists the files in one output folder, newest first, in a two-column grid of
 * BRABENIA_View_Image_Adapter items. onCreateView inflates the layout, finds the grid, sets its
 * margins and calls refreshApi, and onResume calls refreshApi again, so files saved while the
 * screen was away show up on return. Each refresh rebuilds the static videoFiles list from the
 * folder given by ApplicationHelper.getOutputPathMagical and gives it to a new adapter. Because
 * videoFiles and listFile are static, every instance and any other class share the result of the
 * latest scan.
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

public class BRABENIA_Save_lyrical_frag extends Fragment
{
    RecyclerView gridView;
    /**
     * Each refresh assigns a new list here rather than clearing this one, so anything still
     * holding the old reference keeps the old contents.
     */
    public static ArrayList<File> videoFiles = new ArrayList<>();
    private ArrayList<String> FileNameStrings = new ArrayList<>();
    /**
     * Set only when the folder lists at least one entry; a missing or empty folder leaves the
     * array from an earlier scan in place.
     */
    public static File[] listFile;
    BRABENIA_View_Image_Adapter imageAdapter;
    GridLayoutManager gridLayoutManager;

    public static File file;
    File outputDir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brabenia_fragment_image, container, false);
        this.gridView = view.findViewById(R.id.gridView1);
        HelperResizer.getheightandwidth(getActivity());
        HelperResizer.setMargins(this.gridView, 17, 17, 17, 17);
        // This first scan runs while the view is built, and onResume scans again right after, so a
        // new fragment lists the folder twice.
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

        this.outputDir = new File(ApplicationHelper.getOutputPathMagical(getActivity()));

        // list() returns null if the path is missing or is not a directory. An empty or missing
        // folder leaves videoFiles empty.
        videoFiles = new ArrayList<>();
        // Because && stops at the first false, a null result from list() never reaches .length,
        // which would throw a NullPointerException.
        if ((this.outputDir.list() != null) && (this.outputDir.list().length > 0) && (this.outputDir.isDirectory()))
        {
            listFile = this.outputDir.listFiles();
            if (listFile != null)
            {

                for (int i = 0; i < listFile.length; i++) {
                    String strFilename = listFile[i].toString().substring(listFile[i].toString().length() - 4);

                    videoFiles.add(listFile[i]);

                    // The sort runs after each add, so the list is fully ordered once the loop
                    // ends. The comparator compares the second file's time with the first's, which
                    // puts newer files first: files modified at 100 and 300 end as [300, 100].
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


        // A new layout manager and adapter are made on every refresh, so the grid always shows the
        // current videoFiles object.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Tells RecyclerView that changes to items do not change the grid's own size.
        this.gridView.setHasFixedSize(true);
        this.gridView.setLayoutManager(this.gridLayoutManager);
        // The adapter gets the list built by this scan, with false passed as its third argument.
        this.imageAdapter = new BRABENIA_View_Image_Adapter(getActivity(), videoFiles, false);
        this.gridView.setAdapter(this.imageAdapter);
    }
}
