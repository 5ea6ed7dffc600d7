package com.pelvania.base;

import android.app.Application;

import com.pelvania.model.AreaInfo;
import com.pelvania.model.UserAuthInfo;
import com.pelvania.util.ErrorCatch;

/**
 * The application: holds the signed-in user, the chosen area and the server's RSA key for the
 * whole process.
 */
public class App extends Application {
    private static App instance;
    /**
     * Never null: an empty UserAuthInfo means nobody is signed in.
     */
    public static UserAuthInfo userAuthInfo = new UserAuthInfo();
    /**
     * Never null: the defaults of AreaInfo mean no area is chosen.
     */
    public static AreaInfo areaInfo = new AreaInfo();
    public static String rsa;
    public static String rsaVersion;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ErrorCatch.onError(this);
    }
}
