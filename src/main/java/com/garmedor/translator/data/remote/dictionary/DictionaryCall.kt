/*
 * Retrofit GET that fetches one word's English entries as a list.
 */
package com.garmedor.translator.data.remote.dictionary

import com.garmedor.translator.data.model.DictionaryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DictionaryCall {
    /**
     * Returning Response lets callers check a non-2xx status without catching an exception.
     */
    @GET("api/v2/entries/en/{word}")
    suspend fun getDefinition(@Path("word") word: String): Response<List<DictionaryResponse>>
}
