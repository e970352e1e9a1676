/*
 * Runs SportSession.reset before each sport-page test and SportSession.finish after it, on top of
 * the server setup ServerTestBase provides.
 */
package com.example.kulangxiaoyu.fragment;

import com.example.kulangxiaoyu.ServerTestBase;

import org.junit.After;
import org.junit.Before;

/** For the tests of the sport page and the screens it opens: each starts clean and ends its racket. */
public abstract class SportTestBase extends ServerTestBase {

	@Before
	public void resetSport() throws Exception {
		SportSession.reset();
	}

	@After
	public void finishSport() throws Exception {
		SportSession.finish();
	}
}
