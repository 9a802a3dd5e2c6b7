/*
 * One no-argument callback signalling that a multi-chat list needs refreshing.
 */
package com.garmedor.translator.data.interfaces

interface OnRecycleMultiChatViewRefresh {
fun refreshCalled()
}
