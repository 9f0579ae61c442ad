// Stands for Fabric Crashlytics' core kit (see Crashlytics.kt).
package com.crashlytics.android.core

class CrashlyticsCore
