/*
 * Gson model of the list reply; getData and Data.getPosts return null when the matching key is
 * absent from the JSON.
 */
package com.brabenia.myphotostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the server's list reply: {"data":{"posts":[...]}}.
 */
public class CateModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("posts")
        private List<Post> posts;

        public List<Post> getPosts() {
            return posts;
        }
    }
}
