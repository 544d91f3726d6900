package com.rennonex.android.reportit.domain

import android.content.Context
import com.rennonex.android.reportit.kotlinutils.Constants
import com.telvenor.cambodianess.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the one Retrofit instance for the backend (the address in R.string.backend_url; the
 * services post to "iResponse.php" under it). Every call carries the API key and password as the
 * query parameters Constants.API_KEY / Constants.API_PASSWORD.
 */
class ApiClient {
    companion object {
        private var retrofit: Retrofit? = null

        fun getClient(context: Context): Retrofit {
            retrofit?.let { return it }
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    val url = request.url().newBuilder()
                        .addQueryParameter(Constants.API_KEY, "YOUR_API_KEY")
                        .addQueryParameter(Constants.API_PASSWORD, "YOUR_API_PASSWORD")
                        .build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
                .build()
            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.backend_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .also { retrofit = it }
        }
    }
}
