/*
 * Runs the 91 channel through the game's MarketHandler entry points, with NdCommplatform calls
 * recorded in StandIn and orders handled by SdkServer. Because 91 posts login and logout results
 * with a delay, the class replaces Game's waitFor, await and logIn with versions that advance the
 * main looper's clock on each poll. Billing follows the server's orderType: 0 pays through
 * NdCommplatform.ndUniPayAsyn in 91 beans, other values through _5Gwan.pay. The tests also cover
 * the 91 exit and logout calls, account switching from both sides, and the pause shown on return
 * from the background.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.melteren.multisdk.api.SdkUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

/** The 91 channel (MultiSdkImpl) run as the game runs it. */
@RunWith(RobolectricTestRunner.class)
public class Nd91ChannelTest {
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "MultiSdkImpl");
	}

	@After
	public void restoreServer() {
		// orderType is static, so this puts back the platform billing that later tests expect.
		SdkServer.orderType = 1;
	}

	/** Like Game.logged/await, letting the main looper's clock run on: 91 posts login and logout delayed. */
	private static void waitFor(java.util.function.BooleanSupplier condition) {
		Game.waitFor(() -> {
			// Each poll moves the looper clock 100 ms, so a result posted with a delay runs after
			// a few polls instead of never.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	private static String[] await(String call) {
		// Polls until StandIn.game has recorded the named callback, then returns its last
		// arguments.
		waitFor(() -> StandIn.last(StandIn.game, call) != null);
		return StandIn.last(StandIn.game, call);
	}

	private String[] logIn(String account) {
		// The account is set before the login interface opens, because opening it starts the
		// sign-in.
		StandIn.account = account;
		MarketHandler.openLoginInterface();
		return await("LoginCallBack");
	}

	@Test
	public void logInSends91UinAndTokenToVerify() {
		String[] login = logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("alice", verify.get("Uin"));
		assertEquals("alice", verify.get("NickName"));
		// verify.php receives the 91 Uin and NickName, both the account here, plus a token.
		assertNotNull(verify.get("Token"));
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		waitFor(() -> Game.logged("login failed: 205 取消登录"));

		Game.runChannel("sdk", "MultiSdkImpl", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyBills91ForOrderType0AndThePlatformOtherwise() {
		logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-0", "60 diamonds", 3, 60, 6);
		await("RechargeCancelBack");
		// Clears the cancel callback just recorded so the await below waits for this purchase's
		// own callback.
		StandIn.game.clear();
		StandIn.paid = true;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, await("RechargeSucessBack"));
		// The saved session token must not appear in the SDK log.
		assertFalse(Game.sdkLogHolds(SdkUtils.getToken(activity)));
		String[] pay = StandIn.last(StandIn.sdk, "NdCommplatform.ndUniPayAsyn");
		assertEquals("6", pay[2]);
		// The product field is the count followed by the name, so 60 and "60 diamonds" give "6060
		// diamonds"; the price 6 is at index 2.
		assertEquals("6060 diamonds", pay[1]);
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));

		SdkServer.orderType = 1;
		StandIn.paid = false;
		StandIn.game.clear();
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		await("RechargeCancelBack");
		// Even an unpaid platform order calls _5Gwan.pay, with price, serial and an empty third
		// field.
		assertArrayEquals(new String[] { "6", "serial-2", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void randomBuyPaysTheAmountEnteredIn91Beans() {
		logIn("heidi");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-3");
		AlertDialog dialog = Game.amountDialog();
		// The amount dialog shows a hint about 91 beans before anything is typed.
		assertEquals("请输入充值91豆数额(1个91豆=10元宝)", ((EditText) shadowOf(dialog).getView()).getHint().toString());
		Game.enter(dialog, "12");
		assertArrayEquals(new String[] { "12" }, await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
	}

	@Test
	public void logoutAndExitGoThrough91Exit() {
		logIn("dave");
		MarketHandler.marketLogout();
		await("LogOutCallBack");
		// Logging out goes through 91's exit call.
		assertNotNull(StandIn.last(StandIn.sdk, "NdCommplatform.ndExit"));

		StandIn.game.clear();
		logIn("dave");
		// Logging in again after that logout calls 91's logout first.
		assertNotNull(StandIn.last(StandIn.sdk, "NdCommplatform.ndLogout"));
		MarketHandler.FGAndroidExitGameHandle();
		await("outGame");
	}

	@Test
	public void switchAccountFromTheAccountPageAndFrom91() {
		logIn("erin");
		StandIn.account = "frank";
		MarketHandler.openMarketInterface();
		assertEquals("frank", await("onSwitchAccount")[1]);

		StandIn.game.clear();
		StandIn.account = "grace";
		// Runs the switch listener that StandIn captured, as if the account had changed from
		// inside 91.
		StandIn.switchAccount.run();
		assertEquals("grace", await("onSwitchAccount")[1]);
	}

	@Test
	public void comingBackFromTheBackgroundShows91Pause() {
		RunningAppProcessInfo game = new RunningAppProcessInfo(activity.getPackageName(), 1, null);
		// Cached importance puts the game's process in the background as ActivityManager reports
		// it; stop then resume must then show 91's pause.
		game.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(game));
		MarketHandler.onActStop();
		MarketHandler.onActResume();
		assertNotNull(StandIn.last(StandIn.sdk, "NdCommplatform.ndPause"));
	}
}
