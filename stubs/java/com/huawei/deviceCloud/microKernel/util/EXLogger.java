package com.huawei.deviceCloud.microKernel.util;

/** Stand-in for the Huawei plugin framework's logger. */
public class EXLogger {
	public static void setLevel(int level) {
	}
}
