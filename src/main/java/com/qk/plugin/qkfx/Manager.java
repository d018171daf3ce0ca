/*
 * Plugin entry point: when the plugin manager calls registerPlugins, it binds a new
 * SetGameRolePlugin to the SET_GAME_ROLE node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.hnjwvivo.plugin.IPluginInit;
import com.hnjwvivo.plugin.PluginManager;
import com.hnjwvivo.plugin.PluginNode;

public class Manager implements com.hnjwvivo.plugin.IPluginInit {
    public final static String TAG = "plugin.qkfx";
    @Override
    public void registerPlugins(PluginManager pluginManager) {
        Log.d(TAG, "registerPlugins");
        pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
    }
}
