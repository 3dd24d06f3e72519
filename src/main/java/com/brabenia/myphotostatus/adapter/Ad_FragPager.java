/*
 * Feeds a ViewPager from a list of fragments that the caller builds. The page count is the list
 * size, and each page is the fragment at that index, so the list order is the page order.
 */
package com.brabenia.myphotostatus.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Ad_FragPager extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();

    public Ad_FragPager(@NonNull FragmentManager fm, int behavior, Context context, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        // The caller's list is kept by reference, and the empty default list is dropped.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
