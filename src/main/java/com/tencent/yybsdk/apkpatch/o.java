/*
 * A Runnable that passes its j and n to j.access$13200, printing any Exception rather than letting
 * it propagate.
 */
package com.tencent.yybsdk.apkpatch;

class o implements Runnable {

	final j a;
	private n b;

	o(j patcher, n request) {
		this.a = patcher;
		this.b = request;
	}

	@Override
	public void run() {
		try {
			j.access$13200(this.a, this.b);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
