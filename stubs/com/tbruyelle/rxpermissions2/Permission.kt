// Stands for RxPermissions 2's result (com.github.tbruyelle:rxpermissions, not served).
package com.tbruyelle.rxpermissions2

data class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
