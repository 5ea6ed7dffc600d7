/*
 * Groups integer status codes as shared interface constants; each name maps to one distinct
 * number, such as SUCCESS_OPERATION to 10000.
 */
package com.pelvania.constants;

public interface ConstantsHttpCode {
    int SUCCESS_OPERATION = 10000;
    int SYSTME_BUSY = 1000;
    int HEADER_ERROR = 1001;
    int DATE_ERROR = 1002;
    int AUTH_ERROR = 1003;
    int ACCOUNT_CANCELLATION = 1004;
    int RAS_ERROR = 1005;
    int NOT_LOGIN = 10001;
    int KICK_OUT = 10002;
    int NO_NETWORK = 310000;
    int UNKNOWN_ERROR = 300000;


}
