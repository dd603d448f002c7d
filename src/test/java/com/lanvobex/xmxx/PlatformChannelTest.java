/*
 * Covers the default platform channel, which Game.start configures as PlatformSdk, plus
 * FgwanChannel. The tests walk login through verify.php, platform billing through _5Gwan.pay,
 * refused orders, logout, account switching and a server that is down. Unlike the other channel
 * tests, @Before switches no channel. @After restarts SdkServer as well as resetting orderType,
 * because one test stops the server.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.channel.FgwanChannel;
import com.melteren.multisdk.api.channel.PlatformSdk;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
	}

	@After
	public void restoreServer() throws Exception {
		SdkServer.orderType = 1;
		// Restarts the server that serverDownHandsTheNetworkErrorToTheLogin stops, so later tests
		// can reach it.
		SdkServer.start();
	}

	@Test
	public void startCreatesHandlersAndTheConfiguredChannel() {
		assertNotNull(MarketHandler.marketHandler);
		assertNotNull(MyWebViewHandler.mWebviewHandler);
		assertTrue(((MarketRealize) MarketHandler.m_CurrMarket).sdk instanceof PlatformSdk);
		// Startup also registers the activity as the static game activity.
		assertEquals(activity, xmxx.getStaticNinjaActivity());
	}

	@Test
	public void logInVerifiesWithTheServerAndSavesTheToken() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("10086", verify.get("app_id"));
		// verify.php receives the app id and the platform account as userid.
		assertEquals("alice", verify.get("userid"));
		assertEquals(login[1], SdkUtils.getToken(activity));
		// The account name is also stored under username in the multisdk preferences.
		assertEquals("alice", activity.getSharedPreferences("multisdk", Context.MODE_PRIVATE).getString("username", null));
		assertTrue(login[0].matches("\\d+"));
	}

	@Test
	public void cancelledSignInReachesNoLogin() {
		MarketHandler.openLoginInterface();
		// With no account set, the platform sign-in ends with code 205 and no LoginCallBack.
		Game.waitFor(() -> Game.logged("login failed: 205"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyGoesToThePlatformBillingAndEndsByWhetherItPaid() {
		Game.logIn("bob");
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		Map<String, String> order = Game.lastRequest("/sdk/order/create.php");
		String token = SdkUtils.getToken(activity);
		// The order sign is MD5 applied twice to the fixed prefix, an underscore and the session
		// token saved at login.
		assertEquals(SdkUtils.md5(SdkUtils.md5("5d1f0e7c2b9a4c6e_" + token)), order.get("sign"));
		assertEquals("6", order.get("money"));
		// Even this unpaid order reaches _5Gwan.pay, with price, serial and an empty third field.
		assertArrayEquals(new String[] { "6", "serial-1", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));

		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
	}

	@Test
	public void refusedOrdersEndInCancelNotInAThrow() {
		Game.logIn("carol");
		StandIn.paid = true;
		// A token the server does not know gets the order refused, so the purchase ends in cancel.
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");

		StandIn.game.clear();
		Game.logIn("dave");
		// A wrong app key after login also makes the server refuse the order, which ends in cancel
		// without _5Gwan.pay.
		Game.runChannel("fgappkey", "wrong-key");
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutEndsInLogOutCallBack() {
		Game.logIn("erin");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "_5Gwan.logout"));
	}

	@Test
	public void switchAccountReachesTheGameBothWays() {
		Game.logIn("frank");
		StandIn.account = "grace";
		MarketHandler.openMarketInterface();
		// Both fields of the switch callback carry the new account.
		assertArrayEquals(new String[] { "grace", "grace" }, Game.await("onSwitchAccount"));

		StandIn.game.clear();
		StandIn.account = "heidi";
		// Runs the switch listener that StandIn captured, as if the switch came from the platform
		// side.
		StandIn.switchAccount.run();
		assertArrayEquals(new String[] { "heidi", "heidi" }, Game.await("onSwitchAccount"));
	}

	@Test
	public void fgwanChannelLogsInAndBuysThePlatformWay() {
		Game.runChannel("sdk", "FgwanChannel");
		assertTrue(((MarketRealize) MarketHandler.m_CurrMarket).sdk instanceof FgwanChannel);
		Game.logIn("ivan");
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "gift", 1, 10, 1);
		// Fgwan buys the platform way, so the price 1 comes back in the success callback.
		assertArrayEquals(new String[] { "1" }, Game.await("RechargeSucessBack"));
		assertNotNull(Game.lastRequest("/sdk/order/create.php"));
		SdkServer.orderType = 0; // the platform channel has no billing of its own
		MarketHandler.buy("serial-5", "gift", 1, 10, 1);
		Game.await("RechargeCancelBack");
	}

	@Test
	public void serverDownHandsTheNetworkErrorToTheLogin() {
		// With the server stopped, the verify request fails and the login gets code 203 with the
		// network-error message, never LoginCallBack.
		SdkServer.stop();
		StandIn.account = "judy";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 网络错误"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}
}
