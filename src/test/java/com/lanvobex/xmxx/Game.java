package com.lanvobex.xmxx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melteren.multisdk.api.SdkUtils;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;
import standin.StandIn;

/**
 * Starts the game as the device does (the launcher activity, with the SDK server stand-in up) and
 * runs its main looper until what a test waits for has happened.
 */
public class Game {

	public static xmxx start() throws Exception {
		StandIn.reset();
		SdkServer.start();
		return Robolectric.buildActivity(xmxx.class).setup().get();
	}

	/** Runs the channel that multiconfig, with these settings changed, names. */
	public static void runChannel(String... settings) {
		Properties properties = SdkUtils.loadProperties(xmxx.getStaticNinjaActivity(), "multiconfig");
		for (int i = 0; i < settings.length; i += 2) {
			properties.setProperty(settings[i], settings[i + 1]);
		}
		((MarketRealize) MarketHandler.m_CurrMarket).initChannel(properties);
	}

	/** The arguments of the game's last native call of that name, once it has come. */
	public static String[] await(String call) {
		waitFor(() -> StandIn.last(StandIn.game, call) != null);
		return StandIn.last(StandIn.game, call);
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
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
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	public static String describe() {
		StringBuilder text = new StringBuilder();
		for (String[] call : StandIn.game) {
			text.append(String.join(" ", call)).append("; ");
		}
		return text.toString();
	}
}
