/*
 * Shows the files of one output folder as a two-column grid, newest first, using
 * BRABENIA_View_Particle_Adapter. The folder path comes from
 * ApplicationHelper.getOutputMbitPathMagical. onCreateView builds the view and calls refreshApi,
 * and onResume calls it again, so the grid is rebuilt each time the fragment comes back to the
 * front. refreshApi stores its results in static fields, so every instance shares the latest list.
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
import com.brabenia.myphotostatus.adapter.BRABENIA_View_Particle_Adapter;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BRABENIA_Save_particle_frag extends Fragment
{
    RecyclerView gridView;
    /**
     * A new list is assigned on each refresh, not cleared in place, so older references keep their
     * old contents.
     */
    public static ArrayList<File> videoFiles = new ArrayList<>();
    private ArrayList<String> FileNameStrings = new ArrayList<>();
    /**
     * Holds the listFiles result from the last scan that found entries; an empty or missing folder
     * leaves it unchanged.
     */
    public static File[] listFile;
    BRABENIA_View_Particle_Adapter particleAdapter;
    GridLayoutManager gridLayoutManager;

    public static File file;
    File outputDir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.brabenia_fragment_image, container, false);
        this.gridView = view.findViewById(R.id.gridView1);
        HelperResizer.getheightandwidth(getActivity());
        HelperResizer.setMargins(this.gridView, 17, 17, 17, 17);
        // The view is filled once here and again in onResume, so a newly created fragment scans
        // the folder twice.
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

        this.outputDir = new File(ApplicationHelper.getOutputMbitPathMagical(getActivity()));

        // list() is null when the path is missing or is not a directory. In that case, or for an
        // empty folder, videoFiles stays empty.
        videoFiles = new ArrayList<>();
        // The && order means .length is only read once list() is known to be non-null.
        if ((this.outputDir.list() != null) && (this.outputDir.list().length > 0) && (this.outputDir.isDirectory()))
        {
            listFile = this.outputDir.listFiles();
            if (listFile != null)
            {

                for (int i = 0; i < listFile.length; i++) {
                    String strFilename = listFile[i].toString().substring(listFile[i].toString().length() - 4);

                    videoFiles.add(listFile[i]);
                }

                // Sorts once after all files are added. The comparator compares the second file's
                // lastModified with the first's, giving newest first: times 50, 200 and 120 become
                // 200, 120, 50.
                Collections.sort(videoFiles, new Comparator<File>() {
                    @Override
                    public int compare(File paramAnonymousFile1, File paramAnonymousFile2) {
                        Long localLong = Long.valueOf(paramAnonymousFile1.lastModified());
                        return Long.valueOf(paramAnonymousFile2.lastModified()).compareTo(localLong);
                    }
                });
            }
        }


        // A new layout manager and adapter are made on every refresh, so the grid is always bound
        // to the list object from this scan.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.gridView.setHasFixedSize(true);
        this.gridView.setLayoutManager(this.gridLayoutManager);
        // This adapter takes only the context and the list, with no third flag.
        this.particleAdapter = new BRABENIA_View_Particle_Adapter(getActivity(), videoFiles);
        this.gridView.setAdapter(this.particleAdapter);
    }
}
