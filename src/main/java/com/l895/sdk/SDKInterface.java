/*
 * Holds the callback type for init results that is passed into onCreate.
 */
package com.l895.sdk;

public class SDKInterface {
	public interface InitListener {
		public void callback(int code);
	}
}
