/*
 * Robolectric tests for the Downjoy channel. Here login, switching account and lifecycle calls
 * finish without any activity step by the test. StandIn.account chooses who signs in and
 * StandIn.paid chooses whether payment succeeds. The results are read from StandIn's recorded
 * calls and from SdkServer's requests. SdkServer.orderType chooses between Downjoy's payment
 * dialog (0) and _5Gwan.pay, and it is reset after each test because it is static.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

/** The Downjoy channel (DownjoySdk): Downjoy's login and payment dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DownjoyChannelTest {
	/**
	 * Needed to read the token the channel saved for the game.
	 */
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		// Sets no extra settings, so the other multiconfig values apply as they stand.
		Game.runChannel("sdk", "DownjoySdk");
	}

	@After
	public void restoreServer() {
		// Puts the shared static order type back to the platform value for the tests that follow.
		SdkServer.orderType = 1;
	}

	@Test
	public void logInVerifiesTheDownjoyMember() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("mid"));
		// The verify request carries the member id and a 32-character token.
		assertEquals(32, verify.get("token").length());
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInLoginFailure() {
		MarketHandler.openLoginInterface();
		// With no account set, Downjoy reports error 205, which the channel logs as a 203 login
		// failure.
		Game.waitFor(() -> Game.logged("login failed: 203 onLoginError:205"));
		// fgappid 999 makes the server refuse the app.
		Game.runChannel("sdk", "DownjoySdk", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyWithDownjoyBillingEndsByWhetherItPaid() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// Downjoy's dialog receives the amount 6 written as a decimal, "6.0".
		assertEquals("6.0", StandIn.last(StandIn.sdk, "Downjoy.openPaymentDialog")[0]);
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void buyWithPlatformBillingEndsByWhetherItPaid() {
		Game.logIn("dave");
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// The platform call is recorded even for the order that ended in cancel.
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
	}

	@Test
	public void refusedOrderEndsInCancel() {
		Game.logIn("erin");
		StandIn.paid = true;
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-5", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void randomBuyAsksTheAmountFirst() {
		Game.logIn("ivan");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-6");
		// Entering no amount ends in cancel, as the await on the next line shows.
		Screens.enterAmount(null);
		Screens.await("RechargeCancelBack");
		MarketHandler.randomBuy("serial-7");
		Screens.enterAmount("12");
		assertArrayEquals(new String[] { "12" }, Screens.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}

	@Test
	public void logOutExitAndSwitchAccountGoThroughDownjoy() {
		Game.logIn("frank");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		// Logout reaches Downjoy's own logout before the game's callback.
		assertNotNull(StandIn.last(StandIn.sdk, "Downjoy.logout"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
		StandIn.account = "grace";
		// The account switch reports the new account name as the second argument.
		MarketHandler.openMarketInterface();
		assertEquals("grace", Game.await("onSwitchAccount")[1]);
	}

	@Test
	public void resumeAndStopReachDownjoy() {
		// No login is needed for the game's resume and stop to reach Downjoy's resume and pause.
		MarketHandler.onActResume();
		MarketHandler.onActStop();
		assertNotNull(StandIn.last(StandIn.sdk, "Downjoy.resume"));
		assertNotNull(StandIn.last(StandIn.sdk, "Downjoy.pause"));
	}
}
