package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melteren.multisdk.TencentPayActivity;
import com.melteren.multisdk.api.SdkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TencentChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "PaySdk");
	}

	@After
	public void restoreServer() throws Exception {
		// orderType is static and outlives the test; left at 0, it would send the next test's buys
		// to the channel's billing.
		SdkServer.orderType = 1;
		SdkServer.start();
	}

	/** Buys through Tencent's billing: the order starts TencentPayActivity, which the system then runs. */
	private TencentPayActivity buyThroughTencent(String serial) {
		MarketHandler.buy(serial, "60 diamonds", 3, 60, 6);
		Game.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records started activities, so the test builds the one the order
		// started, from its intent.
		return Robolectric.buildActivity(TencentPayActivity.class, intent).setup().get();
	}

	@Test
	public void logInVerifiesThePlatformAccount() {
		String[] login = Game.logIn("alice");
		assertEquals("alice", Game.lastRequest("/sdk/user/verify.php").get("userid"));
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 205 用户取消登录"));

		// With fgappid 999 the server refuses the next sign-in with 203, even once an account is
		// chosen.
		Game.runChannel("sdk", "PaySdk", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyGoesToTencentOrThePlatformByOrderType() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		TencentPayActivity pay = buyThroughTencent("serial-1");
		// StandIn.paid is not set yet, so the channel's billing ends this order cancelled.
		Game.await("RechargeCancelBack");
		assertArrayEquals(new String[] { "carol", SdkUtils.getToken(activity), "10086", "fgad001", "true" },
				StandIn.last(StandIn.sdk, "UnipayPlugAPI.SaveGoods"));
		assertTrue(pay.isFinishing());

		StandIn.paid = true;
		buyThroughTencent("serial-2");
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));

		// StandIn.last would still find the earlier RechargeSucessBack, so the list is cleared
		// before the platform buy. The last argument, 1, then comes back as ["1"].
		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "gift", 1, 10, 1);
		assertArrayEquals(new String[] { "1" }, Game.await("RechargeSucessBack"));
		assertEquals("1", StandIn.last(StandIn.sdk, "_5Gwan.pay")[0]);
	}

	@Test
	public void refusedOrderEndsInCancel() {
		Game.logIn("dave");
		StandIn.paid = true;
		// With paid set, only the token the server doesn't know can turn this order into a cancel,
		// and no billing activity starts.
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void logOutAndSwitchAccountGoThroughThePlatform() {
		Game.logIn("erin");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "_5Gwan.logout"));

		StandIn.account = "frank";
		MarketHandler.openMarketInterface();
		assertEquals("frank", Game.await("onSwitchAccount")[1]);
		// Cleared so the next await isn't met by the switch to frank.
		StandIn.game.clear();
		StandIn.account = "grace";
		// Fires a switch that comes from the platform, not one the game asked for.
		StandIn.switchAccount.run();
		assertEquals("grace", Game.await("onSwitchAccount")[1]);
	}

	@Test
	public void randomBuyAsksTheAmount() {
		Game.logIn("heidi");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-5");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}
}
