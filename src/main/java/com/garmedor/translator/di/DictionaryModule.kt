/*
 * Provides dictionary dependencies through Koin: one shared OkHttpClient, one DictionaryCall
 * service built on it, and a DictionaryViewModel that receives that service. Koin resolves each
 * get() by type.
 */
package com.garmedor.translator.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garmedor.translator.data.remote.dictionary.DictionaryCall
import com.garmedor.translator.ui.fragments.dictionary.DictionaryViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val dictionaryModule = module {
    single { provideOkHttpClient() }
    single { provideMerriamWebsterService(get()) }
    viewModel { DictionaryViewModel(get()) }
}

fun provideMerriamWebsterService(client: OkHttpClient): DictionaryCall {
    // Lenient parsing accepts slightly malformed JSON.
    val gson: Gson = GsonBuilder().setLenient().create()
    // The base URL comes from the dictionary.base.url system property and falls back to the
    // default when it is unset.
    return Retrofit.Builder().baseUrl(System.getProperty("dictionary.base.url", "https://api.dictionaryapi.dev/"))
        .addConverterFactory(GsonConverterFactory.create(gson)).client(client).build()
        .create(DictionaryCall::class.java)
}


fun provideOkHttpClient(): OkHttpClient {
    return OkHttpClient()
}
