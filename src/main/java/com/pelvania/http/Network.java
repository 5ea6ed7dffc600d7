/*
 * Builds the Retrofit services for the server and caches one instance of each API until reset.
 * Each getter builds its API on first use from a fresh Retrofit whose OkHttp client runs
 * CheckNetIntercept and then HeadIntercept. Replies are parsed by Gson. A ResponseInfo whose code
 * is not SUCCESS_OPERATION is thrown as ApiException, which the RxJava adapter hands to the
 * subscriber as an error.
 */
package com.pelvania.http;

import com.pelvania.constants.ConstantsHttpCode;
import com.pelvania.constants.HttpUrl;
import com.pelvania.http.api.CommonApi;
import com.pelvania.http.api.FileApi;
import com.pelvania.http.api.UserApi;
import com.pelvania.http.exception.ApiException;
import com.pelvania.http.intercept.CheckNetIntercept;
import com.pelvania.http.intercept.HeadIntercept;
import com.pelvania.model.ResponseInfo;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The league server's APIs over Retrofit. A reply whose code is not SUCCESS_OPERATION arrives as
 * an ApiException with the server's code and message.
 */
public class Network {
    /**
     * The system property that points the app at another server; its default is HttpUrl.HTTP_HOST.
     */
    public static final String SERVER_PROPERTY = "pelvania.server";

    private static CommonApi commonApi;
    private static UserApi userApi;
    private static FileApi fileApi;

    public static CommonApi getCommonApi() {
        // Each API gets its own Retrofit and OkHttpClient, so the first call to each of the three
        // getters builds a separate client.
        if (commonApi == null) {
            commonApi = retrofit().create(CommonApi.class);
        }
        return commonApi;
    }

    public static UserApi getUserApi() {
        if (userApi == null) {
            userApi = retrofit().create(UserApi.class);
        }
        return userApi;
    }

    public static FileApi getFileApi() {
        if (fileApi == null) {
            fileApi = retrofit().create(FileApi.class);
        }
        return fileApi;
    }

    /**
     * The next call builds its API afresh.
     */
    public static void reset() {
        // The base URL is read only when a Retrofit is built, so clearing the caches is what lets
        // a changed SERVER_PROPERTY take effect.
        commonApi = null;
        userApi = null;
        fileApi = null;
    }

    private static Retrofit retrofit() {
        // OkHttp runs application interceptors in the order they are added, so CheckNetIntercept
        // sees each request before HeadIntercept.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CheckNetIntercept())
                .addInterceptor(new HeadIntercept())
                .build();
        // The base URL is read from the system property at build time and falls back to
        // HttpUrl.HTTP_HOST when it is unset. Retrofit rejects a base URL that does not end in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_PROPERTY, HttpUrl.HTTP_HOST))
                .client(client)
                .addConverterFactory(new ResultConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Gson, then a failure code becomes an ApiException.
     */
    private static class ResultConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Gson's converter for the declared return type does all the parsing; the wrapper only
            // inspects the parsed object.
            final Converter<ResponseBody, ?> converter = gson.responseBodyConverter(type, annotations, retrofit);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    Object result = converter.convert(value);
                    // Only ResponseInfo replies are checked, and any other type passes through
                    // unchanged. A ResponseInfo with any code other than SUCCESS_OPERATION never
                    // reaches onNext.
                    if (result instanceof ResponseInfo) {
                        ResponseInfo<?> info = (ResponseInfo<?>) result;
                        if (info.code != ConstantsHttpCode.SUCCESS_OPERATION) {
                            throw new ApiException(info.code, info.message);
                        }
                    }
                    return result;
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies go straight through Gson with no check.
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
