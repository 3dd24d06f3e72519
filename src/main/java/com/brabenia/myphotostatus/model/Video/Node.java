/*
 * Holds a User together with x and y coordinates, all parsed from JSON through the keys in the
 * annotations.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Node {

    @SerializedName("user")
    @Expose
    private User user;
    /**
     * x and y are boxed Doubles, so an absent coordinate reads back as null, and unboxing it to a
     * double throws NullPointerException.
     */
    @SerializedName("x")
    @Expose
    private Double x;
    @SerializedName("y")
    @Expose
    private Double y;

    public User getUser() {
        return user;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public void setY(Double y) {
        this.y = y;
    }

}
