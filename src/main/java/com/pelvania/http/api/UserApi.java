/*
 * Posts the map's entries as a url-encoded form to user/login and returns the auth data wrapped in
 * ResponseInfo, sent only when the Flowable is subscribed.
 */
package com.pelvania.http.api;

import com.pelvania.model.ResponseInfo;
import com.pelvania.model.UserAuthInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

  /**
   * 用户登陆
   */
  @FormUrlEncoded
  @POST("user/login")
  Flowable<ResponseInfo<UserAuthInfo>> login(@FieldMap Map<String, String> params);
}
