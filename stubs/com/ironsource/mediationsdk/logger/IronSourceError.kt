// Stands for IronSource's error report (ads SDK, not served).
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String?) {
    override fun toString() = "errorCode:$errorCode, errorMessage:$errorMessage"
}
