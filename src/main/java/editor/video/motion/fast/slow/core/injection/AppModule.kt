/*
 * Supplies application-wide singletons: the Application as Context, a private SharedPreferences
 * file named after the package, and the Checkout library's Billing object.
 */
package editor.video.motion.fast.slow.core.injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.solovyev.android.checkout.Billing

@Module
class AppModule(private val application: Application) {
    @Provides
    @Singleton
    fun provideApplicationContext(): Context {
        return application
    }

    /**
     * MODE_PRIVATE limits the file to this app; using packageName as its name gives one shared
     * store.
     */
    @Provides
    @Singleton
    fun providePreferences(): SharedPreferences =
        application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun provideBillingModel(): Billing {
        // Billing takes the public key returned by this configuration to verify purchase
        // signatures.
        return Billing(application, object : Billing.DefaultConfiguration(){
            override fun getPublicKey(): String {
                val base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
                return base64EncodedPublicKey
            }

        })
    }


}
