package com.brabenia.myphotostatus.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brabenia.myphotostatus.Fragment.BRABENIA_Save_lyrical_frag;
import com.brabenia.myphotostatus.Fragment.BRABENIA_Save_particle_frag;
import com.brabenia.myphotostatus.Fragment.BRABENIA_Save_photostory_frag;

/**
 * Three fixed pages; references to the fragments are kept only so that refreshFragment can reach
 * them.
 */
public class BRABENIA_PagerAdapter extends FragmentPagerAdapter {
    BRABENIA_Save_lyrical_frag lyricalFragment;
    BRABENIA_Save_particle_frag particleFragment;
    BRABENIA_Save_photostory_frag photoStoryFragment;

    public BRABENIA_PagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to lyrical, particle and photo story; any other position returns
        // null despite the NonNull mark.
        if (position == 0){
            lyricalFragment = new BRABENIA_Save_lyrical_frag();
            return lyricalFragment;
        }else if (position == 1){
            particleFragment = new BRABENIA_Save_particle_frag();
            return particleFragment;
        }else if (position == 2){
            photoStoryFragment = new BRABENIA_Save_photostory_frag();
            return photoStoryFragment;
        }
        return null;
    }

    /**
     * Also runs for the pages that the fragment manager restores without getItem, so their fields
     * are set as well.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (position == 0) {
            lyricalFragment = (BRABENIA_Save_lyrical_frag) fragment;
        } else if (position == 1) {
            particleFragment = (BRABENIA_Save_particle_frag) fragment;
        } else if (position == 2) {
            photoStoryFragment = (BRABENIA_Save_photostory_frag) fragment;
        }
        return fragment;
    }

    /**
     * A page's field is set only once the pager has instantiated it, so refreshing a page not yet
     * created calls a null reference; positions outside 0 to 2 do nothing.
     */
    public void refreshFragment(int position){
        switch (position){
            case 0: lyricalFragment.refreshApi();
                break;
            case 1: particleFragment.refreshApi();
                break;
            case 2: photoStoryFragment.refreshApi();
                break;
        }
    }
}
