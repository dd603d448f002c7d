/*
 * Runs the game's Meizu channel (MeizuSdk) through the MarketHandler entry points and checks what
 * the Meizu calls record and what SdkServer receives. Orders of server type 0 go to
 * MzGameCenterPlatform.payOnline and all others to the platform's _5Gwan.pay. StandIn.paid picks
 * success or cancel. @After puts orderType back to 1 because the field is static and shared by
 * every test.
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

@RunWith(RobolectricTestRunner.class)
public class MeizuChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "MeizuSdk");
	}

	@After
	public void restoreServer() {
		SdkServer.orderType = 1;
	}

	@Test
	public void logInSendsTheMeizuSessionAndGivesTheServersUser() {
		// Startup initialises the Meizu platform with two configured values before any login
		// happens.
		assertArrayEquals(new String[] { "10086", "5d1f0e7c2b9a4c6e" }, StandIn.last(StandIn.sdk, "MzGameCenterPlatform.init"));
		String[] login = Game.logIn("meizu-alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("meizu-alice", verify.get("uid"));
		// verify.php gets the Meizu account as uid and a 32-character session_id.
		assertEquals(32, verify.get("session_id").length());
		assertEquals(SdkUtils.getToken(activity), login[1]);
		// The game user id returned by the server is six digits.
		assertTrue(login[0].matches("\\d{6}"));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		// With no account set, Meizu reports a cancelled sign-in as code 205; app id 999 then
		// makes the server refuse the next sign-in with 203.
		Game.waitFor(() -> Game.logged("login failed: 205 取消登录"));
		Game.runChannel("sdk", "MeizuSdk", "fgappid", "999");
		StandIn.account = "meizu-bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void meizuBillsOrdersOfTypeZero() {
		Game.logIn("meizu-carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String[] pay = StandIn.last(StandIn.sdk, "MzGameCenterPlatform.payOnline");
		// payOnline gets the price 6 at index 1 and the Meizu account at index 2.
		assertEquals("6", pay[1]);
		assertEquals("meizu-carol", pay[2]);
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void thePlatformBillsOtherOrders() {
		Game.logIn("meizu-dave");
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertArrayEquals(new String[] { "6", "serial-4", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		assertNull(StandIn.last(StandIn.sdk, "MzGameCenterPlatform.payOnline"));
	}

	@Test
	public void refusedOrderEndsInCancel() {
		Game.logIn("meizu-erin");
		StandIn.paid = true;
		// Overwriting the saved token with one the server does not know makes it refuse the order,
		// which ends in cancel without reaching _5Gwan.pay.
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-5", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutExitAndSwitchAccount() {
		Game.logIn("meizu-frank");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		// Logging out calls the Meizu logout with no arguments.
		assertArrayEquals(new String[0], StandIn.last(StandIn.sdk, "MzGameCenterPlatform.logout"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
		StandIn.account = "meizu-grace";
		MarketHandler.openMarketInterface();
		// Index 1 of the switch callback is the newly signed-in account.
		assertEquals("meizu-grace", Game.await("onSwitchAccount")[1]);
	}
}
