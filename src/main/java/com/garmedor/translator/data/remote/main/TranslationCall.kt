package com.garmedor.translator.data.remote.main

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TranslationCall {
    /**
     * The body is the service's raw JSON array; TextTranslationViewModel parses it.
     */
    @GET("translate_a/single")
    suspend fun translate(
        @Query("client") client: String,
        @Query("sl") sourceLang: String,
        @Query("tl") targetLang: String,
        @Query("dt") dt: String,
        @Query("q") query: String?
    ): Response<String>
}
