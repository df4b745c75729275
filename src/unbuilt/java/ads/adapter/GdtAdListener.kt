/*
 * Carries several unrelated behaviours in one class, chosen by the constructor used, the kind
 * field and four untyped slots whose meaning depends on which constructor or method filled them.
 * initialize builds one shared listener whose slots hold a context, a map of assemblers by crash
 * type and battery state, and fillCrashData reads exactly those slots. Kind 7 objects are warning
 * records that toString formats, and addParseWarning adds such records to the list of the reader
 * kept in slotC. setBaseUrl and buildConfig work as a builder over slotA to slotD, and
 * buildService does the same for the context constructor. The dispatcher methods share one
 * monitor, with promoteCalls moving calls between the deques and starting them on a lazily made
 * executor in slotD.
 */
package ads.adapter

import a1.h_2
import android.content.Context
import android.content.IntentFilter
import com.baidu.oauth.sdk.view.WebViewActivity
import h.i_2
import j2.a2_2
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import n9.c0_2
import n9.d0_2
import n9.k0_2
import org.json.JSONException
import org.json.JSONObject
import v.j_2

/**
 * The library roles merged into GdtAdListener, kept here as they were: the crash SDK's body
 * assembler (companion, fillCrashData), ez-vcard/vinnie parse warnings (kinds 7 and 9,
 * addFormatted, addParseWarning, toString), a WebViewActivity holder (kind 3), Coil's
 * ImageLoader builder (kind 4, buildService), Retrofit's builder (setBaseUrl, buildConfig) and
 * OkHttp's dispatcher (onCallFinished, finished, promoteCalls). The real libraries do this work.
 */
class GdtAdListener {

    companion object {
        /**
         * Volatile, so a listener set by one thread is seen with all its slots by others.
         */
        @Volatile
        @JvmField
        var instance: GdtAdListener? = null

        @JvmStatic
        fun initialize(context: Context) {
            // Only the first call does any work. Later calls keep the existing instance, even when
            // given a different context.
            if (instance == null) {
                // Kind 0 with the slots filled below gives the layout fillCrashData reads: slotA
                // assemblers by type, slotB environment, slotC battery state, slotD context.
                val listener = GdtAdListener(0, false)
                listener.slotA = HashMap<u1.g, a2.a_2>()
                listener.slotD = context
                listener.slotB = a2.g(context)
                val batteryState = g1.a_2()
                // A failed receiver registration is ignored. The battery state object is still
                // stored, just never updated by that receiver.
                try {
                    val filter =
                        IntentFilter("android.intent.action.BATTERY_CHANGED")
                    context.registerReceiver(a2.b(batteryState), filter)
                } catch (e: Throwable) {
                }
                listener.slotC = batteryState
                // Set only after every slot is filled, so code that reads instance never finds a
                // listener with empty slots.
                instance = listener
            }
        }
    }

    /**
     * Fixed by the constructor and never changed; only 7 changes what toString returns.
     */
    @JvmField
    val kind: Int
    /**
     * The slots are untyped, so every read casts; the cast must match what the constructor or
     * caller stored, or a ClassCastException is thrown.
     */
    @JvmField
    var slotD: Any? = null
    @JvmField
    var slotA: Any? = null
    @JvmField
    var slotB: Any? = null
    @JvmField
    var slotC: Any? = null

    /**
     * Sets only kind and leaves all slots null for the caller to fill, as initialize does.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 10 gets two lists. Every other kind gets three deques, which the dispatcher methods
     * treat as slotA queued and slotB running.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 10) {
            this.slotB = ArrayList<Any?>()
            this.slotC = ArrayList<Any?>()
        } else {
            this.slotA = ArrayDeque<Any?>()
            this.slotB = ArrayDeque<Any?>()
            this.slotC = ArrayDeque<Any?>()
        }
    }

    /**
     * Kind 9 keeps the reader in slotC, which addParseWarning casts back to q7.b to reach its
     * warning list.
     */
    constructor(reader: q7.b) {
        kind = 9
        slotC = reader
        slotA = c0.c_2(4)
    }

    /**
     * Kind 7 layout: slotA line number, slotB property name, slotD code, slotC message, the same
     * places toString reads them from; any of them may be null.
     */
    constructor(
        lineNumber: Int?,
        propertyName: String?,
        code: Int?,
        message: String?
    ) {
        kind = 7
        slotA = lineNumber
        slotB = propertyName
        slotD = code
        slotC = message
    }

    /**
     * Kind 3 layout: slotC activity, slotD name, slotA value, slotB url.
     */
    constructor(activity: WebViewActivity, name: String, value: String, url: String) {
        kind = 3
        slotC = activity
        slotD = name
        slotA = value
        slotB = url
    }

