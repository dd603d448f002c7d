/*
 * Keeps the MicroKernelFramework given at construction in a package-visible final field.
 */
package com.melteren.multisdk.api.huawei.plugin;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;

/**
 * 插件检测回调
 */
public class PluginCallback {
	final MicroKernelFramework framework;

	public PluginCallback(MicroKernelFramework framework) {
		this.framework = framework;
	}
}
