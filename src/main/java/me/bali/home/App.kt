package me.bali.home

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import me.bali.home.common.constants.Constants

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    // The manifest leaves out WorkManager's default initializer, so workers are built by Hilt.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()

        // Crashlytics below needs the default FirebaseApp, so this must run first.
        FirebaseApp.initializeApp(this)

        // Overrides any manifest setting, so crash reports are collected from this launch on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Creating an extended library configuration.
        val config = YandexMetricaConfig.newConfigBuilder(Constants.METRICS_API_KEY).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
