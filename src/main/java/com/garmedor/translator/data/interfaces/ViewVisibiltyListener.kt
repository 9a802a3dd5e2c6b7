/*
 * Paired callbacks asking the implementer to hide or show views.
 */
package com.garmedor.translator.data.interfaces

interface ViewVisibiltyListener {
fun hideViews()
fun showViews()
}
