/*
 * Resets Parse after each test through its non-public static destroy method and clears
 * Program.enabled, so the next test's app start sets both up afresh.
 */
package com.talvenix.sportsman;

import com.parse.Parse;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric's stand-in for Program in every test (found by its name): each test starts the app
 * anew in one JVM, and Parse may be set up once only, so it is reset after each test, with the
 * app's static state that a new process would not have.
 */
public class TestProgram extends Program implements TestLifecycleApplication {
	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		try {
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
			Program.enabled = false;
		} catch (Exception e) {
			// A reflection failure stops the run instead of leaving the next test with Parse still
			// set up.
			throw new IllegalStateException(e);
		}
	}
}
