package com.brabenia.myphotostatus.Utility.InterfaceFol;

/**
 * Taps on a list item's actions: each gets the item's position and the item.
 */
public interface OnMy3CommonItem {
    void OnMyClick1(int pos, Object item);

    void OnMyClick2(int pos, Object item);

    void OnMyClick3(int pos, Object item);
}
