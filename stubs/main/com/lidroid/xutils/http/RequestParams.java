/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, served by no registry): query string
 * parameters, body parameters (sent form-encoded) and file parameters (then the body is sent as
 * multipart/form-data), all in UTF-8. A name added twice is sent twice.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	/** The encoded query string parameters, "" when there are none. */
	public String getQueryString() {
		return URLEncodedUtils.format(queryStringParams, StandardCharsets.UTF_8);
	}

	/** The request body: multipart when a file was added, else form-encoded; null when empty. */
	public HttpEntity getEntity() {
		if (!fileParams.isEmpty()) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
			ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
			for (NameValuePair pair : bodyParams) {
				builder.addTextBody(pair.getName(), pair.getValue(), text);
			}
			for (Map.Entry<String, File> file : fileParams.entrySet()) {
				builder.addBinaryBody(file.getKey(), file.getValue());
			}
			return builder.build();
		}
		if (!bodyParams.isEmpty()) {
			return new UrlEncodedFormEntity(bodyParams, StandardCharsets.UTF_8);
		}
		return null;
	}
}
