/*
 * Wrapper whose list of ChatModel items can be reassigned after it is built.
 */
package com.garmedor.translator.data.model

data class SingleHistoryResponse(
    var items : List<ChatModel>
)
