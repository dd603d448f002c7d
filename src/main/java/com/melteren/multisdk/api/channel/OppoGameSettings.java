/*
 * Hands the app key and secret to the game-center SDK through GameCenterSettings and receives its
 * lifecycle hooks. A forced re-login is only logged, and cancelling a forced upgrade does nothing.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.nearme.gamecenter.open.api.GameCenterSettings;

/**
 * OPPO 游戏 SDK 设置类
 *
 */
class OppoGameSettings extends GameCenterSettings {

    private final OppoSdk owner;

    OppoGameSettings(OppoSdk owner, String key, String secret) {
        super(key, secret);
        this.owner = owner;
    }

    @Override
    public void onForceUpgradeCancel() {
    }

    @Override
    public void onForceReLogin() {
        FGwan.sendLog("sdk由于某些原因登出");
    }
}
