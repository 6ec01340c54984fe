// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): one permission and whether it was granted.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
