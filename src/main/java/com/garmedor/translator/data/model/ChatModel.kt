/*
 * Immutable record pairing one sender's input message with its output and both languages.
 */
package com.garmedor.translator.data.model

data class ChatModel(
    val senderId: Int,
    val inputMessage: String,
    val outputMessage: String,
    val input_lang: String,
    val output_lang: String
)
