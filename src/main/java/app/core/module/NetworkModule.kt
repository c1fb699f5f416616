/*
 * Supplies network pieces to the singleton component. compatClientBuilder always returns null, and
 * the interceptor copies the saved TOKEN into the X-User-Token header of each request. The
 * companion holds that header name and the system property key that tests set for the base URL.
 */
package app.core.module

import android.content.Context
import app.data.local.AppPreferences
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@InstallIn(SingletonComponent::class)
@Module
class NetworkModule {

    /**
     * This module offers no special builder for Android 6.0 and older; the caller then uses a
     * plain one.
     */
    fun compatClientBuilder(): OkHttpClient.Builder? = null

    /**
     * Sends the saved TOKEN with every request, read when the request goes out.
     */
    fun provideInterceptor(context: Context, appPreferences: AppPreferences): Interceptor =
        Interceptor { chain ->
            val token = appPreferences.getString("TOKEN")
            val request = chain.request().newBuilder()
            // A missing or empty token sends the request with no header at all; ApClientTest shows
            // the server then answers NOT_EXISTS_USER.
            if (!token.isNullOrEmpty()) {
                request.header(TOKEN_HEADER, token)
            }
            chain.proceed(request.build())
        }

    companion object {
        const val TOKEN_HEADER = "X-User-Token"
        const val BASE_URL_PROPERTY = "adappterap.baseUrl"
    }
}
