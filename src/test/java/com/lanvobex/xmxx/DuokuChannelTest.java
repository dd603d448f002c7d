/*
 * Robolectric tests for the Duoku channel. In this channel, login and account switching both start
 * DkActivity, which the test has to bring up before any callback arrives. Each test starts fresh
 * on DuokuSdk and sets the account in StandIn. The results are read from StandIn's recorded calls
 * and from SdkServer's requests. Whether Duoku or _5Gwan.pay bills an order depends on
 * SdkServer.orderType, which @After puts back to 1.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melteren.multisdk.DkActivity;
import com.melteren.multisdk.api.SdkUtils;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DuokuChannelTest {
	/**
	 * Needed to see which activities the game started and the token it saved.
	 */
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "DuokuSdk");
	}

	@After
	public void restoreServer() {
		// Restores the static order type shared by every test.
		SdkServer.orderType = 1;
	}

	/**
	 * Sets who will sign in, asks the game to log in, and returns the sign-in activity once it is
	 * running.
	 */
	private DkActivity openSignIn(String account) {
		StandIn.account = account;
		MarketHandler.openLoginInterface();
		return startedDkActivity();
	}

	/** Brings up the DkActivity the channel started, as the device would. */
	private DkActivity startedDkActivity() {
		// A one-element array lets the lambda store the intent it polls for.
		Intent[] started = new Intent[1];
		Game.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// Fails at once if the channel started some other activity.
		assertEquals(DkActivity.class.getName(), started[0].getComponent().getClassName());
		// Building the activity with setup runs its sign-in for StandIn.account.
		return Robolectric.buildActivity(DkActivity.class, started[0]).setup().get();
	}

	private String[] logIn(String account) {
		openSignIn(account);
		return Game.await("LoginCallBack");
	}

	@Test
	public void logInInitialisesTheDuokuPlatformAndVerifiesItsUser() {
		DkActivity dk = openSignIn("alice");
		String[] login = Game.await("LoginCallBack");
		assertFalse(Game.sdkLogHolds(login[1]));
		// Duoku is initialised with the app id and key from the channel's settings.
		assertArrayEquals(new String[] { "10086", "5d1f0e7c2b9a4c6e" }, StandIn.last(StandIn.sdk, "DkPlatform.init"));
		// Reads the most recent request of any path, which after login is the verify request.
		Map<String, String> verify = SdkServer.requests.get(SdkServer.requests.size() - 1);
		assertEquals("alice", verify.get("uid"));
		assertEquals(login[1], SdkUtils.getToken(activity));
		// DkActivity closes itself once login is done.
		assertTrue(dk.isFinishing());
	}

	@Test
	public void cancelledOrRefusedSignInAndRefusedOrderEndInFailure() {
		// A null account makes Duoku report 205.
		openSignIn(null);
		Game.waitFor(() -> Game.logged("login failed: 205"));
		// fgappid 1 makes the server refuse the login.
		Game.runChannel("sdk", "DuokuSdk", "fgappid", "1");
		openSignIn("bob");
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		// With no one logged in, the buy ends in cancel and the last Duoku activity call carries
		// 1001.
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
		assertEquals("1001", StandIn.last(StandIn.sdk, "DkPlatform.invokeActivity")[0]);
	}

	@Test
	public void buyBillsThroughDuokuOrThePlatformByOrderType() {
		logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// Only the first two arguments are compared: 2001 for payment and the amount 6.
		assertArrayEquals(new String[] { "2001", "6" }, Arrays.copyOf(StandIn.last(StandIn.sdk, "DkPlatform.invokeActivity"), 2));
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));

		// Cleared so that the next await waits for the platform order's own success.
		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutReachesTheDuokuPlatform() {
		logIn("dave");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "DkPlatform.doDKUserLogout"));
	}

	@Test
	public void switchAccountSignsInAgain() {
		logIn("erin");
		StandIn.account = "frank";
		MarketHandler.openMarketInterface();
		// Switching account opens DkActivity again; the new account name comes back as the second
		// argument.
		startedDkActivity();
		assertEquals("frank", Game.await("onSwitchAccount")[1]);
	}
}
