package com.tencent.yybsdk.apkpatch;

/**
 * The patcher that o runs a request on. Nothing in the app creates one; only the accessor o
 * calls is here.
 */
class j {

	/**
	 * Runs one patch request on the patcher. No patch step is known in this app, so it does
	 * nothing.
	 */
	static void access$13200(j patcher, n request) {
	}
}
