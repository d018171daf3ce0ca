/* Stand-in for the channel SDK (not rebuilt): keeps one plugin a node and runs it when the SDK reaches that node. */
package com.hnjwvivo.plugin;

import java.util.EnumMap;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<PluginNode, Plugin> plugins = new EnumMap<>(PluginNode.class);

    public static PluginManager getInstance() {
        return instance;
    }

    public void registerPlugin(PluginNode node, Plugin plugin) {
        plugins.put(node, plugin);
    }

    public void callPlugin(PluginNode node, Object... args) {
        Plugin plugin = plugins.get(node);
        if (plugin != null) {
            plugin.callPlugin(args);
        }
    }
}
