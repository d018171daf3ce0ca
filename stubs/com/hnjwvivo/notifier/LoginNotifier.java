/* Stand-in for the channel SDK (sign-in and billing, not rebuilt): the notifier that the project hands to Platform. */
package com.hnjwvivo.notifier;

import com.hnjwvivo.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
