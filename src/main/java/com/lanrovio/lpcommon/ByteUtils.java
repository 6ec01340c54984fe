/*
 * Byte array helpers for null-tolerant concatenation and a polling read from an InputStream
 * bounded by a time limit.
 */
package com.lanrovio.lpcommon;

import java.io.IOException;
import java.io.InputStream;

public class ByteUtils {
	static {
		ByteUtils.class.getSimpleName();
	}

	public static byte[] byteArrayAdd(byte[] a, byte[] b) {
		// A null side returns the other array itself, not a copy; both null gives null.
		if (a == null) {
			return b;
		}

		if (b == null) {
			return a;
		}

		byte[] dest = new byte[a.length + b.length];
		System.arraycopy(a, 0, dest, 0, a.length);
		System.arraycopy(b, 0, dest, a.length, b.length);
		return dest;
	}

	public static byte[] byteArrayAdd(byte[] a, byte[] b, byte[] c) {
		return byteArrayAdd(byteArrayAdd(a, b), c);
	}

	public static int readInputStreamWithTimeout(InputStream is, byte[] b, int n) throws IOException {
		return readInputStreamWithTimeout(is, b, 0, n);
	}

	public static int readInputStreamWithTimeout(InputStream is, byte[] b, int off, int n) throws IOException {
		// Here n is a time limit in milliseconds, not a byte count. Only bytes already available
		// are read, so the loop keeps polling until the deadline, a full buffer or end of stream.
		long expired = System.currentTimeMillis() + (long) n;
		int byteRead = 0;

		while (System.currentTimeMillis() < expired && off < b.length) {
			byteRead = Math.min(is.available(), b.length - off);
			byteRead = is.read(b, off, byteRead);
			if (byteRead == -1) {
				break;
			}

			off += byteRead;
		}

		// Returns the final offset, not the count read: starting at off 4 and reading 6 bytes
		// gives 10.
		return off;
	}
}
