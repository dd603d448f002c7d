package com.melteren.multisdk.net;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request to the SDK server, in the order they are put.
 */
public class RequestParams {
	/**
	 * LinkedHashMap keeps the put order in the body. Putting a key again replaces its value but
	 * keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** The form body, URL-encoded as UTF-8. */
	String encode() throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as "key=" with an empty value.
			String value = entry.getValue() == null ? "" : entry.getValue();
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return body.toString();
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
