/*
 * Robolectric tests for the game's non-payment jobs, run with the channel the launcher activity
 * starts with. They cover sharing, alarm reminders and their notifications, the back-key exit
 * flow, system URLs, the announcement dialog, web views, network status, device and app
 * information, and AppHelper's package and service queries. Most tests call a MarketHandler or
 * MyWebViewHandler entry point and then wait for the game's native callback recorded in
 * StandIn.game, or inspect Robolectric shadows of the system services involved. Calls the game
 * makes to SDKs are read from StandIn.sdk. StandIn.share and StandIn.sceneType steer how StandIn
 * answers, and Game.start resets StandIn before each test.
 */
package com.lanvobex.xmxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyberio.SdkStore;
import com.cyberio.app.AppHelper;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	/**
	 * The launcher activity; its system services and the views it holds are what these tests
	 * inspect.
	 */
	private xmxx activity;

	@Before
	public void startGame() throws Exception {
		activity = Game.start();
	}

	/**
	 * An unchecked cast to whatever type the caller assigns, so each call site names the manager
	 * type it expects.
	 */
	private <T> T service(String name) {
		return (T) activity.getSystemService(name);
	}

	private void back() {
		// Sends the back key straight to the activity's key handler, as a key press would.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void network(NetworkInfo.State state) {
		ConnectivityManager connectivity = service(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a Wi-Fi connection in the given state before the game is asked
		// for its status.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
		MarketHandler.FGcheckNetworkStatus();
	}

	@Test
	public void shareEndsInOkOnCompletionAndInCancelOnError() {
		StandIn.share = "complete";
		// With empty text, the share shows the default text, together with the title, image and
		// link.
		MarketHandler.ShareMessage("", "default text", "title", "/sdcard/a.png", "http://game.example/");
		Game.await("ShareMessageOKBack");
		assertArrayEquals(new String[] { "title", "default text", "/sdcard/a.png", "http://game.example/" }, StandIn.last(StandIn.sdk, "OnekeyShare.show"));
		// An error from the share ends in the cancel callback.
		StandIn.share = "error";
		MarketHandler.ShareMessage("text", "default text", "title", "", "");
		Game.await("ShareMessageCancelBack");
	}

	@Test
	public void reminderFiresANotificationAndCanBeCancelled() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) service(Context.ALARM_SERVICE));
		// Alarm id 7 set for 3600 seconds ahead.
		MarketHandler.FGsetOneAlarm(7, 3600, "energy is full");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm is due about 3,600,000 ms from now, with a minute allowed for slack.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 3600000L) < 60000);
		// The intent the alarm would deliver, which is replayed below to run the service.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		// Starting the service with that intent posts notification 7.
		Robolectric.buildService(PullService.class, fired).create().startCommand(0, 1);
		NotificationManager notifications = service(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals("energy is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("xmxx", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The small icon is the app's drawable named icon, and that resource must exist.
		assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()), shown.icon);
		assertNotEquals(0, shown.icon);
		// the system restarts the sticky service with no intent after killing its process
		Robolectric.buildService(PullService.class).create().get().onStartCommand(null, 0, 2);
		// The restart with no intent adds no second notification.
		assertEquals(1, shadowOf(notifications).size());

		MarketHandler.FGcancelOneAlarm(7);
		// Cancelling id 7 leaves no scheduled alarms.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		MarketHandler.FGcancelAllNotification();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void backKeyAsksFirstAndYesLeavesThroughTheChannel() {
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The back key first asks the player whether to quit the game.
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		// Answering no closes the dialog and leaves the game running, with no outGame.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Game.waitFor(() -> !dialog.isShowing());
		assertNull(StandIn.last(StandIn.game, "outGame"));
		assertFalse(activity.isFinishing());

		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Answering yes exits through the channel, which also logs out of _5Gwan.
		Game.await("outGame");
		assertNotNull(StandIn.last(StandIn.sdk, "_5Gwan.logout"));
	}

	@Test
	public void backKeyInAGameSceneHandsExitToTheGame() {
		// Scene type 2 hands exit to the game. Resetting the recorded dialogs beforehand makes the
		// null check below meaningful.
		StandIn.sceneType = 2;
		ShadowAlertDialog.reset();
		back();
		Game.await("ExitGameBox");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openSystemUrlStartsAViewIntent() {
		MarketHandler.openSystemUrl("http://www.game.example/forum");
		Intent[] started = new Intent[1];
		Game.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals(Uri.parse("http://www.game.example/forum"), started[0].getData());
	}

	@Test
	public void announcementShowsTheFormattedPageAndItsButtonClosesIt() {
		// The three %d placeholders are filled with the channel id 10021 and then the width and
		// height.
		MarketHandler.openAnnouncementView("http://notice.example/notice.php?cid=%d&w=%d&h=%d");
		Game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) shadowOf(dialog).getView();
		assertEquals("http://notice.example/notice.php?cid=10021&w=-51&h=-51", shadowOf(page).getLastLoadedUrl());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.await("colseAnnouncementView");
	}

	@Test
	public void webViewCommandsActOnTheKeptViewAndPagesReportBack() {
		// The commands are posted, so the view only appears once the main looper has run them.
		MyWebViewHandler.createMyWebView(3);
		MyWebViewHandler.setUrl(3, "http://page.example/rank", 0);
		MyWebViewHandler.setPositionAndSize(3, 10, 20, 300, 200);
		MyWebViewHandler.setBackgroundColor(3, Color.RED);
		MyWebViewHandler.setIsMultipleTouchEnabled(3, 1);
		Game.waitFor(() -> MyWebViewArray.get(3) != null);
		WebView view = MyWebViewArray.get(3);
		// The view is added to the activity's content view.
		assertSame(activity.findViewById(android.R.id.content), view.getParent());
		assertEquals("http://page.example/rank", shadowOf(view).getLastLoadedUrl());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
		assertEquals(Color.RED, shadowOf(view).getBackgroundColor());
		// Enabling multiple touch with 1 turns on the built-in zoom controls.
		assertTrue(view.getSettings().getBuiltInZoomControls());

		shadowOf(view).performSuccessfulPageLoadClientCallbacks();
		// setOpaque with 0 makes the background transparent and switches the view to a software
		// layer.
		MyWebViewHandler.setOpaque(3, 0);
		// Mode 1 loads the name as a file under android_asset.
		MyWebViewHandler.setUrl(3, "help.html", 1);
		// A finished page load reports the view id.
		assertArrayEquals(new String[] { "3" }, Game.await("didFinished"));
		assertEquals("file:///android_asset/help.html", shadowOf(view).getLastLoadedUrl());
		assertEquals(Color.TRANSPARENT, shadowOf(view).getBackgroundColor());
		assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
		// A main-frame request is used so that the error below counts as a page failure.
		WebResourceRequest mainFrame = new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse("file:///android_asset/help.html"); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return null; }
			public Map<String, String> getRequestHeaders() { return null; }
		};
		shadowOf(view).getWebViewClient().onReceivedError(view, mainFrame, new WebResourceError() {
			public int getErrorCode() { return -2; }
			public CharSequence getDescription() { return "host lookup"; }
		});
		// The page error reports the view id and its error code, -2.
		assertArrayEquals(new String[] { "3", "-2" }, Game.await("didWithErrorCode"));

		MyWebViewHandler.removeMyWebView(3);
		// Removal is posted too, so the test waits for the slot to empty and then checks that the
		// view is detached.
		Game.waitFor(() -> MyWebViewArray.get(3) == null);
		assertNull(view.getParent());
	}

	@Test
	public void networkStatusAnswersConnectedAndDisconnected() {
		network(NetworkInfo.State.CONNECTED);
		assertArrayEquals(new String[] { "1" }, Game.await("AndroidNetworkstatusBack"));
		// Cleared so that the second await sees the new answer and not the earlier 1.
		StandIn.game.clear();
		network(NetworkInfo.State.DISCONNECTED);
		assertArrayEquals(new String[] { "0" }, Game.await("AndroidNetworkstatusBack"));
	}

	@Test
	public void deviceAndAppInfoGiveTheDevicesAndTheAppsValues() {
		// The MAC address the game should report is set on the Wi-Fi connection info.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ShadowBuild.setModel("Phone X");
		ShadowBuild.setVersionRelease("9");
		// The channel id and app id come from the game's config, as in the announcement URL and
		// the Duoku init.
		assertEquals(10021, MarketHandler.getMarketCID());
		assertEquals("0a:1b:2c:3d:4e:5f", MarketHandler.getDeviceMACAddress());
		assertEquals("Phone X", MarketHandler.getDeviceType());
		assertEquals("9", MarketHandler.getDeviceSysVerSion());
		assertEquals("10086", MarketHandler.getAppID());
		assertEquals("CNY", MarketHandler.getCurrencyType());
		assertEquals("xmxx", MarketHandler.FGGetGameName());
		assertEquals("xmxx", activity.getApplicationName());
	}

	@Test
	public void appHelperReadsTheConfigAndFindsPackagesAndServices() throws Exception {
		assertEquals("10021", SdkStore.getChannelId(activity));
		// A context whose resources are the system ones has no game config.
		Context noConfig = new ContextWrapper(activity) {
			public Resources getResources() { return Resources.getSystem(); }
		};
		// Without the config, loadConfig yields the default 10000, and SdkStore then reports 10000
		// as well.
		assertEquals("10000", AppHelper.loadConfig(noConfig));
		assertEquals("10000", SdkStore.getChannelId(activity));

		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// The package is installed with a launcher activity so that launchApp has something to
		// start.
		packages.installPackage(other);
		ComponentName launcher = new ComponentName("com.example.other", "com.example.other.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addActivityIfNotPresent(launcher);
		packages.addIntentFilterForActivity(launcher, filter);
		assertTrue(AppHelper.isPackageInstalled(activity, "com.example.other"));
		assertFalse(AppHelper.isPackageInstalled(activity, "com.example.absent"));
		AppHelper.launchApp(activity, "com.example.other");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(launcher, started.getComponent());
		// The launch intent carries exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		AppHelper.launchApp(activity, "com.example.absent");
		// Launching a package that is not installed starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(activity, PullService.class);
		// PullService is reported as the only running service.
		shadowOf((ActivityManager) service(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		assertTrue(AppHelper.isServiceRunning(activity, PullService.class.getName()));
		assertFalse(AppHelper.isServiceRunning(activity, "com.example.other.Sync"));
	}
}
