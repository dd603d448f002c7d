package standin;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in state, not product code: what a run or test sets for every stand-in in stubs/, and
 * what the stand-ins received. Sign-in stand-ins sign in {@link #account} (none: they cancel);
 * billing stand-ins pay only when {@link #paid} is set; the native game stand-in returns
 * {@link #sceneType}, {@link #charName} and {@link #serverName} and reports every call into
 * {@link #game}; SDK stand-ins report the calls they get into {@link #sdk}.
 */
public class StandIn {
	public static String account;
	public static boolean paid;
	/** How the share stand-in ends: "complete", "error", anything else cancels. */
	public static String share;
	public static int sceneType;
	public static String charName = "";
	public static String serverName = "";
	/** Set by a channel stand-in that reports account switches; runs such a switch. */
	public static Runnable switchAccount;
	public static final List<String[]> game = new ArrayList<String[]>();
	public static final List<String[]> sdk = new ArrayList<String[]>();

	public static void reset() {
		account = null;
		paid = false;
		share = null;
		sceneType = 0;
		charName = "";
		serverName = "";
		switchAccount = null;
		game.clear();
		sdk.clear();
	}

	/** Called by the native stand-in for each native method the game is asked to run. */
	public static void game(String name, String[] args) {
		game.add(concat(name, args));
	}

	public static int sceneType() {
		return sceneType;
	}

	public static String charName() {
		return charName;
	}

	public static String serverName() {
		return serverName;
	}

	public static void sdk(String name, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		sdk.add(concat(name, values));
	}

	/** The arguments of the last call of that name in the list, or null if none came. */
	public static String[] last(List<String[]> calls, String name) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i)[0].equals(name)) {
				return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
			}
		}
		return null;
	}

	/** The signed-in account as a sign-in stand-in hands it over, or null when the player cancels. */
	public static Bundle signIn() {
		if (account == null) {
			return null;
		}
		Bundle data = new Bundle();
		data.putString("userid", account);
		data.putString("username", account);
		data.putString("token", UUID.randomUUID().toString().replace("-", ""));
		return data;
	}

	private static String[] concat(String name, String[] args) {
		String[] call = new String[args.length + 1];
		call[0] = name;
		System.arraycopy(args, 0, call, 1, args.length);
		return call;
	}
}
