/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils, served by no registry): the error
 * that HttpUtils hands to RequestCallBack.onFailure, for a failed connection or an HTTP error status.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
