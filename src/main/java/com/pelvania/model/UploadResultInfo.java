/*
 * Pairs an uploaded file's name with its URL.
 */
package com.pelvania.model;

public class UploadResultInfo {
   
    public String fileName;
    public String fileUrl;

}
