/*
 * Downloads from a full URL given per call, replacing the base URL; @Streaming hands the
 * unbuffered body to the caller to read and close.
 */
package com.pelvania.http.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileApi {

  @GET
  @Streaming
  Flowable<ResponseBody> downloadFile(@Url String url);
}
