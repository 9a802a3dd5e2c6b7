/*
 * Carries either Success with its data or Error with the exception raised.
 */
package com.garmedor.translator.data.model

sealed class ImageApiResult<out T> {
    data class Success<out T : Any>(val data: T) : ImageApiResult<T>()
    /**
     * Because its type argument is Nothing and T is covariant, one Error fits any
     * ImageApiResult<T>.
     */
    data class Error(val exception: Exception) : ImageApiResult<Nothing>()
}
