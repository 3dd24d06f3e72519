/*
 * Status saver screen: three tab labels sit above a pager that holds one FragVideo, and choosing a
 * tab recolours the labels and calls FragVideo.update with the tab's index. selectedTab keeps the
 * choice, and onResume re-applies it after layout, so the list is refilled on every return to the
 * screen. updateNodata lets outside code show or hide the empty message.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brabenia.myphotostatus.Fragment.FragVideo;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.adapter.Ad_FragPager;

import java.util.ArrayList;

/**
 * The status saver: tabs for status videos, status photos and the saved ones, over one FragVideo
 * that lists the chosen tab's files.
 */
public class WASaverPage extends AppCompatActivity {
    private FragVideo fragVideo;
    private TextView[] tabs;
    private TextView txtNodata;
    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_saver_page);
        txtNodata = findViewById(R.id.txt_nodata);
        fragVideo = new FragVideo(true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fragVideo);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With only one page, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps FragVideo resumed
        // whenever this screen is shown.
        viewPager.setAdapter(new Ad_FragPager(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this, fragments));
        // The order of this array fixes the index passed to selectTab and FragVideo.update: 0 is
        // video, 1 is photo, 2 is saved.
        tabs = new TextView[]{findViewById(R.id.tab_video), findViewById(R.id.tab_photo), findViewById(R.id.tab_saved)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the pager makes the list's view on its first layout: the tab is filled after it
        tabs[selectedTab].post(new Runnable() {
            @Override
            public void run() {
                // selectedTab is read when the runnable runs; it is 0 on the first resume, so the
                // video tab is selected first.
                selectTab(selectedTab);
            }
        });
    }

    private void selectTab(int position) {
        selectedTab = position;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(i == position ? Color.rgb(0x6A, 0x1B, 0x9A) : Color.rgb(0xD1, 0xC4, 0xE9));
            tabs[i].setTextColor(i == position ? Color.WHITE : Color.BLACK);
        }
        // Before FragVideo has a view, only the colours change; the post from onResume re-applies
        // the tab later.
        if (fragVideo.getView() != null) {
            fragVideo.update(position);
        }
    }

    /** Shows or hides the empty state. */
    public void updateNodata(int visibility) {
        txtNodata.setVisibility(visibility);
    }
}
