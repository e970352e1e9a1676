/*
 * Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, served by no registry): what
 * RequestCallBack.onSuccess gets; result is the body as a String, or the File a download wrote.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
