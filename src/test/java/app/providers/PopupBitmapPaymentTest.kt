/*
 * Robolectric tests of three ProviderRegistry roles. A hover on a cascading popup posts a submenu
 * switch that runs after 200 ms, unless an exit cancels it first. writeBitmap encodes to the
 * format chosen by C2.b_2 and closes the stream. setPaymentEnabled passes its flag to the WebView
 * settings boundary.
 */
package app.providers

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.time.Duration
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupBitmapPaymentTest {
    private val popup = l.f_2(Handler(Looper.getMainLooper()))
    private val levels = List(3) { l.e(l.i_2()) }
    private val item = l.j_2()

    /**
     * Each test starts with all three levels open in popup.h.
     */
    init {
        popup.h.addAll(levels)
    }

    /**
     * Advances the paused main looper by millis, running only the posts that are due by then.
     */
    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    @Test
    fun hoverSwitchesSubmenusAfter200Milliseconds() {
        ProviderRegistry(popup).g(levels[0].b, item)

        // At 199 ms the switch has not yet run.
        idle(199)
        assertEquals(levels, popup.h)
        assertNull(levels[0].b.openItem)

        // One more millisecond runs it: the levels after the hovered one close, and item becomes
        // its open item.
        idle(1)
        assertEquals(levels.subList(0, 1), popup.h)
        assertSame(item, levels[0].b.openItem)
    }

    @Test
    fun exitBeforeThenCancelsAndUnknownMenuPostsNothing() {
        val registry = ProviderRegistry(popup)
        registry.g(levels[1].b, item)
        // Leaving before the delay ends cancels the pending switch.
        registry.h(levels[1].b, null)
        // A menu that is not in popup.h posts no switch.
        registry.g(l.i_2(), item)

        idle(300)
        assertEquals(levels, popup.h)
        assertNull(levels[1].b.openItem)
    }

    /**
     * Records that close() was called, while the written bytes stay readable.
     */
    class ClosingStream : ByteArrayOutputStream() {
        @JvmField
        var closed = false

        override fun close() {
            closed = true
        }
    }

    @Test
    fun writeBitmapWritesPngOrJpegAndClosesTheStream() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val png = ClosingStream()
        val jpeg = ClosingStream()

        ProviderRegistry(bitmap).writeBitmap(png, C2.b_2(0, 100))
        ProviderRegistry(bitmap).writeBitmap(jpeg, C2.b_2(1, 80))

        // A PNG file has PNG at bytes 1 to 3 and a JPEG starts with FF D8, so format 0 must give
        // PNG and format 1 JPEG.
        assertEquals("PNG", String(png.toByteArray(), 1, 3))
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.toByteArray().take(2))
        assertTrue(png.closed && jpeg.closed)
    }

    @Test
    fun setPaymentEnabledReachesTheSettings() {
        val told = ArrayList<Any?>()
        // A dynamic proxy implements the settings boundary and logs each call with its first
        // argument.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebSettingsBoundaryInterface::class.java)) { _, method, args ->
            told.add("${method.name} ${args[0]}")
            null
        }
        ProviderRegistry(settings).setPaymentEnabled(true)
        ProviderRegistry(settings).setPaymentEnabled(false)
        assertEquals(listOf("setPaymentRequestEnabled true", "setPaymentRequestEnabled false"), told)
    }
}