    /**
     * Kind 4 keeps the application context rather than the one given, so an activity passed in is
     * not held; slotB starts null so buildService uses its default h.b.
     */
    constructor(context: Context) {
        kind = 4
        slotD = context.applicationContext
        slotA = v.d.a
        slotB = null
        slotC = j_2()
    }

    /**
     * Each warning is stored as a kind 7 record built from this object's line number and property
     * name.
     */
    fun addFormatted(code: Int, vararg args: Any?) {
        // The list must already be in slotA, or the cast throws before anything is added.
        val warnings = slotA as ArrayList<Any?>
        val lineNumber = slotB as Int?
        val propertyName = slotC as String?
        val message = m7.a_2.INSTANCE.d(code, *args)
        warnings.add(GdtAdListener(lineNumber, propertyName, code, message))
    }

    fun setBaseUrl(str: String) {
        val builder = c0_2()
        builder.c(null, str)
        val baseUrl: d0_2 = builder.a()
        val pathSegments = baseUrl.f
        // The base URL must end in a slash, which leaves the last path segment empty. A path
        // ending in /api/ is accepted, while /api is rejected.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        // Stored only after the check, so a rejected URL leaves any earlier base URL in place.
        slotA = baseUrl
    }

    /**
     * slotD, slotA and slotC go in as they are; a null slotB is replaced by an h.b built from five
     * copies of w7.r_2.a.
     */
    fun buildService(): i_2 {
        return i_2(
            slotD as Context?,
            slotA as r.b?,
            a.a_2.B(h.d(this, 0)),
            a.a_2.B(h.d(this, 1)),
            a.a_2.B(a6.b(17)),
            slotB as h.b? ?: h.b(w7.r_2.a, w7.r_2.a, w7.r_2.a, w7.r_2.a, w7.r_2.a),
            slotC as j_2?
        )
    }

    fun buildConfig(): a2_2 {
        // Read before the URL check, so slotB must already hold a list even when the URL is
        // missing.
        val converterFactories = slotB as ArrayList<Any?>
        // The base URL is checked first, so an unset URL fails before any factory list is built.
        if (slotA as d0_2? == null) {
            throw IllegalStateException("Base URL required.")
        }
        val callFactory = slotD as k0_2?
        val http = callFactory ?: k0_2()
        val callbackExecutor = za.k0_2.a
        val builtInFactories = za.k0_2.c
        // User call adapter factories come first, then the built-in ones, so user factories take
        // precedence.
        val callAdapterFactories = ArrayList<Any?>(slotC as ArrayList<Any?>)
        // The built-in factories get the same callback executor that ends up in field f of the
        // config.
        val defaultCallAdapterFactories = builtInFactories.a(callbackExecutor)
        callAdapterFactories.addAll(defaultCallAdapterFactories)
        val defaultConverterFactories = builtInFactories.b()
        // With 2 user converters and 3 defaults, the capacity is 2 + 1 + 3 = 6. The fixed
        // za.c_2(0) always sits at index 0, ahead of the user converters.
        val converterFactoryListLen = converterFactories.size + 1 + defaultConverterFactories.size
        val allConverterFactories = ArrayList<Any?>(converterFactoryListLen)
        allConverterFactories.add(za.c_2(0))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(defaultConverterFactories)
        val baseUrl = slotA as d0_2?
        val converterList = Collections.unmodifiableList(allConverterFactories)
        val adapterList = Collections.unmodifiableList(callAdapterFactories)
        defaultCallAdapterFactories.size
        // Each build returns a new config with its own empty map, and its lists are unmodifiable
        // views over copies made here, so later edits to slotB or slotC do not reach it.
        val config = a2_2()
        config.a = ConcurrentHashMap<Any?, Any?>()
        config.b = http
        config.c = baseUrl
        config.d = converterList
        config.e = adapterList
        config.f = callbackExecutor
        return config
    }

    /**
     * Decrement before finished() so the promoteCalls it triggers already sees the freed count.
     */
    fun onCallFinished(call: r9.d) {
        call.b_3.decrementAndGet()
        // Only the running deque is searched; a call still waiting in slotA is not removed by this
        // path.
        finished(slotB as ArrayDeque<Any?>, call)
    }

    /**
     * Removing a call that is not in the deque is a bookkeeping error and throws. Promotion runs
     * after the lock is released.
     */
    fun finished(calls: ArrayDeque<Any?>, call: Any?) {
        // Removal runs under the same monitor promoteCalls uses, so the running count it reads
        // matches the deque.
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
        }

