// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): one permission, whether it was granted, and whether
// Android would still show a rationale (false once the user chose never to be asked again).
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
