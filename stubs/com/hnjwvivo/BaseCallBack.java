/* Stand-in for the channel SDK (not rebuilt): the answer of an SDK screen such as the privacy dialog. */
package com.hnjwvivo;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
