package com.garmedor.translator.di

import com.garmedor.translator.data.remote.main.TranslationCall
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import org.koin.dsl.module

val translatorapimodule = module {
    // The body is read as a plain string, so the scalars converter comes first. The base URL is a
    // setting (system property translation.base.url) so tests can point it at a local server.
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty("translation.base.url", "https://translate.googleapis.com/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(get()).build()
            .create(TranslationCall::class.java)
    }
}
