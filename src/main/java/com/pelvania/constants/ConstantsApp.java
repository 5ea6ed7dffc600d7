/*
 * Holds app-wide string identifiers and integer request codes as interface fields, which Java
 * makes public, static and final.
 */
package com.pelvania.constants;

public interface ConstantsApp {
    String HTTP_VERSION = "1.0";
    String APP_NAME = "sportCompetitions";
    String CLIENT_NAME = "TELEANDROID";
    String RSA_VERSION = "RsaVersion";
    String RSA = "Rsa";


    int GET_PHOTO = 1333;
    int CUT_PHOTO = 1334;
    int TAKE_PHOTO = 1335;
    int REQUEST_CODE_PERMISSION = 100;
    int REQUEST_CODE_SETTING = 101;
    int ACTIVITY_FOR_RESULT = 102;
}
