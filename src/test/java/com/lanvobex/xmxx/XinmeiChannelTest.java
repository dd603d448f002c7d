package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.melteren.multisdk.api.SdkUtils;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class XinmeiChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "XinmeiSdk");
	}

	@After
	public void restoreServer() {
		SdkServer.orderType = 1;
	}

	@Test
	public void logInVerifiesTheXinmeiUserWithTheServer() {
		String[] login = Game.logIn("alice");
		// Reads the server's last request directly; after a sign-in, it must be the verify
		// request.
		Map<String, String> verify = SdkServer.requests.get(SdkServer.requests.size() - 1);
		assertEquals("/sdk/user/verify.php", verify.get("path"));
		assertEquals("alice", verify.get("userid"));
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void cancelledOrRefusedSignInAndRefusedOrderEndInFailure() {
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 205"));
		// After bob is refused with 203 under fgappid 1, a buy ends cancelled and GameProxy.pay is
		// never called.
		Game.runChannel("sdk", "XinmeiSdk", "fgappid", "1");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
		assertNull(StandIn.last(StandIn.sdk, "GameProxy.pay"));
	}

	@Test
	public void buyBillsThroughXinmeiOrThePlatformByOrderType() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// The price 6 reaches the channel's billing as 600, six times a hundred, followed by the
		// item name and "1".
		assertArrayEquals(new String[] { "600", "60 diamonds", "1" }, Arrays.copyOf(StandIn.last(StandIn.sdk, "GameProxy.pay"), 3));
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));

		// Cleared so the earlier RechargeSucessBack can't satisfy the await for the platform buy.
		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutAndExitReachTheXinmeiSdk() {
		Game.logIn("dave");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "GameProxy.logout"));
		// Cleared so the second sign-in waits for a fresh callback before the exit.
		StandIn.game.clear();
		Game.logIn("dave");
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
		assertNotNull(StandIn.last(StandIn.sdk, "GameProxy.applicationDestroy"));
	}

	@Test
	public void switchAccountSignsInAgain() {
		Game.logIn("erin");
		StandIn.account = "frank";
		MarketHandler.openMarketInterface();
		assertEquals("frank", Game.await("onSwitchAccount")[1]);
	}

	@Test
	public void roleReportResumeAndStopReachTheXinmeiSdk() {
		MarketHandler.sendCharInfo("s1", "Server 1", "c1", "Hero", "12", "3", "100", "g1");
		Game.waitFor(() -> StandIn.last(StandIn.sdk, "GameProxy.setXMRoleData") != null);
		// setXMRoleData gets the level 12 first, then the server id and name, then the role id and
		// name, in sendCharInfo's order.
		assertArrayEquals(new String[] { "12", "s1", "Server 1", "c1", "Hero" }, StandIn.last(StandIn.sdk, "GameProxy.setXMRoleData"));
		MarketHandler.onActResume();
		MarketHandler.onActStop();
		assertNotNull(StandIn.last(StandIn.sdk, "GameProxy.onResume"));
		assertNotNull(StandIn.last(StandIn.sdk, "GameProxy.onStop"));
	}

	@Test
	public void randomBuyAsksTheAmountFirst() {
		Game.logIn("gina");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-5");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		// The server's last request is the order, whose money is the typed 12.
		assertEquals("12", SdkServer.requests.get(SdkServer.requests.size() - 1).get("money"));

		MarketHandler.randomBuy("serial-6");
		// Pressing the dialog's negative button ends the buy with RechargeCancelBack and logs pay
		// failed 206.
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");
		assertTrue(Game.logged("pay failed: 206"));
	}
}
