/*
 * Runs the 360 channel through MarketHandler as the game does, with Matrix calls recorded in
 * StandIn and Exit360 built from the intent the channel starts. Logout and game exit both go
 * through that dialog. Matrix.exitWhich chooses the button pressed, and in these tests only choice
 * 2 ends in LogOutCallBack or outGame. Billing follows the server's orderType as in the other
 * channels: 0 pays through Matrix.pay, other values through _5Gwan.pay.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.melteren.multisdk.Exit360;
import com.melteren.multisdk.api.SdkUtils;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

/** The 360 channel (QihooChannel) run as the game runs it. */
@RunWith(RobolectricTestRunner.class)
public class QihooChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "QihooChannel");
	}

	@After
	public void restoreServer() {
		// orderType is static, so resetting it keeps one test's choice out of the next.
		SdkServer.orderType = 1;
	}

	/** Opens the exit dialog the channel started, the player pressing that button in it. */
	private Exit360 exitDialog(int which) {
		// Set before the activity is built, so the dialog started below sees the chosen button.
		Matrix.exitWhich = which;
		// Waits until the channel has started the exit activity, then builds it from that intent.
		Game.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(Exit360.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void logInSendsThe360AuthCodeToVerify() {
		String[] login = Game.logIn("alice");
		// Login opens the 360 activity with code 1, and verify.php gets the auth code, which is
		// the account name here.
		assertArrayEquals(new String[] { "1" }, StandIn.last(StandIn.sdk, "Matrix.invokeActivity"));
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("code"));
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		// With no account set, the 360 SDK reports a cancel as -1.
		Game.waitFor(() -> Game.logged("login failed: -1 Cancel login"));

		Game.runChannel("sdk", "QihooChannel", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyBills360ForOrderType0AndThePlatformOtherwise() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// Matrix.pay gets the price times 100: 6 becomes 600.
		assertEquals("600", StandIn.last(StandIn.sdk, "Matrix.pay")[0]);

		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));

		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		// StandIn.paid is still true from above, so this platform order ends in success.
		Game.await("RechargeSucessBack");
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logoutGoesThroughTheExitDialog() {
		Game.logIn("dave");
		MarketHandler.marketLogout();
		Exit360 dialog = exitDialog(0);
		// Choices 0 and 1 each log logout failed with code 1 and close the dialog, and neither
		// reaches LogOutCallBack.
		Game.waitFor(() -> Game.logged("logout failed: 1 返回") && dialog.isFinishing());
		MarketHandler.marketLogout();
		Exit360 forum = exitDialog(1);
		Game.waitFor(() -> Game.logged("logout failed: 1 进入论坛") && forum.isFinishing());
		assertNull(StandIn.last(StandIn.game, "LogOutCallBack"));

		MarketHandler.marketLogout();
		exitDialog(2);
		Game.await("LogOutCallBack");
		// A completed logout opens the 360 activity with code 9.
		assertArrayEquals(new String[] { "9" }, StandIn.last(StandIn.sdk, "Matrix.invokeActivity"));
		MarketHandler.FGAndroidExitGameHandle();
		exitDialog(2);
		Game.await("outGame");
	}

	@Test
	public void changeAccountSignsInThroughThe360AccountPage() {
		Game.logIn("erin");
		StandIn.account = "frank";
		MarketHandler.openMarketInterface();
		String[] switched = Game.await("onSwitchAccount");
		assertEquals("frank", switched[1]);
		// The switch opens the 360 account page with code 14 and reports the new account at index
		// 1.
		assertArrayEquals(new String[] { "14" }, StandIn.last(StandIn.sdk, "Matrix.invokeActivity"));
	}
}
