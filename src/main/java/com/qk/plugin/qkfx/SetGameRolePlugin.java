package com.qk.plugin.qkfx;

import android.util.Log;

import com.hnjwvivo.plugin.Plugin;

/**
 * Run by the SDK at PluginNode.SET_GAME_ROLE with (activity, role info, is create role).
 */
public class SetGameRolePlugin implements Plugin {
    @Override
    public void callPlugin(Object... args) {
        Log.d(Manager.TAG, "setGameRole: " + args[1] + " create: " + args[2]);
    }
}
