/*
 * Robolectric tests for the Gfan channel. Every test starts the game fresh on GfanSdk and reads
 * the results from StandIn's recorded calls and SdkServer's requests. No activity field is kept;
 * the running activity is taken from xmxx.getStaticNinjaActivity when needed. SdkServer.orderType
 * chooses whether GfanPay (0) or _5Gwan.pay bills an order. @After both resets the order type and
 * restarts SdkServer.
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

@RunWith(RobolectricTestRunner.class)
public class GfanChannelTest {

	@Before
	public void startGame() throws Exception {
		Game.start();
		// Only the channel is changed; the other multiconfig values stay as they are.
		Game.runChannel("sdk", "GfanSdk");
	}

	@After
	public void restoreServer() throws Exception {
		SdkServer.orderType = 1;
		// SdkServer is started again here, after each test, as well as in Game.start.
		SdkServer.start();
	}

	@Test
	public void logInVerifiesTheGfanUser() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("uid"));
		// Gfan's verify request must carry some token; its value is not checked.
		assertNotNull(verify.get("token"));
		assertEquals(login[1], SdkUtils.getToken(xmxx.getStaticNinjaActivity()));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		// With no account set, Gfan reports a cancel with code 205.
		Game.waitFor(() -> Game.logged("login failed: 205 用户取消登录"));

		// fgappid 999 makes the server refuse the app.
		Game.runChannel("sdk", "GfanSdk", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyGoesToGfanOrThePlatformByOrderType() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// GfanPay receives "60" as its first argument for this order.
		assertEquals("60", StandIn.last(StandIn.sdk, "GfanPay.pay")[0]);

		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));

		// Cleared so that the await below sees the platform order's success and not the earlier
		// one.
		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "gift", 1, 10, 1);
		// An item of amount 1 reports 1 on success and is passed to _5Gwan.pay as amount, serial
		// and an empty argument.
		assertArrayEquals(new String[] { "1" }, Game.await("RechargeSucessBack"));
		assertArrayEquals(new String[] { "1", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutAndSwitchAccount() {
		Game.logIn("dave");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "GfanUCenter.logout"));

		StandIn.account = "erin";
		// The market interface switches accounts, and the new name comes back as the second
		// argument.
		MarketHandler.openMarketInterface();
		assertEquals("erin", Game.await("onSwitchAccount")[1]);
	}

	@Test
	public void randomBuyAsksTheAmount() {
		Game.logIn("frank");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-4");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		// The amount entered, 12, is the money sent to order creation.
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}
}
