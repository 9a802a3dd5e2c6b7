/*
 * One callback that receives a message string to save.
 */
package com.garmedor.translator.data.interfaces

interface SaveChatPrompt {
fun saveChat(msg : String)
}
