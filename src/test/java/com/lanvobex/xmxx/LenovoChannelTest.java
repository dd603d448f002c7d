/*
 * Drives the game's Lenovo channel end to end under Robolectric. Each test starts the activity and
 * switches the channel to LenovoSdk. It then calls MarketHandler entry points and checks the calls
 * recorded in StandIn.sdk and StandIn.game and the requests held by SdkServer. The static
 * SdkServer.orderType picks Lenovo billing (0) or the platform's _5Gwan.pay (1). StandIn.paid
 * decides whether a purchase ends in RechargeSucessBack or RechargeCancelBack.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LenovoChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "LenovoSdk");
	}

	/**
	 * SdkServer.orderType is static and outlives a test, so a test that set 0 would otherwise
	 * leave later tests billing through Lenovo instead of the platform.
	 */
	@After
	public void restoreServer() {
		SdkServer.orderType = 1;
	}

	@Test
	public void logInVerifiesTheLenovoSessionWithTheServer() {
		String[] login = Game.logIn("alice");
		// The session token handed to the game must not appear in the SDK log.
		assertFalse(Game.sdkLogHolds(login[1]));
		Map<String, String> verify = SdkServer.requests.get(SdkServer.requests.size() - 1);
		assertEquals("/sdk/user/verify.php", verify.get("path"));
		// The verify request carries the Lenovo session under lpsust, 32 characters long.
		assertEquals(32, verify.get("lpsust").length());
		assertEquals(login[1], SdkUtils.getToken(activity));
		assertArrayEquals(new String[] { "10086" }, StandIn.last(StandIn.sdk, "LenovoGameApi.doInit"));
	}

	@Test
	public void cancelledOrRefusedSignInAndRefusedOrderEndInFailure() {
		MarketHandler.openLoginInterface();
		// No account is set, so sign-in fails with code 203 and its message; runChannel then swaps
		// in app id 1, which the server refuses.
		Game.waitFor(() -> Game.logged("login failed: 203 网络异常，登录失败"));
		Game.runChannel("sdk", "LenovoSdk", "fgappid", "1");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		// With the refused app id the order is refused too, so the purchase ends in cancel and
		// doPay is never reached.
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
		assertNull(StandIn.last(StandIn.sdk, "LenovoGameApi.doPay"));
	}

	@Test
	public void buyBillsThroughLenovoOrThePlatformByOrderType() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String pay = StandIn.last(StandIn.sdk, "LenovoGameApi.doPay")[0];
		// The Lenovo pay string carries the app id and the price as key=value pairs, e.g. price=6
		// for a purchase priced 6.
		assertTrue(pay, pay.contains("appid=10086") && pay.contains("price=6"));
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));

		// Clears the game's call log so the await below finds this purchase's RechargeSucessBack
		// instead of returning at once on the one recorded above.
		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutAndSwitchAccount() {
		Game.logIn("dave");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		StandIn.account = "erin";
		MarketHandler.openMarketInterface();
		assertTrue(Game.await("onSwitchAccount")[0].matches("\\d+"));
	}

	@Test
	public void randomBuyAsksTheAmountFirst() {
		Game.logIn("gina");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-5");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		assertEquals("12", SdkServer.requests.get(SdkServer.requests.size() - 1).get("money"));

		MarketHandler.randomBuy("serial-6");
		// Cancelling the amount dialog logs pay failed with code 206 and ends in
		// RechargeCancelBack.
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");
		assertTrue(Game.logged("pay failed: 206"));
	}
}
