/*
 * Serializable record of a user: id, avatar, name, mobile number, and the sessionKey and key
 * strings.
 */
package com.pelvania.model;

import java.io.Serializable;

/**
 * name: 赛场用户模型
 * include: UserAuthInfo;
 * Fuction: 赛场用户实体类;
 **/
public class UserAuthInfo implements Serializable {
    public int                userId;
    public String             avatar;
    public String             userName;
    public String             mobile;
    public String             sessionKey;
    public String             key;
}
