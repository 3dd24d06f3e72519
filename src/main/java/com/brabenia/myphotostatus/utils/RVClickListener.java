/*
 * Receives the adapter position of a tapped list item.
 */
package com.brabenia.myphotostatus.utils;

public interface RVClickListener {
    public void onItemClick(int position);
}
