/*
 * Sets up the app-wide data layer for Hilt: coroutine dispatchers, one Preferences DataStore, and
 * two Retrofit services. Each service gets its own OkHttpClient, with the Chucker interceptor in
 * front of a service-specific token interceptor, plus a Gson converter. The DataStore and both
 * services are singletons, so every consumer shares the same instances. The dispatchers are plain
 * providers that are told apart only by their qualifier annotations.
 */
package me.bali.home.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.chuckerteam.chucker.api.ChuckerInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.bali.home.common.annotations.DefaultDispatcher
import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.common.annotations.MainDispatcher
import me.bali.home.common.constants.Constants
import me.bali.home.data.network.api.API
import me.bali.home.data.network.chat.ChatAPI
import me.bali.home.domain.interceptors.ApiTokenInterceptor
import me.bali.home.domain.interceptors.ChatTokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    /**
     * The three dispatcher providers are unscoped, so Hilt calls them on each injection, but each
     * one just returns the shared kotlinx dispatcher object. The qualifier is required because all
     * three return the same type.
     */
    @Provides
    @DefaultDispatcher
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @IoDispatcher
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @MainDispatcher
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * This is a singleton because DataStore permits only one active instance per file in a
     * process, and a second instance for the same name would fail when used.
     */
    @Provides
    @Singleton
    fun provideDataPreferences(
        @ApplicationContext context: Context
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() }
        ),
        migrations = listOf(SharedPreferencesMigration(context, Constants.PREFERENCES_NAME)),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = { context.preferencesDataStoreFile(Constants.PREFERENCES_NAME) }
    )

    @Provides
    @Singleton
    fun provideApi(
        @ApplicationContext context: Context,
        interceptor: ApiTokenInterceptor
    ): API {
        // Chucker is added first, so it wraps the token interceptor. It records the request before
        // that interceptor runs and the response after it returns.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .addInterceptor(interceptor)
            .build()
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Constants.API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(API::class.java)
    }

    @Provides
    @Singleton
    fun provideChatApi(
        @ApplicationContext context: Context,
        interceptor: ChatTokenInterceptor
    ): ChatAPI {
        // This is the same setup as provideApi, but it builds a separate client with
        // ChatTokenInterceptor, so the two services share neither interceptors nor a connection
        // pool.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .addInterceptor(interceptor)
            .build()
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Constants.CHAT_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ChatAPI::class.java)
    }
}
