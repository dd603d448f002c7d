package com.lanvobex.xmxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melteren.multisdk.MoneyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;

/**
 * Runs the activities that the game and the channels start, as the device would: each started
 * activity comes up over the others; one that finishes goes away, first handing its result to the
 * activity that started it for one (the top one when it was started).
 */
public class Screens {
	/**
	 * The three lists run in step: index i of each describes the same started activity, and the
	 * last index is the top one. They are static, so they outlive a test until run() sees a new
	 * application.
	 */
	private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
	private static final List<Activity> parents = new ArrayList<>();
	private static final List<Integer> requestCodes = new ArrayList<>();

	/** Game.await, running the started activities while it waits. */
	public static String[] await(String call) {
		waitFor(() -> StandIn.last(StandIn.game, call) != null);
		return StandIn.last(StandIn.game, call);
	}

	/**
	 * Runs the started activities on every poll, so a condition that needs one of them to finish
	 * or hand back a result can become true.
	 */
	public static void waitFor(BooleanSupplier condition) {
		Game.waitFor(() -> {
			run();
			return condition.getAsBoolean();
		});
	}

	/** The player leaves the top activity (the back key). */
	public static void back() {
		run();
		// Needs at least one running activity; on an empty list get(-1) throws
		// IndexOutOfBoundsException.
		running.get(running.size() - 1).get().onBackPressed();
		run();
	}

	/** The player enters the amount in the amount dialog (MoneyActivity) once it is up; null cancels it. */
	public static void enterAmount(String amount) {
		// The dialog taken next is the latest alert dialog shown anywhere, which is assumed to be
		// the MoneyActivity's once it is on top.
		waitFor(() -> !running.isEmpty() && running.get(running.size() - 1).get() instanceof MoneyActivity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (amount != null) {
			((EditText) shadowOf(dialog).getView()).setText(amount);
		}
		// null presses the negative button to cancel; otherwise the amount is typed first and the
		// positive button pressed.
		dialog.getButton(amount == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
	}

	public static void run() {
		xmxx launcher = xmxx.getStaticNinjaActivity();
		ShadowActivity game = shadowOf(launcher);
		// Activities from an earlier test belong to another Application instance, so a different
		// application marks a new test.
		if (running.size() > 0 && running.get(0).get().getApplication() != launcher.getApplication()) {
			running.clear(); // a new test: the last one's activities are gone with its application
			parents.clear();
			requestCodes.clear();
		}
		// Repeats until a pass neither starts nor finishes anything, since a finish can hand a
		// result that starts another activity or finishes the parent.
		for (boolean changed = true; changed;) {
			changed = false;
			IntentForResult started = game.getNextStartedActivityForResult();
			if (started != null) {
				// Also takes the same start off the plain started list, so a later
				// peekNextStartedActivity does not see it again.
				game.getNextStartedActivity();
				changed = true;
				// Intents without a component, such as a browser or share chooser, are dropped and
				// never run.
				if (started.intent.getComponent() != null) { // not a browser or a share
					// The parent is whichever activity was on top when this one was started, or
					// the launcher if none was.
					parents.add(running.isEmpty() ? launcher : running.get(running.size() - 1).get());
					requestCodes.add(started.requestCode);
					running.add(Robolectric.buildActivity(activityClass(started.intent.getComponent().getClassName()), started.intent).setup());
				}
			}
			// Walks from the top down, so removing index i does not shift entries not yet checked.
			for (int i = running.size() - 1; i >= 0; i--) {
				Activity activity = running.get(i).get();
				if (activity.isFinishing()) {
					// A negative request code means a plain startActivity, which gets no result; a
					// parent that is itself finishing gets none either.
					if (requestCodes.get(i) >= 0 && !parents.get(i).isFinishing()) {
						shadowOf(parents.get(i)).callOnActivityResult(requestCodes.get(i), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
					}
					running.remove(i).pause().stop().destroy();
					parents.remove(i);
					requestCodes.remove(i);
					changed = true;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(String name) {
		try {
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A class name not on the test classpath ends the run here.
			throw new IllegalStateException(e);
		}
	}
}
