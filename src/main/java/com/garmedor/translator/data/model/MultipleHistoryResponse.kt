/*
 * Wrapper whose list of MultiRecordModel items can be reassigned after it is built.
 */
package com.garmedor.translator.data.model

data class MultipleHistoryResponse(
    var items : List<MultiRecordModel>
)
