/*
 * OkHttp interceptor that stops a request before it is sent when the device reports no network
 * connection.
 */
package com.pelvania.http.intercept;

import com.pelvania.http.exception.ApiException;
import com.pelvania.util.UtilComm;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 自定义网络请求拦截器
 */
public class CheckNetIntercept implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		// 无网络时直接报错，不再请求
		Boolean conn = UtilComm.getNetworkInfo().isConnectToNetwork();
		if(!conn){
			// Code 40000 is the same one the subscribers use for I/O and timeout failures, so
			// callers see one code for both cases.
			throw new ApiException(40000,"请检查手机网络");
		}

		return chain.proceed(chain.request());
	}

}
