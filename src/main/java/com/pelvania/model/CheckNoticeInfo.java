package com.pelvania.model;

/**
 * hasMsg is an int flag; compare it with 1, not as a boolean.
 */
public class CheckNoticeInfo {

	/** 是否有消息通知 1是有，0是无*/
	public int hasMsg;
}
