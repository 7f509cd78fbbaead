package com.brirerel.jetpack.test

import com.brirerel.stub.server.StubServer

/**
 * One stub server for the whole test run. Started before the app reads ApiUrlUtil, it points the
 * app at itself through the system property tiantian.api.url.
 */
object StubBackend {
    private val started: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("tiantian.api.url", it.url()) }
    }

    /**
     * The stand-in, for a test that has just started the app. The app's crash reporter ends the
     * process on an exception no thread catches; in a test run, one left over by an earlier test
     * (a timer or download of a screen it left open) would end the whole run, so it is printed.
     */
    val server: StubServer
        get() {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("uncaught in ${thread.name}:")
                e.printStackTrace()
            }
            return started
        }

    /** Runs the block while the stand-in answers nothing (each request waits, as on a stalled network). */
    fun <T> stalled(block: () -> T): T =
        synchronized(StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server)) { block() }
}
