package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melteren.multisdk.api.SdkUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UcChannelTest {
	private xmxx activity;

	@Before
	public void startUc() throws Exception {
		activity = Game.start();
		Game.runChannel("sdk", "UcSdk", "gameid", "555", "serverid", "3");
		StandIn.serverName = "3";
	}

	@After
	public void restoreServer() {
		// orderType is static, so a 0 left by a billing test would carry into the next test.
		SdkServer.orderType = 1;
	}

	@Test
	public void logInSendsTheUcSidToVerifyAndShowsTheFloatButton() {
		String[] login = Game.logIn("alice");
		Map<String, String> verify = Game.lastRequest("/sdk/user/verify.php");
		assertEquals("10086", verify.get("app_id"));
		assertEquals(32, verify.get("sid").length());
		assertEquals(login[1], SdkUtils.getToken(activity));
		assertTrue(login[0].matches("\\d+"));
		assertArrayEquals(new String[] { "true" }, StandIn.last(StandIn.sdk, "UCGameSDK.showFloatButton"));
	}

	@Test
	public void anInitThatFailsEndsTheLogin() throws Exception {
		// initialized is static; setting it to false makes the channel initialise again, so the
		// non-numeric gameid given below takes effect and the login fails with 203.
		Field initialized = Class.forName("com.melteren.multisdk.api.channel.UcSdk").getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false); // as when the game has just started
		Game.runChannel("sdk", "UcSdk", "gameid", "five", "serverid", "3");
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203"));
	}

	@Test
	public void cancelledSignInLetsThePlayerTryAgainAndARefusalFails() {
		// The first sign-in, before an account is chosen, ends in 201. Once bob is chosen, fgappid
		// 99999 makes the server refuse him with 203.
		Game.runChannel("sdk", "UcSdk", "gameid", "555", "serverid", "3", "fgappid", "99999");
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 201"));
		StandIn.account = "bob";
		MarketHandler.openLoginInterface();
		Game.waitFor(() -> Game.logged("login failed: 203 应用不存在"));
		assertNull(StandIn.last(StandIn.game, "LoginCallBack"));
	}

	@Test
	public void buyWithUcBillingEndsByWhetherItPaid() {
		Game.logIn("carol");
		SdkServer.orderType = 0;
		MarketHandler.buy("serial-1", "60 diamonds", 3, 60, 6);
		Game.await("RechargeCancelBack");
		String change = StandIn.last(StandIn.sdk, "UCGameSDK.pay")[0];
		// The order string for this buy is FG plus the order digits, then 3, then the price 6
		// written as 6.0.
		assertTrue(change, change.matches("FG\\d+/3/6\\.0"));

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
		// Platform billing gets the price 6, the game's serial and "3", while UCGameSDK.pay is
		// never called.
		assertArrayEquals(new String[] { "6", "serial-4", "3" }, StandIn.last(StandIn.sdk, "_5Gwan.pay"));
		assertNull(StandIn.last(StandIn.sdk, "UCGameSDK.pay"));
	}

	@Test
	public void logOutAndExitGoThroughTheUcExitDialog() {
		Game.logIn("erin");
		MarketHandler.marketLogout();
		Game.await("LogOutCallBack");
		// Logout also removes the float button that sign-in showed.
		assertNotNull(StandIn.last(StandIn.sdk, "UCGameSDK.destoryFloatButton"));
		MarketHandler.FGAndroidExitGameHandle();
		Game.await("outGame");
		assertNotNull(StandIn.last(StandIn.sdk, "UCGameSDK.exitSDK"));
	}

	@Test
	public void switchAccountSignsInAgain() {
		String first = Game.logIn("frank")[0];
		StandIn.account = "grace";
		MarketHandler.openMarketInterface();
		String[] switched = Game.await("onSwitchAccount");
		// A switch must sign in anew, so the new player id differs from the first.
		assertTrue(switched[0].matches("\\d+") && !switched[0].equals(first));
	}

	@Test
	public void roleReportReachesUcWithTheGameValues() throws Exception {
		Game.logIn("heidi");
		MarketHandler.sendCharInfo("3", "Dragon", "role-7", "Ann", "12", "2", "300", "guild-1");
		Game.waitFor(() -> StandIn.last(StandIn.sdk, "UCGameSDK.submitExtendData") != null);
		String[] report = StandIn.last(StandIn.sdk, "UCGameSDK.submitExtendData");
		assertEquals("loginGameRole", report[0]);
		JSONObject role = new JSONObject(report[1]);
		// sendCharInfo's arguments land in the role JSON as roleId role-7, roleName Ann and
		// roleLevel 12. zoneId comes from the first argument, 3, and zoneName from the second,
		// Dragon.
		assertEquals("role-7 Ann 12 3 Dragon", role.getString("roleId") + " " + role.getString("roleName") + " "
				+ role.getString("roleLevel") + " " + role.getString("zoneId") + " " + role.getString("zoneName"));
	}
}
