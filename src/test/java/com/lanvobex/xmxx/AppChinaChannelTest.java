/*
 * Robolectric tests that drive the AppChina channel through MarketHandler and check what it did
 * from the SDK and game calls recorded in StandIn and the requests SdkServer received. Each test
 * starts the game fresh and selects AppChinaSdk with a pay id and pay key. Signing in needs one
 * step by the test: the channel starts YYHLoginActivity, and that activity must be built before
 * LoginCallBack can arrive. SdkServer.orderType chooses the billing path: 0 bills through SDKApi,
 * while the value 1 that @After restores bills through _5Gwan.pay.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.appchina.usersdk.YYHLoginActivity;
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
public class AppChinaChannelTest {
	/**
	 * The launcher activity from Game.start, which is needed to read the intents it starts and the
	 * token it saved.
	 */
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		// Settings come in key/value pairs that override multiconfig, so this selects the channel
		// and its pay id and key.
		Game.runChannel("sdk", "AppChinaSdk", "payid", "pay-3001", "paykey", "pay-key");
	}

	@After
	public void restoreServer() {
		// orderType is static and shared by every test, so it is put back to 1 for the tests that
		// follow.
		SdkServer.orderType = 1;
	}

	/** Shows the sign-in screen the channel started; it signs in StandIn.account. */
	private YYHLoginActivity signInScreen() {
		// Peeks so that the intent stays queued; getNextStartedActivity on the next line consumes
		// it.
		Game.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// setup runs the activity's lifecycle, and that is when it signs in whatever account is in
		// StandIn.account.
		return Robolectric.buildActivity(YYHLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	private String[] logIn(String account) {
		StandIn.account = account;
		MarketHandler.openLoginInterface();
		signInScreen();
		// Only returns once the game has received LoginCallBack, which fails the test after 15
		// seconds otherwise.
		return Game.await("LoginCallBack");
	}

	@Test
	public void logInSendsTheTicketAndShowsTheToolBar() {
		StandIn.account = "yyh-alice";
		MarketHandler.openLoginInterface();
		// The sign-in screen closes itself once it has produced its result.
		assertTrue(signInScreen().isFinishing());
		String[] login = Game.await("LoginCallBack");
		// The token handed to the game must not appear in the FGwan log.
		assertFalse(Game.sdkLogHolds(login[1]));
		// The ticket the sign-in screen issued is the one forwarded to the verify request.
		assertEquals(StandIn.last(StandIn.sdk, "YYHLoginActivity.ticket")[0], Game.lastRequest("/sdk/user/verify.php").get("ticket"));
		assertTrue(login[0].matches("\\d{6}"));
		assertEquals(SdkUtils.getToken(activity), login[1]);
		assertNotNull(StandIn.last(StandIn.sdk, "YYHToolBar.show"));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		// No account is set here, so the sign-in screen ends in the cancel failure with code 203.
		MarketHandler.openLoginInterface();
		assertTrue(signInScreen().isFinishing());
		Game.waitFor(() -> Game.logged("login failed: 203 用户取消登录"));
		// Rerunning the channel with fgappid 999 makes the server reject the login as an unknown
		// app, which is again code 203.
		Game.runChannel("sdk", "AppChinaSdk", "fgappid", "999");
		StandIn.account = "yyh-bob";
		MarketHandler.openLoginInterface();
		signInScreen();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void iapppayBillsOrdersOfTypeZero() {
		logIn("yyh-carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		// StandIn.paid is still false, so this first order ends in cancel.
		Game.await("RechargeCancelBack");
		assertArrayEquals(new String[] { "1", "pay-3001" }, StandIn.last(StandIn.sdk, "SDKApi.init"));
		String pay = StandIn.last(StandIn.sdk, "SDKApi.startPay")[0];
		// An amount of 6 appears as price=600 in the pay request, which is 100 times the amount.
		assertTrue(pay, pay.contains("appid=pay-3001&") && pay.contains("&price=600&"));
		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		// Once payment succeeds, the success callback carries the same amount, 6.
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void thePlatformBillsOtherOrders() {
		logIn("yyh-dave");
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		StandIn.paid = true;
		MarketHandler.buy("serial-4", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		// The platform receives the amount, the serial and an empty third argument.
		assertArrayEquals(new String[] { "6", "serial-4", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		assertNull(StandIn.last(StandIn.sdk, "SDKApi.startPay"));
	}

	@Test
	public void refusedOrderEndsInCancel() {
		logIn("yyh-erin");
		StandIn.paid = true;
		// Swapping in a token the server does not know makes it refuse the order, so the purchase
		// cancels even though paying would succeed.
		SdkUtils.saveToken(activity, "unknown-token");
		MarketHandler.buy("serial-5", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logOutExitAndSwitchAccountBothWays() {
		logIn("yyh-frank");
		StandIn.account = "yyh-grace";
		// The market interface switches accounts by showing the sign-in screen again.
		MarketHandler.openMarketInterface();
		signInScreen();
		String[] user = Game.await("onSwitchAccount");
		assertEquals(StandIn.last(StandIn.sdk, "YYHLoginActivity.ticket")[0], user[1]);

		// Clearing the recorded game calls keeps the second await from matching the first switch.
		StandIn.game.clear();
		StandIn.account = "yyh-heidi";
		// This switch starts from the SDK side instead of from the game.
		StandIn.switchAccount.run();
		signInScreen();
		user = Game.await("onSwitchAccount");
		assertEquals(StandIn.last(StandIn.sdk, "YYHLoginActivity.ticket")[0], user[1]);

		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		// Logging out also hides the toolbar that was shown at login.
		assertNotNull(StandIn.last(StandIn.sdk, "YYHToolBar.hide"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
	}

	@Test
	public void randomBuyOrdersTheAmountEntered() {
		logIn("yyh-ivan");
		StandIn.paid = true;
		MarketHandler.randomBuy("serial-6");
		// Entering 12 produces both the success amount and the money sent to order creation.
		Game.enter(Game.amountDialog(), "12");
		assertArrayEquals(new String[] { "12" }, Game.await("RechargeSucessBack"));
		assertEquals("12", Game.lastRequest("/sdk/order/create.php").get("money"));
		MarketHandler.randomBuy("serial-7");
		// The negative button abandons the random buy.
		Game.amountDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.await("RechargeCancelBack");
	}
}
