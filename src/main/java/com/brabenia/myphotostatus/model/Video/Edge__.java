/*
 * Wraps one Node__ taken from the node key and serves as the element type of the edges list in
 * EdgeMediaToParentComment.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge__ {

    @SerializedName("node")
    @Expose
    private Node__ node;

    public Node__ getNode() {
        return node;
    }

    public void setNode(Node__ node) {
        this.node = node;
    }

}
