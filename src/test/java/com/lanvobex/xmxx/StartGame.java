package com.lanvobex.xmxx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Starts the game as a device would (see README): the launcher activity with the SDK server
 * stand-in up, a player signing in, then prints what the screen holds and what the native game
 * stand-in received. Run with -Dtest=StartGame; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		xmxx activity = Game.start();
		// The account comes from -Daccount, with player1 when it is not given.
		StandIn.account = System.getProperty("account", "player1");
		MarketHandler.openLoginInterface();
		Game.await("LoginCallBack");
		System.out.println("== " + activity.getApplicationName() + ": " + activity.getClass().getName() + " (channel id " + MarketHandler.getMarketCID() + ")");
		// Prints the whole view tree from the window's root.
		print(activity.getWindow().getDecorView(), "");
		System.out.println("== the native game received:");
		for (String[] call : StandIn.game) {
			System.out.println("  " + String.join(" ", call));
		}
	}

	/**
	 * One line per view, with each level indented two more spaces, for example: TextView 120x40
	 * "Start", with " (hidden)" when not visible.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
