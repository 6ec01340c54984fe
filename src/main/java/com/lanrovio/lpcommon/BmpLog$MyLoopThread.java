/*
 * Worker loop for BmpLog: each pass empties the folder once it holds more than 10 entries, writes
 * one queued frame, then sleeps two seconds. An empty queue stops it.
 */
package com.lanrovio.lpcommon;

class BmpLog$MyLoopThread extends LoopThread {
	private BmpLog owner;

	BmpLog$MyLoopThread(BmpLog log) {
		this.owner = log;
	}

	public void loopRun() {
		if (this.owner.logDir.exists() && this.owner.logDir.list().length > 10) {
			FileUtils.deleteAllFiles(this.owner.logPath);
		}

		byte[] bmpData = (byte[]) this.owner.queue.poll();
		if (bmpData != null) {
			FileUtils.writeBytes(this.owner.logPath, bmpData);
		} else {
			this.stopRun();
		}

		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
		}

	}
}
