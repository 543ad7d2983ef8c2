/*
 * Wraps a single untyped `target` and acts as adapter, handler or factory result depending on what
 * was stored there. Each method casts `target` to the one type it needs, so a method is usable
 * only on instances built with that kind of target. Otherwise it fails with `ClassCastException`.
 * The `Int` constructor picks the target by a numeric kind. Its fallback branch scans
 * `META-INF/smack.providers` resources into a map of extension providers, which the synchronized
 * `getInstance` creates once and shares. Companion factories set up a video event channel and
 * empty maps, and the remaining methods forward calls, answer handwriting channel requests and
 * delay popup-menu work.
 */
package app.providers

import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * `target` is a mutable, public field, so a later assignment changes which cast in each method
 * succeeds.
 */
class ProviderRegistry(@JvmField var target: Any?) : z3.m_2, c0.h_2, W2.c_2, Flow<Any?>, r0.e, m.J_2, m.l_2 {
    /**
     * The `state` argument is not read, so every call yields the same `e0.i_2.a` value.
     */
    fun resolveDefault(state: S.z_2): e0.i_2 {
        return e0.i_2.a
    }

    /**
     * Requires `target` to be a `WebSettingsBoundaryInterface`, as set through the primary
     * constructor; the flag is handed on unchanged.
     */
    fun setPaymentEnabled(enabled: Boolean) {
        (this.target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    @Throws(IOException::class)
    fun writeBitmap(stream: OutputStream, options: C2.b_2) {
        // `use` closes the caller's stream once compression ends, even if `compress` throws, so
        // the caller must not write to it afterwards.
        stream.use {
            val format: Int = options.b
            val quality: Int = options.c

            // A `format` of 0 selects PNG and any other value selects JPEG; for example `format` 1
            // and `quality` 80 write a JPEG at quality 80. The Boolean returned by `compress` is
            // discarded.
            if (format == 0) {
                (this.target as Bitmap).compress(Bitmap.CompressFormat.PNG, quality, stream)
            } else {
                (this.target as Bitmap).compress(Bitmap.CompressFormat.JPEG, quality, stream)
            }
        }
    }

    // Runs the stored block against a collector bound to the current context and releases it afterwards.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The wrapper is built from the caller's collector plus the context of the coroutine that
        // is collecting, so the block emits through the wrapper instead of the raw collector.
        val safeCollector = k4.m_2(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (this.target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            // Sits in `finally`, so `q()` runs whether the block completes, throws or is
            // cancelled.
            safeCollector.q()
        }
    }

    /**
     * Reports every error under the fixed code "sqlite_error", with `details` and `message` passed
     * through as given.
     */
    override fun c(details: Any?, message: String?) {
        (this.target as y3.f_2).a(details, "sqlite_error", message)
    }

    override fun r(): Boolean {
        return true
    }

    override fun d(value: Any?) {
        (this.target as y3.f_2).d(value)
    }

    /**
     * Drops only the messages tagged with this `menu`, which are the ones `g` posts with the menu
     * as token.
     */
    override fun h(menu: l.i_2?, item: MenuItem?) {
        (this.target as l.f_2).f.removeCallbacksAndMessages(menu)
    }

    // Posts work for the entry that follows the one holding the given menu, 200 ms from now.
    override fun g(menu: l.i_2?, item: l.j_2?) {
        val popup = this.target as l.f_2
        val handler = popup.f
        // Clears every pending callback on the handler, not just those for this menu, before
        // anything new is scheduled.
        handler.removeCallbacksAndMessages(null)
        val entries = popup.h
        val size: Int = entries.size
        var index: Int = 0

        // Linear search by identity (`===`) for the entry whose `b` is this menu; `index` becomes
        // -1 when none matches.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === entries[index].b) {
                break
            }
            index++
        }

        // With no matching entry the method ends here, but the handler has already been cleared by
        // the step above.
        if (index == -1) {
            return
        }
        // Moves to the following entry; for example, with 3 entries and a match at index 1, `next`
        // is `entries[2]`, while a match at index 2 gives index 3 and `next` null.
        index++
        val next: l.e? = if (index < entries.size) entries[index] else null
        // The menu is passed as the message token so that `h`, or a later `g`, can cancel this
        // posting; it fires 200 ms after the current uptime.
        handler.postAtTime(V2.m_2(this, next, item, menu, 2), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun o(value: Long): d0.j_2 {
        return this.target as d0.j_2
    }

    /**
     * These `Long` overrides ignore their arguments and return fixed values, except `f`, which
     * returns `second` unchanged.
     */
    override fun n(first: Long, second: Long): Long {
        return -9223372036854775807L
    }

    override fun a(first: Long, second: Long): Long {
        return 0L
    }

    override fun b(value: Long): Long {
        return 0L
    }

    override fun f(first: Long, second: Long): Long {
        return second
    }

    override fun j(first: Long, second: Long): Long {
        return 0L
    }

    override fun u(): Long {
        return 0L
    }

    override fun y(value: Long): Long {
        return 1L
    }

    override fun z(first: Long, second: Long): Long {
        return 1L
    }

    override fun e(call: n0_2, result: y3.f_2) {
        val plugin: q3.f_2 = this.target as q3.f_2
        // With no delegate in `plugin.b`, the method returns without calling `result`, so the
        // request gets neither a success nor an error reply.
        if (plugin.b == null) {
            return
        }

        val method: String = call.b_3 as String
        var available = true

        // The three known method names each reply once through `result.d` or `result.a`, and any
        // other name gets `result.b()`.
        when (method) {
            "Scribe.isFeatureAvailable" -> {
                try {
                    val delegate = plugin.b as c3.E_2
                    // Below API 34 the answer is false rather than an error, and from API 34 it is
                    // whatever the input method manager reports.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        if (!(delegate.a as InputMethodManager).isStylusHandwritingAvailable) {
                            available = false
                        }
                    } else {
                        available = false
                    }
                    result.d(available)
                } catch (error: IllegalStateException) {
                    result.a(null, "error", error.message)
                }
            }
            "Scribe.startStylusHandwriting" -> {
                // Starting handwriting needs API 33, and older devices get an error reply naming
                // that level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    result.a(null, "error", "Requires API level 33 or higher.")
                    return
                }
                try {
                    // The delegate supplies both the input method manager (`a`) and the `View`
                    // (`b`) that handwriting starts on.
                    val delegate = plugin.b as c3.E_2
                    (delegate.a as InputMethodManager).startStylusHandwriting(delegate.b as View)
                    result.d(null)
                } catch (error: IllegalStateException) {
                    result.a(null, "error", error.message)
                }
            }
            "Scribe.isStylusHandwritingAvailable" -> {
                // Unlike "Scribe.isFeatureAvailable", this query returns an error instead of false
                // below API 34.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    result.a(null, "error", "Requires API level 34 or higher.")
                    return
                }
                try {
                    result.d(((plugin.b as c3.E_2).a as InputMethodManager).isStylusHandwritingAvailable)
                } catch (error: IllegalStateException) {
                    result.a(null, "error", error.message)
                }
            }
            else -> result.b()
        }
    }

    // constructors

    constructor() : this(null)

    /**
     * Casting to Any routes the block into target, where collect() invokes it.
     */
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(block as Any)

    /**
     * Kinds 8, 9, 15 and 16 pick a simple target, and every other kind, including the 0 used by
     * `getInstance`, runs the resource scan.
     */
    constructor(kind: Int) : this(null) {
        when (kind) {
            8 -> this.target = Any()
            9 -> this.target = f0.d_2(5, 1.0f, false)
            15 -> this.target = com.xiaomi.push.service.s0_2(23)
            16 -> this.target = CopyOnWriteArrayList<Any?>()
            else -> {
                // Reads every META-INF/smack.providers resource; only the extension providers are kept.
                val extensionProviders = ConcurrentHashMap<String, Any?>()
                this.target = extensionProviders
                val iqProviders = ConcurrentHashMap<String, Any?>()

                try {
                    // The class's own loader comes first, then the thread context loader, and null
                    // loaders are skipped. If both loaders are the same, each resource is read
                    // twice, but the `containsKey` checks keep the first entry.
                    val loaders: Array<ClassLoader?> = arrayOf(
                        ProviderRegistry::class.java.classLoader,
                        Thread.currentThread().contextClassLoader
                    )
                    val loaderList: ArrayList<ClassLoader> = ArrayList()

                    for (i in loaders.indices) {
                        val loader: ClassLoader? = loaders[i]
                        if (loader != null) {
                            loaderList.add(loader)
                        }
                    }

                    for (loader: ClassLoader in loaderList) {
                        // Every resource with this path found by a loader is parsed, so several
                        // libraries can each contribute providers.
                        val resources = loader.getResources("META-INF/smack.providers")

                        while (resources.hasMoreElements()) {
                            val url = resources.nextElement()
                            var stream: InputStream? = null
                            try {
                                stream = url.openStream()
                                val parser = XmlPullParserFactory.newInstance().newPullParser()
                                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                                parser.setInput(stream, "UTF-8")
                                var eventType: Int = parser.eventType

                                // The loop visits every start tag until the document ends.
                                do {
                                    // Only `iqProvider` and `extensionProvider` start tags are
                                    // acted on, and all other tags are stepped over.
                                    if (eventType == XmlPullParser.START_TAG) {
                                        if (parser.name == "iqProvider") {
                                            // Each pair of `next()` calls steps over the text
                                            // between tags to the next child's start tag. The
                                            // children must therefore appear in the order element
                                            // name, namespace, class name, each separated by one
                                            // text node.
                                            parser.next()
                                            parser.next()
                                            val elementName: String = parser.nextText()
                                            parser.next()
                                            parser.next()
                                            val namespace: String = parser.nextText()
                                            parser.next()
                                            parser.next()
                                            val className: String = parser.nextText()
                                            val key: String = getProviderKey(elementName, namespace)

                                            // A key already present is not replaced, so the first
                                            // resource that names an element and namespace pair
                                            // wins.
                                            if (!iqProviders.containsKey(key)) {
                                                try {
                                                    val providerClass: Class<*> = Class.forName(className)
                                                    // A class assignable to the first type is
                                                    // instantiated through its no-argument constructor
                                                    // and the instance is stored; a class assignable
                                                    // only to the second type is stored as a `Class`.
                                                    // Any other class is ignored.
                                                    if (w1_2::class.java.isAssignableFrom(providerClass)) {
                                                        iqProviders.put(key, providerClass.newInstance())
                                                    } else if (t1_2::class.java.isAssignableFrom(providerClass)) {
                                                        iqProviders.put(key, providerClass)
                                                    }
                                                } catch (error: ClassNotFoundException) {
                                                    // A missing class affects only its own entry, and
                                                    // parsing goes on with the next tag.
                                                    error.printStackTrace()
                                                }
                                            }
                                        } else if (parser.name == "extensionProvider") {
                                            parser.next()
                                            parser.next()
                                            val elementName: String = parser.nextText()
                                            parser.next()
                                            parser.next()
                                            val namespace: String = parser.nextText()
                                            parser.next()
                                            parser.next()
                                            val className: String = parser.nextText()
                                            val key: String = getProviderKey(elementName, namespace)

                                            if (!extensionProviders.containsKey(key)) {
                                                try {
                                                    val providerClass: Class<*> = Class.forName(className)
                                                    if (com.xiaomi.push.service.s0_2::class.java.isAssignableFrom(providerClass)) {
                                                        extensionProviders.put(key, providerClass.newInstance())
                                                    } else if (s1_2::class.java.isAssignableFrom(providerClass)) {
                                                        extensionProviders.put(key, providerClass)
                                                    }
                                                } catch (error: ClassNotFoundException) {
                                                    error.printStackTrace()
                                                }
                                            }
                                        }
                                    }
                                    eventType = parser.next()
                                } while (eventType != XmlPullParser.END_DOCUMENT)
                            } finally {
                                // Errors from closing are swallowed so that they cannot hide the
                                // outcome of parsing.
                                try {
                                    stream!!.close()
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }
                } catch (error: Exception) {
                    // Any other failure, such as malformed XML or a failing constructor, stops the
                    // scan of all remaining resources. Entries stored before the failure stay in
                    // the map.
                    error.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: ProviderRegistry? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ProviderRegistry {
            // Synchronization makes concurrent first calls build a single instance, whose
            // construction runs the full resource scan.
            if (instance == null) {
                instance = ProviderRegistry(0)
            }
            return instance!!
        }

        @JvmStatic
        fun getProviderKey(elementName: String?, namespace: String?): String {
            // Example: ("query", "jabber:iq:roster") gives "<query/><jabber:iq:roster/>". A null
            // elementName gives "<null/>" and drops the namespace. A null namespace with a
            // non-null elementName gives "<query/><null/>".
            val builder: StringBuilder = StringBuilder().apply {
                this.append("<")
                this.append(elementName.toString())
                this.append("/>")
            }

            if (elementName != null) {
                builder.append("<")
                builder.append(namespace.toString())
                builder.append("/>")
            }

            return builder.toString()
        }

        @JvmStatic
        fun createVideoEventChannel(messenger: z3.f_2, instanceName: String): ProviderRegistry {
            val eventHandler = com.xiaomi.push.service.U_2(3)
            val methodCodec = C1.e(eventHandler)

            // A non-empty name is appended after a dot; for example "cam1" gives
            // "...VideoEventChannel.videoEvents.cam1", and an empty name leaves the base channel
            // name.
            val channelName: String = if (instanceName.isNotEmpty()) {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.${instanceName}"
            } else {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
            }

            val streamHandler = p0_2(2, methodCodec)
            // The stream handler is registered on the channel before the method returns, so events
            // can arrive as soon as the caller holds the registry.
            z2(messenger, channelName, J3.m_2.a).M(streamHandler)
            // The returned registry holds eventHandler, which is the same handler passed into the
            // codec.
            return ProviderRegistry(eventHandler)
        }

        @JvmStatic
        fun createEmptyMap(config: p2.c_2): e0.b_2 {
            // Each call builds a new `e0.b_2` with a new `U_2(5)` and its own empty `HashMap`, so
            // returned objects share no state.
            return e0.b_2(config, com.xiaomi.push.service.U_2(5), HashMap<Any?, Any?>())
        }
    }
}