        promoteCalls()
    }

    /**
     * Ready calls in slotA move to the running deque slotB only while fewer than 64 are running
     * and the call's own counter is below 5. Calls that fail the counter test stay queued for a
     * later pass. Executor submission happens outside the lock, so a slow or rejecting executor
     * never blocks other threads that touch the queues.
     */
    fun promoteCalls() {
        // Calls to start are gathered under the lock and started after it is released.
        val executableCalls = ArrayList<r9.d>()
        synchronized(this) {
            val iterator = (slotA as ArrayDeque<*>).iterator()
            while (iterator.hasNext()) {
                // Queue order decides who goes first: with 63 running and ready calls whose
                // counters are 0, 5 and 1, the first moves, the loop then stops at 64, and the
                // other two stay queued.
                val asyncCall = iterator.next() as r9.d
                // Stop scanning once 64 calls run. The rest wait until finished() frees a slot and
                // calls promoteCalls again.
                if ((slotB as ArrayDeque<Any?>).size >= 64) {
                    break
                }

                // The counter goes up here and down in onCallFinished, so it counts this call's
                // group among running calls. At 5 the call is skipped, not removed.
                if (asyncCall.b_3.get() < 5) {
                    // Removal goes through the iterator, so changing the deque during the loop
                    // does not throw ConcurrentModificationException.
                    iterator.remove()
                    asyncCall.b_3.incrementAndGet()
                    executableCalls.add(asyncCall)
                    (slotB as ArrayDeque<Any?>).add(asyncCall)
                }
            }
            synchronized(this) {
                (slotB as ArrayDeque<*>).size
                (slotC as ArrayDeque<*>).size
            }
        }

        val size = executableCalls.size
        // Calls start in the order they were gathered, each taking the lock again only to get or
        // create the executor.
        for (i in 0 until size) {
            val asyncCall = executableCalls[i]
            val executor: Executor = synchronized(this) {
                // Create the executor lazily, once, under the lock. Core size 0 with a
                // SynchronousQueue means each task is handed straight to an idle thread or a new
                // one. Idle threads die after 60 seconds.
                if (slotD as ExecutorService? == null) {
                    val name = o9.b.h + " Dispatcher"
                    slotD = ThreadPoolExecutor(
                        0,
                        Int.MAX_VALUE,
                        60L,
                        TimeUnit.SECONDS,
                        SynchronousQueue<Runnable>(),
                        o9.a_2(name, false)
                    )
                }
                slotD as ExecutorService
            }
            val call = asyncCall.c
            var success = false
            try {
                executor.execute(asyncCall)
                success = true
            } catch (e: RejectedExecutionException) {
                // The rejection is wrapped as the cause of an InterruptedIOException, which is
                // passed to call.h and then to asyncCall.a.d together with the call.
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                call.h(ioException)
                asyncCall.a.d(call, ioException)
            } finally {
                // A call that did not reach the executor is no longer running.
                if (!success) {
                    call.a.a.f(asyncCall)
                }
            }
        }
    }

    fun addParseWarning(
        warning: Int,
        property: k2.c_2?,
        context: h1.f
    ) {
        // context.d_3 must be a list or the cast throws; its second argument to h_2.d is fixed at
        // 1.
        val parentComponents = context.d_3 as List<*>
        // Warnings are recorded only when the component list is non-empty and h_2.d returns
        // "VCARD" for it. All others are dropped silently.
        if (parentComponents.isEmpty() || "VCARD" != (h_2.d(parentComponents, 1) as String?)) {
            return
        }
        // The reader comes from slotC, so only an object built with the kind 9 constructor can
        // record warnings here.
        val reader = slotC as q7.b
        val warnings = reader.a
        reader.c.d_3
        val lineNumber = context.b
        val propertyName = property?.b
        // Codes 1 to 7 have fixed texts; any other code throws NullPointerException before
        // anything is stored.
        val message = when (warning) {
            1 -> "Skipping malformed line (no colon character found)."
            2 -> "Ignoring BEGIN property that does not have a component name."
            3 -> "Ignoring END property that does not have a component name."
            4 -> "Ignoring END property that does not match up with any BEGIN properties."
            5 -> "Unknown version number found. Treating it as a regular property."
            6 -> "The property's character encoding is not supported by this system.  The value will be decoded into the default quoted-printable character encoding."
            7 -> "Unable to decode the property's quoted-printable value.  Value will be treated as plain-text."
            else -> throw NullPointerException()
        }
        val args = arrayOf<Any?>(message, (context.e as m2.a_2).a.toString())
        // The chosen message is wrapped with template 27 together with the text of context.e's
        // field, and stored under code 27.
        val formatted = m7.a_2.INSTANCE.d(27, *args)
        warnings.add(GdtAdListener(lineNumber, propertyName, 27, formatted))
    }

    fun fillCrashData(type: u1.g, body: b2.c_2): b2.c_2 {
        // Reads the slots initialize fills; slotA must hold the assembler map or the cast throws,
        // while the other three slots may be null.
        val batteryState = slotC as g1.a_2?
        val environment = slotB as a2.g?
        val context = slotD as Context?
        val assemblers = slotA as HashMap<u1.g, a2.a_2>
        // One assembler per crash type is created on first use and cached. Types other than JAVA,
        // ANR and CUSTOM_JAVA get none, and the body comes back unchanged.
        var assembler: a2.a_2? = assemblers[type]
        if (assembler == null) {
            assembler = when (type) {
                u1.g.JAVA -> a2.a_2(u1.g.JAVA, context, environment, batteryState, 1)
                u1.g.ANR -> a2.a_2(u1.g.ANR, context, environment, batteryState, 2)
                u1.g.CUSTOM_JAVA -> a2.a_2(u1.g.CUSTOM_JAVA, context, environment, batteryState, 0)
                else -> null
            }
            if (assembler != null) {
                assemblers[type] = assembler
            }
        }

        if (assembler != null) {
            // All branches attach a header that carries device_id. Branch 1 also copies version
            // fields, and the else branch also adds process_name.
            when (assembler.f) {
                0 -> {
                    assembler.a(body)
                    val header = b2.b.c(assembler.b_3)
                    header.d(u1.b.c.z())
                    val deviceId = u1.b.a().e()
                    val json: JSONObject = header.b_3
                    // A failed device_id put is only logged, and the header is attached anyway.
                    try {
                        json.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        com.bytedance.sdk.component.utils.k.zw(e)
                    }
                    header.b(assembler.c.u())
                    body.a("header", json)
                }
                1 -> {
                    assembler.a(body)
                    // The fixed count and tag are written before the version fields, so they are
                    // present even when the app info has no version keys.
                    body.a("app_count", 1)
                    body.a("magic_tag", "ss_app_log")
                    val appInfo = u1.b.c.z()
                    if (appInfo.containsKey("app_version")) {
                        // Keys are renamed on copy: app_version is stored as crash_version, and
                        // version_name as app_version.
                        body.a("crash_version", appInfo["app_version"])
                    }

                    if (appInfo.containsKey("version_name")) {
                        body.a("app_version", appInfo["version_name"])
                    }

                    if (appInfo.containsKey("version_code")) {
                        // A numeric version_code such as "120" is stored as the int 120. A value
                        // that does not parse, such as "1.2", is stored as it was.
                        try {
                            body.a("crash_version_code", appInfo["version_code"].toString().toInt())
                        } catch (ignored: Exception) {
                            body.a("crash_version_code", appInfo["version_code"])
                        }
                    }

                    // Same rule as version_code: an int when the text parses, otherwise the raw
                    // value.
                    if (appInfo.containsKey("update_version_code")) {
                        try {
                            body.a(
                                "crash_update_version_code", appInfo["update_version_code"].toString().toInt()
                            )
                        } catch (ignored: Exception) {
                            body.a("crash_update_version_code", appInfo["update_version_code"])
                        }
                    }

                    val header = b2.b.c(assembler.b_3)
                    val json: JSONObject = header.b_3
                    header.d(u1.b.c.z())
                    val deviceId = u1.b.a().e()
                    try {
                        json.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        com.bytedance.sdk.component.utils.k.zw(e)
                    }
                    header.b(assembler.c.u())
                    body.a("header", json)
                    // Only this branch and the else branch pass body and header on to u1.e.p0;
                    // branch 0 stops after adding the header.
                    u1.e.p0(body, header, assembler.a)
                }
                else -> {
                    assembler.a(body)
                    val header = b2.b.c(assembler.b_3)
                    header.d(u1.b.c.z())
                    val deviceId = u1.b.a().e()
                    val json: JSONObject = header.b_3
                    try {
                        json.put("device_id", deviceId)
                    } catch (e: JSONException) {
                        com.bytedance.sdk.component.utils.k.zw(e)
                    }
                    header.b(assembler.c.u())
                    body.a("header", json)
                    // process_name is added only in this branch, after the header.
                    body.a("process_name", p0.d.L())
                    u1.e.p0(body, header, assembler.a)
                }
            }
        }

        // The same body object is changed in place and returned, also when no assembler applies.
        return body
    }

    override fun toString(): String {
        when (kind) {
            7 -> {
                val propertyName = slotB as String?
                var message = slotC as String?
                val code = slotD as Int?
                if (code != null) {
                    message = "($code) $message"
                }

                val lineNumber = slotA as Int?
                if (lineNumber != null || propertyName != null) {
                    // The template depends on which fields exist: 35 for property only, 37 for
                    // line only, 36 for both. With neither, the message is returned as it is.
                    val key = if (lineNumber == null && propertyName != null) {
                        35
                    } else if (lineNumber != null && propertyName == null) {
                        37
                    } else {
                        36
                    }
                    message = m7.a_2.INSTANCE.d(key, lineNumber, propertyName, message)
                }

                return message.toString()
            }
            else -> {
                // Other kinds keep the default Object text of class name and hash.
                return super.toString()
            }
        }
    }
}
