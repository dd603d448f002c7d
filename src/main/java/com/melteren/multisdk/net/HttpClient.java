/*
 * Each request gets its own new thread, and the outcome is posted to the given Handler. The
 * handler's code therefore runs on that handler's thread, not on the network thread.
 */
package com.melteren.multisdk.net;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a form to the SDK server on a background thread. The handler gets what=1 with the
 * response body, or what=-1 when the server cannot be reached.
 */
public class HttpClient {

	public static void request(final String url, final RequestParams params, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Any exception, from encoding, connecting, or an error status that makes
					// getInputStream throw, becomes what=-1 with the exception message, which may
					// be null.
					handler.obtainMessage(1, post(url, params.encode())).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(-1, e.getMessage()).sendToTarget();
				}
			}
		}).start();
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read blocks until data arrives and returns -1 only at end of stream, so the loop stops
		// when the body is fully read.
		for (int n; (n = in.read(buffer)) > 0;) {
			response.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return response.toString("UTF-8");
	}
}
