package com.brirerel.jetpack.test

import com.brirerel.stub.server.StubServer

/**
 * One stub server for the whole test run. Started before the app reads ApiUrlUtil, it points the
 * app at itself through the system property tiantian.api.url.
 */
object StubBackend {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("tiantian.api.url", it.url()) }
    }
}
