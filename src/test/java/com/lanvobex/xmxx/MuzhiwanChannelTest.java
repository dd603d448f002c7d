/*
 * Exercises the Muzhiwan channel (MuzhiwanSdk) as the game uses it. Login goes through
 * MzwApiFactory and the server's verify.php. Purchases are billed by Muzhiwan when the server
 * answers orderType 0 and by the platform's _5Gwan.pay otherwise. Logout, exit, account switch and
 * the free-amount purchase are covered too, and StandIn.paid chooses whether a purchase ends in
 * RechargeSucessBack or RechargeCancelBack.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.melteren.multisdk.api.SdkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MuzhiwanChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "MuzhiwanSdk");
	}

	@After
	public void restoreServer() {
		// Restores the default order type, since a test that set 0 would otherwise steer later
		// tests to Muzhiwan billing.
		SdkServer.orderType = 1;
	}

	@Test
	public void logInSendsTheMuzhiwanTokenAndGivesTheServersUser() {
		String[] login = Game.logIn("mzw-alice");
		// init is recorded with the single argument "0".
		assertArrayEquals(new String[] { "0" }, StandIn.last(StandIn.sdk, "MzwApiFactory.init"));
		// The token the Muzhiwan login produced is the one sent to verify.php.
		assertEquals(StandIn.last(StandIn.sdk, "MzwApiFactory.doLogin")[0], Game.lastRequest("/sdk/user/verify.php").get("token"));
		assertTrue(login[0].matches("\\d{6}"));
		assertEquals(SdkUtils.getToken(activity), login[1]);
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		// With no account set, login fails with 203 and its message; app id 999 then gets the
		// server's refusal.
		Game.waitFor(() -> Game.logged("login failed: 203 登录失败，请稍后重试"));
		Game.runChannel("sdk", "MuzhiwanSdk", "fgappid", "999");
		StandIn.account = "mzw-bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void muzhiwanBillsOrdersOfTypeZero() {
		Game.logIn("mzw-carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String[] pay = StandIn.last(StandIn.sdk, "MzwApiFactory.doPay");
		// doPay receives the price 6 at index 0.
		assertEquals("6", pay[0]);
		assertEquals(StandIn.last(StandIn.sdk, "MzwApiFactory.doLogin")[0], pay[2]); // the account verify.php named
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void thePlatformBillsOtherOrders() {
		Game.logIn("mzw-dave");
		// orderType is left at 1 here, so both orders go to the platform and Muzhiwan's doPay is
		// never called.
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertArrayEquals(new String[] { "6", "serial-4", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		assertNull(StandIn.last(StandIn.sdk, "MzwApiFactory.doPay"));
	}

	@Test
	public void refusedOrderEndsInCancel() {
		Game.logIn("mzw-erin");
		StandIn.paid = true;
		// The server does not know this token, so it refuses the order and the purchase ends in
		// cancel.
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-5", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutExitAndSwitchAccount() {
		Game.logIn("mzw-frank");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		// Logging out destroys the Muzhiwan API, called with no arguments.
		assertArrayEquals(new String[0], StandIn.last(StandIn.sdk, "MzwApiFactory.destroy"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
		StandIn.account = "mzw-grace";
		MarketHandler.openMarketInterface();
		String[] user = Game.await("onSwitchAccount");
		// The switched account at index 1 is the value the latest doLogin recorded.
		assertEquals(StandIn.last(StandIn.sdk, "MzwApiFactory.doLogin")[0], user[1]);
	}

	@Test
	public void randomBuyOrdersTheAmountEntered() {
		Game.logIn("mzw-ivan");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-6");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		// The amount typed, 12, becomes the order's money on create.php.
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
		MarketHandler.randomBuy("serial-7");
		// Pressing cancel on the amount dialog ends the random purchase in RechargeCancelBack.
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");
	}
}
