/*
 * Registers one service implementation and looks it up twice, checking that the same instance
 * comes back. It then looks up an interface that was never registered, and finally disables the
 * registered one so its lookup gives null.
 */
package com.norvavio.woa.lib.wrouter

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

interface GreetingService : IWRouterService {
    fun greet(): String
}

class GreetingServiceImpl : GreetingService {
    override fun greet() = "你好"
}

/**
 * Never registered, so its lookup checks the unregistered path.
 */
interface UnusedService : IWRouterService

/** The service router: one lazily created instance per registered interface; disabled or unregistered ones give null. */
class WRouterTest {

    @Test
    fun registeredServiceIsCreatedOnceAndDisabledOnesAreHidden() {
        WRouter.addRouter(GreetingService::class.java, GreetingServiceImpl::class.java)
        val first = WRouter.getRouterService(GreetingService::class.java)
        assertNotNull(first)
        assertSame(first, WRouter.getRouterService(GreetingService::class.java))
        assertNull(WRouter.getRouterService(UnusedService::class.java))

        WRouter.disableIService(GreetingService::class.java)
        assertNull(WRouter.getRouterService(GreetingService::class.java))
    }
}
