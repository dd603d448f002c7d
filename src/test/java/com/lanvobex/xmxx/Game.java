package com.lanvobex.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melteren.multisdk.MoneyActivity;
import com.melteren.multisdk.api.SdkUtils;

import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;
import standin.StandIn;

/**
 * Starts the game as the device does (the launcher activity, with the SDK server stand-in up) and
 * runs its main looper until what a test waits for has happened.
 */
public class Game {

	/**
	 * StandIn's fields are static, so they are reset before each start to keep one test's state
	 * out of the next.
	 */
	public static xmxx start() throws Exception {
		StandIn.reset();
		SdkServer.start();
		return Robolectric.buildActivity(xmxx.class).setup().get();
	}

	/** Runs the channel that multiconfig, with these settings changed, names. */
	public static void runChannel(String... settings) {
		Properties properties = SdkUtils.loadProperties(xmxx.getStaticNinjaActivity(), "multiconfig");
		// Settings come as key/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < settings.length; i += 2) {
			properties.setProperty(settings[i], settings[i + 1]);
		}
		((MarketRealize) MarketHandler.m_CurrMarket).initChannel(properties);
	}

	/** The arguments of the game's last native call of that name, once it has come. */
	public static String[] await(String call) {
		// Any earlier call of that name also satisfies this, so tests clear StandIn.game before
		// awaiting the same name twice.
		waitFor(() -> StandIn.last(StandIn.game, call) != null);
		return StandIn.last(StandIn.game, call);
	}

	public static void waitFor(BooleanSupplier condition) {
		// The limit is 15 s of wall clock. The main looper is idled every round, and the 10 ms
		// sleep lets work on other threads progress.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The message lists every native call the game received, to show what came
				// instead.
				fail("timed out; the game got " + describe());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Whether the game logged a line that starts so. */
	public static boolean logged(String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d")) {
			// This is a prefix match, and only on the cocos2d tag.
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the SDK layer's log (tag FGwan) holds that text anywhere. */
	public static boolean sdkLogHolds(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FGwan")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The player logs in to the channel as that account; the game's LoginCallBack. */
	public static String[] logIn(String account) {
		StandIn.account = account;
		MarketHandler.openLoginInterface();
		return await("LoginCallBack");
	}

	/** The last request to the SDK server stand-in with that path. */
	public static Map<String, String> lastRequest(String path) {
		Map<String, String> found = null;
		// The last match wins. The result is null when no request had that path.
		for (Map<String, String> request : SdkServer.requests) {
			if (request.get("path").equals(path)) {
				found = request;
			}
		}
		return found;
	}

	/** The amount dialog of the MoneyActivity that the channel started. */
	public static AlertDialog amountDialog() {
		Intent[] started = new Intent[1];
		// MoneyActivity is started from the application, so the application's shadow is checked,
		// not the activity's.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(MoneyActivity.class.getName(), started[0].getComponent().getClassName());
		Robolectric.buildActivity(MoneyActivity.class, started[0]).setup();
		// Setting the activity up shows its dialog, which is then the latest one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void enter(AlertDialog dialog, String amount) {
		((EditText) shadowOf(dialog).getView()).setText(amount);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String describe() {
		StringBuilder text = new StringBuilder();
		for (String[] call : StandIn.game) {
			text.append(String.join(" ", call)).append("; ");
		}
		return text.toString();
	}
}
