/*
 * Wraps one nullable message, so callers must handle its absence.
 */
package com.garmedor.translator.data.remote

data class ErrorBody(val message: String?)
