/*
 * A public key string returned together with its version string.
 */
package com.pelvania.model;

public class RsaInfo {

	/** 公钥*/
	public String publicKey;

	/** 版本号*/
    public String versions;
}
