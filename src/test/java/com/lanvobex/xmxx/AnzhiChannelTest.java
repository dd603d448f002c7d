/*
 * Robolectric tests that drive one channel through the game-facing MarketHandler calls. Each test
 * checks requests the SdkServer received via Game.lastRequest, channel calls recorded in
 * StandIn.sdk, and game callbacks awaited with Game.await. Before an action, tests set StandIn
 * fields such as account and paid, and SdkServer.orderType selects the payment route.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
public class AnzhiChannelTest {

	@Before
	public void startGame() throws Exception {
		Game.start();
		Game.runChannel("sdk", "AnzhiSdk");
	}

	@After
	public void restoreServer() throws Exception {
		// orderType is set back to 1 and the server is restarted after each test, because a
		// purchase test sets it to 0.
		SdkServer.orderType = 1;
		SdkServer.start();
	}

	@Test
	public void logInVerifiesTheAnzhiSession() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("username"));
		assertNotNull(verify.get("sid"));
		assertEquals(login[1], SdkUtils.getToken(xmxx.getStaticNinjaActivity()));
		assertNotNull(StandIn.last(StandIn.sdk, "AnzhiUserCenter.createFloatView"));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		// The first sign-in is expected to end with code 205. The rerun with fgappid 999 then
		// expects the server's 203 reply, and no LoginCallBack may reach the game.
		Game.waitFor(() -> Game.logged("login failed: 205 用户取消登录"));

		Game.runChannel("sdk", "AnzhiSdk", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyGoesToAnzhiOrThePlatformByOrderType() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String[] pay = StandIn.last(StandIn.sdk, "AnzhiUserCenter.pay");
		// The last buy argument, 6, arrives as pay's first argument. With StandIn.paid still
		// false, the game receives RechargeCancelBack.
		assertEquals("6", pay[0]);
		// The expected sign is md5 applied twice to the literal, an underscore and the token saved
		// at login. _5Gwan is later built with the same literal.
		assertEquals(Game.lastRequest("/sdk/order/create.php").get("sign"),
				SdkUtils.md5(SdkUtils.md5("5d1f0e7c2b9a4c6e_" + SdkUtils.getToken(xmxx.getStaticNinjaActivity()))));

		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));

		StandIn.game.clear();
		// With orderType 1, the same kind of buy goes to _5Gwan.pay instead, here with money 1.
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "gift", 1, 10, 1);
		assertArrayEquals(new String[] { "1" }, Game.await("RechargeSucessBack"));
		assertEquals("1", StandIn.last(StandIn.sdk, "_5Gwan.pay")[0]);
		assertArrayEquals(new String[] { "10086", "5d1f0e7c2b9a4c6e" }, StandIn.last(StandIn.sdk, "_5Gwan"));
	}

	@Test
	public void logOutAndExitReachAnzhi() {
		Game.logIn("dave");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		assertNotNull(StandIn.last(StandIn.sdk, "AnzhiUserCenter.logout"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
	}

	@Test
	public void switchAccountReachesTheGameBothWays() {
		Game.logIn("erin");
		StandIn.account = "frank";
		MarketHandler.openMarketInterface();
		assertEquals("frank", Game.await("onSwitchAccount")[1]);

		StandIn.game.clear();
		StandIn.account = "grace";
		// The second switch starts from the StandIn.switchAccount runnable rather than from the
		// game's market interface.
		StandIn.switchAccount.run();
		assertEquals("grace", Game.await("onSwitchAccount")[1]);
	}

	@Test
	public void randomBuyAsksTheAmountAndACancelFreesTheNextBuy() {
		Game.logIn("heidi");
		MarketHandler.randomBuy("serial-4");
		// Pressing the negative button cancels the first purchase. The second randomBuy then has
		// to reach the dialog and finish, and the 12 typed in must be the money sent to
		// order/create.
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");

		StandIn.paid = true;
		MarketHandler.randomBuy("serial-5");
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}
}
