/*
 * Robolectric tests for the Huawei channel, where buying through Huawei depends on the wallet
 * package being installed on the device. Each test starts fresh on HuaweiSdkAdapter and sets the
 * account in StandIn. The results are read from StandIn's recorded calls, SdkServer's requests,
 * the game's log and the dialogs shown. SdkServer.orderType chooses whether IHuaweiPay or
 * _5Gwan.pay bills an order, and @After restores it to 1.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.melteren.multisdk.api.SdkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkServer;
import standin.StandIn;

/** The Huawei channel (HuaweiSdkAdapter) run as the game runs it. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiChannelTest {
	/**
	 * Needed for the package manager, the shared preferences and the saved token.
	 */
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "HuaweiSdkAdapter");
	}

	@After
	public void restoreServer() {
		// Restores the static order type shared by every test.
		SdkServer.orderType = 1;
	}

	/**
	 * Registers the wallet package so that buying skips the install prompt.
	 */
	private void installWallet() {
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = "com.huawei.android.hwpay";
		shadowOf(activity.getPackageManager()).installPackage(wallet);
	}

	@Test
	public void logInSendsTheHuaweiAccessTokenToVerify() {
		String[] login = Game.logIn("alice");
		// The account name arrives at the server as the access token.
		assertEquals("alice", Game.lastRequest("/sdk/user/verify.php").get("access_token"));
		// The signed-in name is also saved under username in the multisdk preferences.
		assertEquals("alice", activity.getSharedPreferences("multisdk", 0).getString("username", null));
		assertEquals(login[1], SdkUtils.getToken(activity));
	}

	@Test
	public void cancelledOrRefusedSignInEndsInTheFailurePath() {
		MarketHandler.openLoginInterface();
		// With no account set, login fails with code 203.
		Game.waitFor(() -> Game.logged("login failed: 203 登录失败，请稍后重试"));

		Game.runChannel("sdk", "HuaweiSdkAdapter", "fgappid", "999");
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void withoutTheWalletBuyAsksToInstallItAndEndsInCancel() {
		Game.logIn("carol");
		// The request count before buying, so the test can show that no order reached the server.
		int requests = SdkServer.requests.size();
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Declining the install prompt cancels the purchase with code 206.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.waitFor(() -> Game.logged("pay failed: 206 取消充值"));

		// Kept so that the test can wait for a new dialog and not match this old one.
		AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		Game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != cancelled);
		// Accepting the install prompt fails to install the wallet and ends with code 203.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.waitFor(() -> Game.logged("pay failed: 203 华为钱包安装失败"));
		assertEquals(requests, SdkServer.requests.size());
	}

	@Test
	public void buyBillsHuaweiForOrderType0AndThePlatformOtherwise() {
		installWallet();
		Game.logIn("dave");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		// Huawei receives the amount with two decimals, "6.00".
		assertEquals("6.00", StandIn.last(StandIn.sdk, "IHuaweiPay.startPay")[0]);

		StandIn.paid = true;
		MarketHandler.buy("serial-2", "60 diamonds", 3, 60, 6);
		assertArrayEquals(new String[] { "6" }, Game.await("RechargeSucessBack"));
		assertNull(StandIn.last(StandIn.sdk, "_5Gwan.pay"));

		// Cleared so that the await sees the platform order's own success.
		StandIn.game.clear();
		SdkServer.orderType = 1;
		MarketHandler.buy("serial-3", "60 diamonds", 3, 60, 6);
		Game.await("RechargeSucessBack");
		assertArrayEquals(new String[] { "6", "serial-3", "" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
	}

	@Test
	public void logoutExitAndSwitchAccount() {
		Game.logIn("erin");
		StandIn.account = "frank";
		// Switching account through the market interface reports the new name as the second
		// argument.
		MarketHandler.openMarketInterface();
		assertEquals("frank", Game.await("onSwitchAccount")[1]);

		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		// Logout goes through Huawei's ID logout before the game's callback.
		assertNotNull(StandIn.last(StandIn.sdk, "IHwIDOpenSDK.logout"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
	}
}
