/*
 * Holds the single BmpLog, built when getInstance first loads this class.
 */
package com.lanrovio.lpcommon;

class BmpLog$SingletonHolder {
	static final BmpLog INSTANCE = new BmpLog((byte) 0);
}
