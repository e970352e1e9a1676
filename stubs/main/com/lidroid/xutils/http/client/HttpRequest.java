/*
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils, served by no registry): only its
 * HttpMethod, the methods that HttpUtils.send is called with.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
