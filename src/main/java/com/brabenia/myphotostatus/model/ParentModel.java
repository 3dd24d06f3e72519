/*
 * Groups a title with a list of Post items; the list is set by the two-argument constructor or by
 * setImages and read back through getChildImage.
 */
package com.brabenia.myphotostatus.model;

import java.util.ArrayList;

public class ParentModel {
    String title;
    ArrayList<Post> childImage;

    public ParentModel() {
    }

    public ParentModel(String title, ArrayList<Post> childImage) {
        this.title = title;
        this.childImage = childImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Post> getChildImage() {
        return childImage;
    }

    public void setImages(ArrayList<Post> childImage) {
        this.childImage = childImage;
    }
}
