package com.pelvania.http.exception;

import com.pelvania.constants.ConstantsHttpCode;

/**
 * A failure code from the server (or the network check) with its message.
 */
public class ApiException extends RuntimeException {
    private final int mErrorCode;

    public ApiException(int code, String message) {
        super(message);
        mErrorCode = code;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    /**
     * The session is gone: not logged in, or kicked out by a login elsewhere.
     */
    public boolean isTokenExpired() {
        return mErrorCode == ConstantsHttpCode.NOT_LOGIN || mErrorCode == ConstantsHttpCode.KICK_OUT;
    }
}
