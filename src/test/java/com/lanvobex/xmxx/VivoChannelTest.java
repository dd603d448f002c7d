/*
 * Checks the VivoSdk channel, whose sign-in and payments run through activities. Every wait goes
 * through Screens, which runs each activity the channel starts and hands its result back while
 * waiting. Tests trace sign-in to the verify request, buys to vivo.pay or the platform's
 * _5Gwan.pay by orderType, the amount dialog, logout and switching.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

/** The Vivo channel (VivoSdk): sign-in and payment through VivoActivity and Vivo's screens. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "VivoSdk");
	}

	@After
	public void restoreServer() {
		// orderType is static and shared by all tests; the billing tests set it to 0.
		SdkServer.orderType = 1;
	}

	/**
	 * The same steps as a sign-in elsewhere, but awaited through Screens so the channel's
	 * activities run while waiting.
	 */
	private String[] logIn(String account) {
		StandIn.account = account;
		MarketHandler.openLoginInterface();
		return Screens.await("LoginCallBack");
	}

	@Test
	public void logInVerifiesTheVivoSignIn() {
		String[] login = logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("username"));
		assertEquals(32, verify.get("access_token").length());
		assertEquals(login[1], SdkUtils.getToken(activity));
		assertTrue(login[0].matches("\\d+"));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInLoginFailure() {
		MarketHandler.openLoginInterface();
		// The first sign-in, before an account is chosen, must fail with 205. fgappid 999 then
		// makes the server refuse bob with 203.
		Screens.waitFor(() -> Game.logged("login failed: 205"));
		Game.runChannel("sdk", "VivoSdk", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Screens.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyWithVivoBillingEndsByWhetherItPaid() {
		logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Screens.await("RechargeCancelBack");
		// The price 6 reaches the channel's billing as 6.0 with the item name. Before paid is set,
		// the order ends in cancel.
		assertArrayEquals(new String[] { "6.0", "60 diamonds" }, StandIn.last(StandIn.sdk, "vivo.pay"));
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
		// orderType stays 1 here, so the platform gets price 6, the serial and an empty third
		// field.
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Screens.await("RechargeSucessBack"));
	}

	@Test
	public void refusedOrderEndsInCancel() {
		logIn("erin");
		StandIn.paid = true;
		// Only the unknown token stands between this paid order and success; the server refuses
		// it, so it never reaches _5Gwan.pay.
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
		// null presses the dialog's negative button, so the game gets RechargeCancelBack. 12 then
		// becomes the order's money.
		Screens.enterAmount(null);
		Screens.await("RechargeCancelBack");
		MarketHandler.randomBuy("serial-7");
		Screens.enterAmount("12");
		assertArrayEquals(new String[] { "12" }, Screens.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}

	@Test
	public void logOutAndSwitchAccount() {
		logIn("frank");
		MarketHandler.marketLogout();
		Screens.await("LogOutCallBack");
		StandIn.account = "grace";
		MarketHandler.openMarketInterface();
		assertEquals("grace", Screens.await("onSwitchAccount")[1]);
	}
}
