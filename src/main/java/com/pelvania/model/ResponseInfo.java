/*
 * Generic server envelope holding a status code, a message and the typed result data.
 */
package com.pelvania.model;

public class ResponseInfo<T> {

	/** 服务器状态码*/
	public int code;

	/** 服务器接口结果*/
    public String message;
    
    /** 服务器接口数据*/
    public T result;
    
    
}
