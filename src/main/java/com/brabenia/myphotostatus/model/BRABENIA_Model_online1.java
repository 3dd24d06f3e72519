package com.brabenia.myphotostatus.model;

/**
 * Pairs a path string with one boolean.
 */
public class BRABENIA_Model_online1 {

    String strpath;
    boolean flag;

    /**
     * The argument named position is stored as flag.
     */
    public BRABENIA_Model_online1(String strpath, boolean position) {
        this.strpath = strpath;
        this.flag = position;

    }

    public String getStrpath() {
        return strpath;
    }

    public boolean getflag() {
        return flag;
    }
}
