package com.tencent.yybsdk.apkpatch;

/**
 * A patch request handed to j by o. It carries nothing the app reads.
 */
class n {
}
