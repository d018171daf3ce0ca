/* Stand-in for the channel SDK (not rebuilt): a plugin set named in the manifest, registered at Sdk.init. */
package com.hnjwvivo.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pluginManager);
}
