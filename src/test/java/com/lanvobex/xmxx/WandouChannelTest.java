/*
 * Checks the WandouSdk channel through Screens, which runs the activities the channel starts and
 * hands their results back while waiting. Tests cover the verify request, buys by orderType to
 * wdj.pay or _5Gwan.pay, the amount dialog, logout, exit, switching and the resume and stop hooks.
 * restoreServer resets the static orderType.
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

/** The Wandoujia channel (WandouSdk, with WdjApplication as the application): all jobs go through WdjActivity. */
@RunWith(RobolectricTestRunner.class)
public class WandouChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "WandouSdk");
	}

	@After
	public void restoreServer() {
		// orderType is static; a 0 left by a billing test would otherwise reach the next one.
		SdkServer.orderType = 1;
	}

	private String[] logIn(String account) {
		StandIn.account = account;
		MarketHandler.openLoginInterface();
		return Screens.await("LoginCallBack");
	}

	@Test
	public void logInVerifiesTheWandoujiaPlayer() {
		String[] login = logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("uid"));
		assertEquals("alice", verify.get("nick"));
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void leavingTheCancelledSignInOrARefusalEndsInLoginFailure() {
		MarketHandler.openLoginInterface();
		// Waits until the channel's sign-in is showing, then the back key leaves it, which must
		// end in 205. fgappid 999 later makes the server refuse bob with 203.
		Screens.waitFor(() -> StandIn.last(StandIn.sdk, "wdj.login") != null);
		Screens.back();
		Screens.waitFor(() -> Game.logged("login failed: 205"));
		Game.runChannel("sdk", "WandouSdk", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Screens.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyWithWandoujiaBillingEndsByWhetherItPaid() {
		logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Screens.await("RechargeCancelBack");
		// The item name and price 6 reach the channel's billing; without paid, the order ends in
		// cancel.
		assertEquals("60 diamonds", StandIn.last(StandIn.sdk, "wdj.pay")[0]);
		assertEquals("6", StandIn.last(StandIn.sdk, "wdj.pay")[1]);
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Screens.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void buyWithPlatformBillingEndsByWhetherItPaid() {
		logIn("dave");
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Screens.await("RechargeCancelBack");
		// With orderType 1, the platform gets price 6, the serial and an empty third field.
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Screens.await("RechargeSucessBack"));
	}

	@Test
	public void refusedOrderEndsInCancel() {
		logIn("erin");
		StandIn.paid = true;
		// A token unknown to the server gets the order refused even though paid is set, so no
		// platform payment is made.
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-5", "60 diamonds", 3, 60, 6);
		Screens.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void randomBuyAsksTheAmountFirst() {
		logIn("ivan");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-6");
		// null cancels the amount dialog; 12 becomes both the order's money and the paid amount.
		Screens.enterAmount(null);
		Screens.await("RechargeCancelBack");
		MarketHandler.randomBuy("serial-7");
		Screens.enterAmount("12");
		assertArrayEquals(new String[] { "12" }, Screens.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}

	@Test
	public void logOutExitAndSwitchAccountGoThroughWandoujia() {
		logIn("frank");
		MarketHandler.marketLogout();
		Screens.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "wdj.logout"));
		MarketHandler.FGAndroidExitGameHandle();
		Screens.await("outGame");
		StandIn.account = "grace";
		MarketHandler.openMarketInterface();
		assertEquals("grace", Screens.await("onSwitchAccount")[1]);
	}

	@Test
	public void resumeAndStopReachWandoujia() {
		MarketHandler.onActResume();
		// onActStop is recorded by the channel as wdj.onPause.
		MarketHandler.onActStop();
		assertNotNull(StandIn.last(StandIn.sdk, "wdj.onResume"));
		assertNotNull(StandIn.last(StandIn.sdk, "wdj.onPause"));
	}
}
