/*
 * Wraps the next Retrofit response converter so each body is checked first: an empty body, or JSON
 * whose ErrorBody message is set, becomes an exception, and anything else goes on to the delegate.
 */
package com.garmedor.translator.data.remote

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ErrorHandlingConverterFactory private constructor(private val gson: Gson) :
    Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val delegate: Converter<ResponseBody, *> =
            retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any> { body ->
            if (body.contentLength() == 0L) {
                throw Exception("Empty response body")
            }
            val json = body.string()
            val errorBody = gson.fromJson<ErrorBody>(json, ErrorBody::class.java)
            // An ErrorBody carrying a message is thrown as an exception with that message.
            if (errorBody?.message != null) {
                throw Exception(errorBody.message)
            }
            // string() consumed the original stream, so the delegate gets a fresh body built from
            // the same text and content type.
            delegate.convert(ResponseBody.create(body.contentType(), json))
        }
    }


    companion object {
        fun create() =
            ErrorHandlingConverterFactory(Gson())
    }

}
