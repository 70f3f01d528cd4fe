package com.belrevex.open.fastaccess.channel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Each check reads the shadow clock, which only moves when the test advances it, so the windows
 * line up exactly.
 */
@RunWith(RobolectricTestRunner.class)
// instrumented, so that the class reads the clock that the test moves
@Config(instrumentedPackages = "com.belrevex.open.fastaccess.channel.util")
public class LoginControlUtilTest {

	@Test
	public void allowsThreeLoginsInTenSecondsAndEightInAMinute() {
		for (int i = 0; i < 3; i++) {
			assertTrue(LoginControlUtil.check());
		}
		// The fourth check inside ten seconds is refused.
		assertFalse(LoginControlUtil.check());

		// Eleven seconds clears the ten-second window but keeps the first logins inside the
		// minute.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		for (int i = 0; i < 3; i++) {
			assertTrue(LoginControlUtil.check());
		}
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		assertTrue(LoginControlUtil.check());
		assertTrue(LoginControlUtil.check());
		// eight logins within the last minute: the minute's limit holds even after ten quiet seconds
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		assertFalse(LoginControlUtil.check());

		// At 63 seconds the three logins from the start are over a minute old, so only five are
		// left.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		assertTrue(LoginControlUtil.check());
	}
}
