/*
 * Wraps a single output string in a data class value.
 */
package com.garmedor.translator.data.model

data class MultiOutputStrings(
    val output : String
)
