/*
 * Callback that reports a clicked item by its position.
 */
package com.brabenia.myphotostatus.utils;

public interface ClickListener {

    void onItemClick(int pos);

}
