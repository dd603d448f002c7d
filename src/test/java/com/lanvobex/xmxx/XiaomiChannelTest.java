/*
 * Checks the XiaomiSdk channel: sign-in sends the session and uid to the verify request, and a buy
 * goes to MiCommplatform.miUniPayOnline or the platform's _5Gwan.pay by orderType. The amount
 * dialog, logout and switching end in the game's callbacks. Each test starts a fresh game, and
 * restoreServer resets the static orderType.
 */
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
public class XiaomiChannelTest {
	private xmxx activity;

	@Before
	public void startXiaomi() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "XiaomiSdk");
	}

	@After
	public void restoreServer() {
		// orderType is static; a 0 from a billing test would otherwise carry into the next one.
		SdkServer.orderType = 1;
	}

	@Test
	public void logInSendsTheMiSessionAndUidToVerify() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("10086", verify.get("app_id"));
		assertEquals("alice", verify.get("uid"));
		assertEquals(32, verify.get("session").length());
		assertEquals(login[1], SdkUtils.getToken(activity));
		assertTrue(login[0].matches("\\d+"));
	}

	@Test
	public void cancelledAndRefusedSignInsEndInLoginFailure() {
		// With fgappid 99999, the sign-in before an account is chosen ends in 205, and bob's is
		// refused with 203.
		Game.runChannel("sdk", "XiaomiSdk", "fgappid", "99999");
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 205 取消登录"));
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyWithMiBillingCarriesTheRoleTheGameSent() {
		Game.logIn("carol");
		// The role sent first is what the channel's billing carries with the order.
		MarketHandler.sendCharInfo("3", "Dragon", "role-7", "Ann", "12", "2", "300", "guild-1");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String[] pay = StandIn.last(StandIn.sdk, "MiCommplatform.miUniPayOnline");
		// The first field names the same FG order number twice, then the price 6. The next seven
		// are sendCharInfo's values reordered: role id, name, level, zone name, 300, 2 and the
		// guild.
		assertTrue(pay[0], pay[0].matches("(FG\\d+)/\\1/6"));
		assertArrayEquals(new String[] { "role-7", "Ann", "12", "Dragon", "300", "2", "guild-1" },
				Arrays.copyOfRange(pay, 1, 8));

		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
	}

	@Test
	public void buyWithPlatformBillingGoesTo5Gwan() {
		Game.logIn("dave");
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		// Platform billing gets price 6, the serial and an empty third field, and the channel's
		// billing is never called.
		assertArrayEquals(new String[] { "6", "serial-4", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		assertNull(StandIn.last(StandIn.sdk, "MiCommplatform.miUniPayOnline"));
	}

	@Test
	public void randomBuyAsksTheAmountAndCancelEnds206() {
		Game.logIn("erin");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-5");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));

		MarketHandler.randomBuy("serial-6");
		// Cancelling the amount dialog ends the buy with RechargeCancelBack and logs pay failed
		// 206.
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");
		assertTrue(Game.logged("pay failed: 206"));
	}

	@Test
	public void logOutAndSwitchAccount() {
		String first = Game.logIn("frank")[0];
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "MiCommplatform.miLogout"));

		StandIn.account = "grace";
		MarketHandler.openMarketInterface();
		String[] switched = Game.await("onSwitchAccount");
		// Switching signs in anew, so the player id changes and the game gets grace's name.
		assertTrue(switched[0].matches("\\d+") && !switched[0].equals(first));
		assertEquals("grace", switched[1]);
	}
}
