/* Stand-in for the channel SDK (not rebuilt): the points at which the SDK runs registered plugins. */
package com.hnjwvivo.plugin;

public enum PluginNode {
    SET_GAME_ROLE
}
