/*
 * Wraps the server's timestamp, held as an int.
 */
package com.pelvania.model;

public class ServerTime {

	/** 服务器时间戳*/
	public int serverTime;
}
