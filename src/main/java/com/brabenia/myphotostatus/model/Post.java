/*
 * Holds a file name, file size and priority, all as strings, mapped to and from JSON by Gson
 * through SerializedName annotations.
 */
package com.brabenia.myphotostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    /**
     * SerializedName maps the JSON key file_name to fileName, while filesize and priority share
     * their key names; Expose marks each field for Gson instances set to exclude fields without
     * it.
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("filesize")
    @Expose
    private String filesize;
    @SerializedName("priority")
    @Expose
    private String priority;

    /**
     * Every value stays a String, so filesize and priority are not parsed or range-checked.
     */
    public Post(String fileName, String filesize, String priority) {
        this.fileName = fileName;
        this.filesize = filesize;
        this.priority = priority;
    }

    /**
     * @return The fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName The file_name
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return The filesize
     */
    public String getFilesize() {
        return filesize;
    }

    /**
     * @param filesize The filesize
     */
    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    /**
     * @return The priority
     */
    public String getPriority() {
        return priority;
    }

    /**
     * @param priority The priority
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }
}
