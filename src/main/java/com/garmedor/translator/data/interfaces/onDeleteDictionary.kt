/*
 * Dictionary callbacks: one receives a DictionaryList entry to delete, the other a string from a
 * root click.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.DictionaryList

interface onDeleteDictionary {
    fun onDeleteClicked(item: DictionaryList)
    fun onClickRoot(item: String)
}
