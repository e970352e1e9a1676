/*
 * JUnit base for tests that need a running AppServer: each test gets a fresh server before it,
 * which is stopped after it. defaults resets the static theme, racket UUIDs and share records that
 * tests change. waitFor polls a condition while pumping the main looper.
 */
package com.example.kulangxiaoyu;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.example.kulangxiaoyu.app.MyApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.AppServer;
import unnamed.AppPaths;

/**
 * For the tests that talk to the server stand-in: a server for each test (started before it,
 * stopped after it), the app's static settings back at their defaults, and the wait for the app's
 * answers.
 */
public abstract class ServerTestBase {

	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The theme and the racket's UUIDs are static: the app's defaults, with the storage mounted and
	 * no shares yet.
	 */
	public static void defaults() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApplication.themeCode = "KU";
		MyApplication.themeCodeUpper = "KU";
		AppPaths.serviceUuid = "ffe0";
		AppPaths.notifyCharUuid = "ffe4";
		AppPaths.dataCharUuid = "ffe4";
		AppPaths.writeServiceUuid = "ffe5";
		AppPaths.writeCharUuid = "ffe9";
		// Share records are static, so they are emptied to keep one test's shares out of the next.
		OnekeyShare.shown.clear();
		OnekeyShare.last = null;
	}

	/**
	 * Runs the main looper until the condition holds: the requests run on other threads, and the
	 * looper's clock goes on meanwhile, for the screens' delayed messages and animations.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A ten-second wall-clock deadline. The condition is tested first, so one already true
		// returns at once without idling the looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass advances the looper's clock by 50 ms and runs what falls due, then sleeps
			// 10 ms of real time so background request threads can progress.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}
}
