/* Stand-in for the channel SDK (sign-in and billing, not rebuilt): the notifier that the project hands to Platform. */
package com.hnjwvivo.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String goodsID, String extrasParams);

    void onFailed(String cpOrderID, String message, String goodsID);

    void onCancel(String cpOrderID);
}
