/*
 * Available app version: its number, info text, update address and force flag.
 */
package com.pelvania.model;

public class VersionInfo {
    public int version;
    public String info;
    public String appUrl; // 更新地址
    public int isForce; // 是否强更，1强更 0 非强

}
