package com.melteren.multisdk.api;

/**
 * Options for a channel login; every caller passes null.
 */
public class LoginOptions {
}
