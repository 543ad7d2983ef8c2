/*
 * Robolectric tests of ProviderRegistry as a channel endpoint. They cover Scribe method calls and
 * their replies, including replies gated by API level. They also check SQLite outcomes forwarded
 * to a reply, video event channels registered on a messenger by name, and createEmptyMap. Each
 * reply is recorded as a string, so order and arguments are compared as one list.
 */
package app.providers

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FlutterChannelTest {
    // Plays the engine's reply and records what it is told.
    class Reply : y3.f_2 {
        /**
         * Holds one line per reply, in the order the replies arrive.
         */
        @JvmField
        val told = ArrayList<String>()

        override fun a(details: Any?, code: String, message: String?) {
            told.add("error $details $code $message")
        }

        override fun b() {
            told.add("not implemented")
        }

        override fun d(value: Any?) {
            told.add("success $value")
        }
    }

    /**
     * Gives the Scribe channel a delegate that holds the real InputMethodManager and a fresh View.
     * Each method name then goes to a new ProviderRegistry over that same channel, and every reply
     * lands in one Reply.
     */
    private fun scribe(vararg methods: String): List<String> {
        val context: Context = RuntimeEnvironment.getApplication()
        val channel = q3.f_2()
        channel.b = c3.E_2(context.getSystemService(InputMethodManager::class.java)!!, View(context))
        val reply = Reply()
        for (method in methods) {
            ProviderRegistry(channel).e(n0_2(method), reply)
        }
        return reply.told
    }

    @Test
    fun scribeCallsAreAnswered() {
        val told = scribe(
            "Scribe.isFeatureAvailable", "Scribe.startStylusHandwriting",
            "Scribe.isStylusHandwritingAvailable", "Scribe.other"
        )
        // Expects false from both availability checks, null from the start call, and not
        // implemented for an unknown Scribe method.
        assertEquals(listOf("success false", "success null", "success false", "not implemented"), told)
    }

    @Test
    fun scribeCallsBelowTheirApiLevelAreErrors() {
        val sdk = Build.VERSION.SDK_INT
        // At level 32, start needs 33 and isStylusHandwritingAvailable needs 34, so both reply
        // with errors, while isFeatureAvailable still succeeds.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            val told = scribe("Scribe.startStylusHandwriting", "Scribe.isStylusHandwritingAvailable", "Scribe.isFeatureAvailable")
            assertEquals(
                listOf(
                    "error null error Requires API level 33 or higher.",
                    "error null error Requires API level 34 or higher.",
                    "success false"
                ),
                told
            )
        } finally {
            // Restores the real SDK_INT in finally, so a failed assertion does not leave level 32
            // set for other tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun scribeWithoutDelegateRepliesNothing() {
        val reply = Reply()
        // While the channel's delegate b is null, the call gets no reply at all, not even an
        // error.
        ProviderRegistry(q3.f_2()).e(n0_2("Scribe.isFeatureAvailable"), reply)
        assertTrue(reply.told.isEmpty())
    }

    @Test
    fun sqliteOutcomeReachesTheReply() {
        val reply = Reply()
        // Built from a reply, the registry forwards c as an error with the code sqlite_error and
        // forwards d as a success.
        val registry = ProviderRegistry(reply)
        registry.c("details", "disk full")
        registry.d(7)
        assertEquals(listOf("error details sqlite_error disk full", "success 7"), reply.told)
    }

    @Test
    fun videoEventChannelIsRegisteredUnderItsName() {
        val handlers = HashMap<String, Any?>()
        val messenger = object : z3.f_2 {
            override fun setMessageHandler(channel: String, handler: Any?) {
                handlers[channel] = handler
            }
        }
        val base = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"

        val registry = ProviderRegistry.createVideoEventChannel(messenger, "a")
        // The suffix a registers base.a, while an empty suffix registers the bare base name with
        // no trailing dot.
        ProviderRegistry.createVideoEventChannel(messenger, "")

        assertEquals(setOf("$base.a", base), handlers.keys)
        // The stored handler is a p0_2 wrapping the video codec, whose event handler must be the
        // registry's own target.
        val codec = (handlers["$base.a"] as p0_2).inner as C1.e
        assertSame(registry.target, codec.handler)
    }

    @Test
    fun createEmptyMapReturnsTheConfigWithAnEmptyMap() {
        val config = p2.c_2()
        val made = ProviderRegistry.createEmptyMap(config)
        assertSame(config, made.config)
        assertTrue(made.map.isEmpty())
    }
}
