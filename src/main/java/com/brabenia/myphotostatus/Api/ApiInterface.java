/*
 * Retrofit contract that POSTs a request body to one server script and parses the reply either as
 * a category list or as a ringtone category list.
 */
package com.brabenia.myphotostatus.Api;

import com.brabenia.myphotostatus.model.CateModel;
import com.brabenia.myphotostatus.model.RingCateModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Both methods hit the same path, so the body's contents, not the path, decide what the server
     * returns.
     */
    @POST("/getmagicalvideostatus.php")
    Call<CateModel> getCategory(@Body RequestBody body);

    @POST("/getmagicalvideostatus.php")
    Call<RingCateModel> getRingCategory(@Body RequestBody body);
}
