/*
 * Checks the provider map that ProviderRegistry.getInstance() builds, looked up by
 * getProviderKey(element, namespace). An extension that subclasses s0_2 is kept as an instance,
 * and an s1_2 class is kept as its Class object.
 */
package app.providers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderScanTest {
    class Extension : com.xiaomi.push.service.s0_2(0)

    class ExtensionClass : s1_2

    class IqProvider : w1_2

    @Test
    fun getInstanceLoadsTheExtensionProvidersOfSmackProviders() {
        val providers = ProviderRegistry.getInstance().target as Map<*, *>

        assertTrue(providers[ProviderRegistry.getProviderKey("x", "urn:instance")] is Extension)
        assertSame(ExtensionClass::class.java, providers[ProviderRegistry.getProviderKey("x", "urn:class")])
        // The missing class is skipped and the iqProvider is not kept.
        assertEquals(2, providers.size)
    }
}
