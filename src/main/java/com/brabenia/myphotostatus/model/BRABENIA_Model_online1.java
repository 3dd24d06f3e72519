/*
 * Pairs a path string with a boolean flag, both set by the constructor and read back through two
 * getters, with no setters.
 */
package com.brabenia.myphotostatus.model;

public class BRABENIA_Model_online1 {

    String strpath;
    boolean flag;

    public BRABENIA_Model_online1(String strpath, boolean flag) {
        this.strpath = strpath;
        this.flag = flag;

    }

    public String getStrpath() {
        return strpath;
    }

    public boolean getflag() {
        return flag;
    }
}
