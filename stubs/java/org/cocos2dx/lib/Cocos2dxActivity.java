package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity: a plain Activity whose content is a FrameLayout
 * holding the game view (here a plain coloured view) and the web views the game adds.
 */
public class Cocos2dxActivity extends Activity {
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		// A plain view, where cocos2d-x adds its GL surface view.
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.rgb(24, 48, 96));
		mFrameLayout.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(mFrameLayout);
	}
}
