/*
 * Declares a type built from three strings whose constructor body is empty.
 */
package com.brabenia.myphotostatus.Api;

public class ReqCate {

    public ReqCate(String api_name, String continent_id, String dev_token) {
    }
}
