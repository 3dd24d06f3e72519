/*
 * Wraps one Node____ taken from the node key and serves as the element type of the edges list in
 * EdgeMediaPreviewComment.
 */
package com.brabenia.myphotostatus.model.Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge____ {

    @SerializedName("node")
    @Expose
    private Node____ node;

    public Node____ getNode() {
        return node;
    }

    public void setNode(Node____ node) {
        this.node = node;
    }
}
