/*
 * Wraps a single integer cloud value read from the property named all.
 */
package com.garmedor.translator.data.model

data class Clouds(val `all`: Int)
