/*
 * Disk adapter with no overrides, so it behaves as DiskLogAdapter with the given format.
 */
package com.lanrovio.lpcommon;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;

final class LPLog$1 extends DiskLogAdapter {
	LPLog$1(FormatStrategy formatStrategy) {
		super(formatStrategy);
	}
}
