/*
 * Tests the Oppo channel (OppoSdk) under Robolectric by calling MarketHandler as the game does. It
 * checks what reaches GameCenterSDK, SdkServer and the game callbacks. After login the floating
 * sprite is shown. Purchases are billed in kebi by Oppo for server orderType 0 and by _5Gwan.pay
 * otherwise, with StandIn.paid deciding success or cancel. Further tests cover the amount dialog's
 * refusal of zero, logout, exit, relogin on switch, role reports and the sprite on resume and
 * stop.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OppoChannelTest {
	private xmxx activity;

	@Before
	public void startOppo() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "OppoSdk");
	}

	@After
	public void restoreServer() {
		// Resets the static order type so a test that chose Oppo billing does not carry it into
		// the next one.
		SdkServer.orderType = 1;
	}

	@Test
	public void logInSendsTheOppoTokenToVerifyAndShowsTheSprite() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		// verify.php receives the app id, a 32-character access token and its secret.
		assertEquals("10086", verify.get("app_id"));
		assertEquals(32, verify.get("access_token").length());
		assertNotNull(verify.get("access_token_secret"));
		assertEquals(login[1], SdkUtils.getToken(activity));
		assertTrue(login[0].matches("\\d+"));
		// Logging in shows the Oppo floating sprite.
		assertNotNull(StandIn.last(StandIn.sdk, "GameCenterSDK.doShowSprite"));
	}

	@Test
	public void cancelledAndRefusedSignInsEndInLoginFailure() {
		// App id 99999 is unknown to the server, so the second sign-in below is refused with 203.
		Game.runChannel("sdk", "OppoSdk", "fgappid", "99999");
		// a login whose SDK call throws (no activity to show it on) leaves the channel free
		((MarketRealize) MarketHandler.m_CurrMarket).sdk.login(activity.getApplication(), new ResultListener() {
			public void onFailture(int code, String message) {
			}

			public void onSuccess(Bundle data) {
			}
		}, null);
		MarketHandler.openLoginInterface();
		// With no account set, the Oppo sign-in fails with code 201.
		Game.waitFor(() -> Game.logged("login failed: 201"));
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyWithChannelBillingPaysKebiAndEndsByWhetherItPaid() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String[] kebi = StandIn.last(StandIn.sdk, "GameCenterSDK.doFixedKebiPayment");
		// The kebi amount is the price times 100: price 6 gives 600.
		assertEquals("600", kebi[1]);
		// The description joins the fields with stars, giving "*60*60 diamonds" for count 60 and
		// name "60 diamonds".
		assertEquals("*60*60 diamonds", kebi[2]);
		// The order's sign is MD5 applied twice to the fixed prefix, an underscore and the saved
		// token.
		assertEquals(Game.lastRequest("/sdk/order/create.php").get("sign"),
				SdkUtils.md5(SdkUtils.md5("5d1f0e7c2b9a4c6e_" + SdkUtils.getToken(activity))));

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
		assertArrayEquals(new String[] { "6", "serial-4", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		// orderType stays at 1 here, so Oppo kebi billing is never used.
		assertNull(StandIn.last(StandIn.sdk, "GameCenterSDK.doFixedKebiPayment"));
	}

	@Test
	public void randomBuyAsksTheAmountRefusesZeroAndCancelEnds206() {
		Game.logIn("erin");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-5");
		AlertDialog dialog = Game.amountDialog();
		Game.enter(dialog, "0");
		// Zero is refused with a toast, and the dialog stays open for another entry.
		assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		Game.enter(dialog, "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));

		MarketHandler.randomBuy("serial-6");
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");
		// Cancelling the amount dialog logs code 206.
		assertTrue(Game.logged("pay failed: 206"));
	}

	@Test
	public void logOutExitAndSwitchAccount() {
		String first = Game.logIn("frank")[0];
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");

		StandIn.account = "grace";
		MarketHandler.openMarketInterface();
		String[] switched = Game.await("onSwitchAccount");
		// The switched-to account must get a numeric id that differs from the first one.
		assertTrue(switched[0].matches("\\d+") && !switched[0].equals(first));
		// Switching goes through Oppo's relogin.
		assertNotNull(StandIn.last(StandIn.sdk, "GameCenterSDK.doReLogin"));
	}

	@Test
	public void roleReportResumeAndStopReachTheOppoSdk() {
		Game.logIn("heidi");
		MarketHandler.sendCharInfo("S3", "Dragon", "role-7", "Ann", "12", "2", "300", "guild-1");
		Game.waitFor(() -> StandIn.last(StandIn.sdk, "GameCenterSDK.doSubmitExtendInfo") != null);
		// The S3 argument appears as gameId=3, and only service, role id and grade join it; the
		// remaining arguments are not sent.
		assertArrayEquals(new String[] { "gameId=3&service=Dragon&role=role-7&grade=12" },
				StandIn.last(StandIn.sdk, "GameCenterSDK.doSubmitExtendInfo"));
		// Clears the SDK log so the sprite calls found below come from resume and stop, not from
		// the login that already showed the sprite.
		StandIn.sdk.clear();
		MarketHandler.onActResume();
		MarketHandler.onActStop();
		assertNotNull(StandIn.last(StandIn.sdk, "GameCenterSDK.doShowSprite"));
		assertNotNull(StandIn.last(StandIn.sdk, "GameCenterSDK.doDismissSprite"));
	}
}
