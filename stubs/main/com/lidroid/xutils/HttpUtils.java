/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, served by no registry): sends each request
 * on a background thread through httpclient 4.5's DefaultHttpClient (its cookie store is the one
 * that configCookieStore sets and getHttpClient() shows) and calls the RequestCallBack back on the
 * main looper. The setting kulang.server (a system property, e.g. "http://127.0.0.1:12345"), when
 * set, takes the place of every URL's scheme, host and port; the path and query are kept.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtils {
	/** The setting: a base URL that replaces the scheme, host and port of every request. */
	public static final String SERVER_PROPERTY = "kulang.server";

	static final ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "xUtils");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Waits, five seconds at most, until no request or picture load is running, so that what
	 * they post to the main looper is there: the server stand-in calls it before it stops.
	 */
	public static void awaitIdle() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while ((EXECUTOR.getActiveCount() > 0 || !EXECUTOR.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
		configTimeout(15000);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
		return this;
	}

	/** Time to connect and to wait for data, in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		httpClient.getParams().setIntParameter("http.connection.timeout", timeout);
		return configSoTimeout(timeout);
	}

	/** Time to wait for data, in milliseconds. */
	public HttpUtils configSoTimeout(int timeout) {
		httpClient.getParams().setIntParameter("http.socket.timeout", timeout);
		return this;
	}

	/**
	 * Both send forms return nothing, whereas xUtils' HttpUtils returns an HttpHandler through
	 * which a caller can cancel the request; the download forms here likewise return nothing.
	 */
	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/** Query string parameters go into the URL; body parameters and files go into a POST's body. */
	public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		handler.post(callBack::onStart);
		// The request is made here, from the parameters as they are now: a caller may reuse them.
		HttpUriRequest request;
		try {
			String target = serverUrl(url);
			if (params != null && !params.getQueryString().isEmpty()) {
				target += (target.contains("?") ? "&" : "?") + params.getQueryString();
			}
			if (method == HttpMethod.POST) {
				HttpPost post = new HttpPost(target);
				if (params != null) {
					post.setEntity(params.getEntity());
				}
				request = post;
			} else {
				request = new HttpGet(target);
			}
		} catch (Exception e) {
			handler.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			return;
		}
		EXECUTOR.execute(() -> {
			try {
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
				int status = response.getStatusLine().getStatusCode();
				if (status >= 300) {
					String reason = response.getStatusLine().getReasonPhrase();
					handler.post(() -> callBack.onFailure(new HttpException(status + " " + reason), reason));
				} else {
					handler.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
				}
			} catch (Exception e) {
				handler.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			}
		});
	}

	public void download(String url, String target, RequestCallBack<File> callBack) {
		download(url, target, false, false, callBack);
	}

	public void download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
		download(url, target, autoResume, false, callBack);
	}

	/**
	 * Saves the body at url into the file target, calling onLoading as it comes. autoResume: a
	 * part already in the file is kept and only the rest asked for. autoRename: the file takes
	 * the name that the response's Content-Disposition gives, if it gives one.
	 */
	public void download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		handler.post(callBack::onStart);
		EXECUTOR.execute(() -> {
			try {
				File file = new File(target);
				long have = autoResume && file.exists() ? file.length() : 0;
				HttpGet get = new HttpGet(serverUrl(url));
				if (have > 0) {
					get.setHeader("Range", "bytes=" + have + "-");
				}
				HttpResponse response = httpClient.execute(get);
				HttpEntity entity = response.getEntity();
				int status = response.getStatusLine().getStatusCode();
				if (status >= 300) {
					EntityUtils.consume(entity);
					String reason = response.getStatusLine().getReasonPhrase();
					handler.post(() -> callBack.onFailure(new HttpException(status + " " + reason), reason));
					return;
				}
				boolean append = status == 206;
				long current = append ? have : 0;
				long total = entity.getContentLength() < 0 ? -1 : current + entity.getContentLength();
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(file, append)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						long loaded = current;
						handler.post(() -> callBack.onLoading(total, loaded, false));
					}
				}
				Header disposition = response.getFirstHeader("Content-Disposition");
				if (autoRename && disposition != null && disposition.getValue().contains("filename=")) {
					String name = disposition.getValue().replaceFirst(".*filename=\"?([^\";]*).*", "$1");
					File renamed = new File(file.getParentFile(), new File(name).getName());
					if (file.renameTo(renamed)) {
						file = renamed;
					}
				}
				File result = file;
				handler.post(() -> callBack.onSuccess(new ResponseInfo<File>(result)));
			} catch (Exception e) {
				handler.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
			}
		});
	}

	/** url with its scheme, host and port replaced by the setting kulang.server, when it is set. */
	static String serverUrl(String url) throws MalformedURLException {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.isEmpty()) {
			return url;
		}
		return server.replaceAll("/+$", "") + new URL(url).getFile();
	}
}
