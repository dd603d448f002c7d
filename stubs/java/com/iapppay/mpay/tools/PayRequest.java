package com.iapppay.mpay.tools;

/** Stand-in for the iapppay SDK's payment request: its parameters as a signed URL query. */
public class PayRequest {
	private final StringBuilder params = new StringBuilder();

	public void addParam(String key, Object value) {
		params.append(params.length() > 0 ? "&" : "").append(key).append('=').append(value);
	}

	public String genSignedUrlParamString(String key) {
		return params + "&sign=" + Integer.toHexString((params + key).hashCode());
	}
}
