package com.brirerel.jetpack.arch.application

import com.brirerel.jetpack.test.Screens
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The application of the tests: the manifest's, which after each test waits for the answers in
 * flight, so that a late one reaches no other test's set-up.
 */
class TestArchApplication : ArchApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) = Screens.allAnswered()
}
