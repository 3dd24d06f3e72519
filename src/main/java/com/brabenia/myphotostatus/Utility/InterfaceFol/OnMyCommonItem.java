package com.brabenia.myphotostatus.Utility.InterfaceFol;

/**
 * Taps on a list item and on its second action: each gets the position and the item.
 */
public interface OnMyCommonItem {
    void OnMyClick1(int pos, Object item);

    void OnMyClick2(int pos, Object item);
}
