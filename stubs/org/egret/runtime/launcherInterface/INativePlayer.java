/* Stand-in for the Egret runtime (engine and renderer, not rebuilt): the player's named interfaces between game script and native code. */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }

    void setExternalInterface(String name, INativeInterface callback);

    void callExternalInterface(String name, String message);
}
