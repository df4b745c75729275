/*
 * Follows one HTTP exchange of OkHttp, holding the call, its event listener, a finder and the
 * codec, and reports body ends and failures to the listener. openResponseBody and
 * readResponseHeaders read through the codec. On IOException they report responseFailed and call
 * trackFailure before rethrowing. onExchangeEnd is where a finished request or response side is
 * reported; the outcome then goes to the call's g method, whose result it returns. trackFailure
 * sets finished, passes the error to the finder and updates failure counters on the codec's
 * connection under that connection's lock.
 */
package app.ads.platform

import java.io.IOException
import n9.r0_2
import n9.s0_2
import n9.u0
import u9.b0_2

/**
 * Kind 2 of AdSlotHolder: OkHttp's internal Exchange (call, event listener, exchange finder and
 * codec) merged into the ad slot class, kept here as it was; the real OkHttp does this work.
 */
class AdSlotHolder {
    /**
     * Set to true by trackFailure on any tracked error; nothing in this class clears it.
     */
    var finished = false
    val kind: Int
    /**
     * Each method casts these Any fields back to what the constructor stored, so other contents
     * fail with ClassCastException.
     */
    val adSlotId: Any?
    var callback: Any
    lateinit var requestId: Any
    var ad: Any? = null
    var listener: Any? = null

    /**
     * In this form the fields take other roles: adSlotId holds the call, requestId the event
     * listener, ad the finder, listener the codec, and callback the codec's connection.
     */
    constructor(call: r9.g?, eventListener: n9.x, finder: e3.e, codec: s9.c_2) {
        kind = 2
        adSlotId = call
        requestId = eventListener
        ad = finder
        listener = codec
        // callback keeps the connection the codec reported at construction; trackFailure asks the
        // codec again instead of reading this field.
        callback = codec.c()
    }

    /**
     * The error is tracked first, so connection state is updated before any listener call. Each
     * finished side then gets either its end or its failure event. With both sides done and an
     * error, both requestFailed and responseFailed fire.
     */
    fun onExchangeEnd(bytesRead: Long, responseDone: Boolean, requestDone: Boolean, error: IOException?): IOException? {
        val eventListener = requestId as n9.x
        val call = adSlotId as r9.g
        if (error != null) {
            trackFailure(error)
        }
        if (requestDone) {
            if (error != null) {
                eventListener.requestFailed(call, error)
            } else {
                eventListener.requestBodyEnd(call, bytesRead)
            }
        }
        if (responseDone) {
            if (error != null) {
                eventListener.responseFailed(call, error)
            } else {
                eventListener.responseBodyEnd(call, bytesRead)
            }
        }
        // The value returned comes from call.g, which receives this exchange, both side flags and
        // the error.
        return call.g(this, requestDone, responseDone, error)
    }

    @Throws(IOException::class)
    fun openResponseBody(response: s0_2): u0 {
        val codec = listener as s9.c_2
        // On IOException, responseFailed is reported and the failure tracked before the exception
        // is rethrown.
        try {
            val contentType = s0_2.b("Content-Type", response)
            val contentLength = codec.f(response)
            val rawSource = codec.d(response)
            // The wrapper gets this exchange and the expected length along with the codec's raw
            // source, so reads through it can refer back here.
            val source = r9.c_2(this, rawSource, contentLength)
            return u0(contentType, contentLength, a.a_2.g(source), 1)
        } catch (e: IOException) {
            (requestId as n9.x).responseFailed(adSlotId as r9.g, e)
            trackFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): r0_2? {
        try {
            val headers = (listener as s9.c_2).e(expectContinue)
            // A null result is returned as is, with nothing attached.
            headers?.m = this
            return headers
        } catch (e: IOException) {
            (requestId as n9.x).responseFailed(adSlotId as r9.g, e)
            trackFailure(e)
            throw e
        }
    }

    /**
     * Marks this exchange finished and updates the connection's counters. For a b0_2 error with
     * code 8, only the second and later occurrences mark the connection. Any other code marks it,
     * unless the code is 9 and call.n is set. Other errors mark it when g is null or the error is
     * u9.a_2, and l grows only while m is 0.
     */
    fun trackFailure(error: IOException) {
        finished = true
        (ad as e3.e).c(error)
        // The connection is fetched from the codec again, so the counters changed are those of the
        // connection the codec holds now.
        val connection = (listener as s9.c_2).c()
        val call = adSlotId as r9.g
        // The connection's counters are changed only while holding its lock.
        synchronized(connection) {
            if (error is b0_2) {
                if (error.a == 8) {
                    // Example: the first code-8 error makes n 1 and marks nothing; a second makes
                    // n 2, so j becomes true and l rises by one.
                    connection.n++
                    if (connection.n > 1) {
                        connection.j = true
                        connection.l++
                    }
                } else if (error.a != 9 || !call.n) {
                    connection.j = true
                    connection.l++
                }
            } else if (connection.g == null || error is u9.a_2) {
                connection.j = true
                // When m is 0 the error is also reported through r9.i_2.d with the call's a and
                // the connection's b_3 before l grows; otherwise only j is set.
                if (connection.m == 0) {
                    r9.i_2.d(call.a, connection.b_3, error)
                    connection.l++
                }
            }
        }
    }
}
