package com.garmedor.translator

import stubserver.AllServers

/**
 * Runs the stand-in servers on 127.0.0.1 once per test sandbox and points the app's base-URL
 * settings at them.
 */
object TestServers {
    private var servers: AllServers? = null

    fun start() {
        if (servers != null) return
        servers = AllServers().apply {
            start(0, 0, 0)
            properties().lines().filter { it.contains("=") }.forEach {
                System.setProperty(it.substringBefore("="), it.substringAfter("="))
            }
        }
    }
}
