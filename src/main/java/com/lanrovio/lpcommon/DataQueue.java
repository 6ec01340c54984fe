/*
 * Hand-off between a producing thread and a consuming thread. A SynchronousQueue stores nothing,
 * so offer succeeds only if a poll takes the array within 500 ms, and poll returns null after 500
 * ms with no producer.
 */
package com.lanrovio.lpcommon;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public final class DataQueue {
	private final BlockingQueue queue = new SynchronousQueue();

	public final boolean offer(byte[] data) {
		if (data != null) {
			try {
				return this.queue.offer(data, 500L, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public final byte[] poll() {
		try {
			return (byte[]) this.queue.poll(500L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return null;
		}
	}
}
