/*
 * Gson wrapper around one caption node; getNode is null when the JSON has no node key.
 */
package com.brabenia.myphotostatus.model.Image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model: one caption edge.
 */
public class Edge {
    @SerializedName("node")
    @Expose
    private Node node;

    public Node getNode() {
        return node;
    }
}
