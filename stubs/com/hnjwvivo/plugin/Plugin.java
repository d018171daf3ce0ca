/* Stand-in for the channel SDK (not rebuilt): one plugin, run by PluginManager at the node it is registered for. */
package com.hnjwvivo.plugin;

public interface Plugin {
    void callPlugin(Object... args);
}
