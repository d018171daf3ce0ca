/* Stand-in for the channel SDK (sign-in and billing, not rebuilt): the notifier that the project hands to Platform. */
package com.hnjwvivo.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
