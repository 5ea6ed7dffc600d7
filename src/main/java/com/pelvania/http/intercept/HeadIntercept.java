/*
 * OkHttp interceptor that adds client and auth headers to every request, restoring the login from
 * shared preferences when memory has none.
 */
package com.pelvania.http.intercept;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvania.base.App;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.UtilComm;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义网络请求拦截器
 */
public class HeadIntercept implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		// 设置header
		if(App.userAuthInfo == null || TextUtils.isEmpty(App.userAuthInfo.sessionKey)){
			// Reloads the session saved as JSON under "UserData", the same store the subscribers
			// clear when a token expires; an empty value leaves App.userAuthInfo as it was.
			String spData = (String) UtilComm.getSpData(App.getInstance(), "UserData", 2);
			if(!TextUtils.isEmpty(spData)){
				Gson gson = new Gson();
				App.userAuthInfo = gson.fromJson(spData,UserAuthInfo.class);
				}
			}
		Request request = chain.request().newBuilder()
				.addHeader("clienttype","TELEANDROID")
				.addHeader("clientversions", UtilComm.getVersionName(App.getInstance()))
				.addHeader("versions", "1.0")
				.addHeader("auth",UtilComm.headerAuth(App.userAuthInfo.sessionKey,App.userAuthInfo.key))
				.build();
		return chain.proceed(request);
	}

}
