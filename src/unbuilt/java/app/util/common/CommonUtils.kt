/*
 * Provides stateless helpers, all reached through the companion, whose only mutable state is the
 * debugEnabled flag that gates logDebug, logError and logThrowable. Crash handling is a round
 * trip: writeCrashReport stores one JSON line through writeTextToFile, and parseRequestConfig
 * reads it back through readFileText. Durations are Longs that carry the value in the upper 63
 * bits and the unit in bit 0, and toTaggedNanos, toTaggedMillis, millisToDuration, toDuration and
 * parseIsoDuration all build that form. Several helpers come in pairs: normalizeHost calls
 * parseIpv6Address, parseMediaTypeOrNull wraps parseMediaType, drawableToBitmap calls
 * computeScale, getMaxZoom waits on awaitSurfaceHolder, and stackTraceToString hands
 * StackOverflowError chains to printThrowable and printCausedBy.
 */
package app.util.common

// The library copies of CommonUtils (logging, crash files, coroutine start, durations, JSON and
// serializer checks, image scaling, camera zoom, host and media-type parsing, chart entries, the
// hidden-string decryptor), moved unchanged out of the built class in src/main/java.

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import buffer.ByteSink
import coroutines.CoroutineBase
import coroutines.Dispatching
import crash.CrashFiles
import crypto.CipherEngine
import crypto.KeyMaterial
import di.ContainerComponent
import di.GlobalContainer
import di.InjectionScope
import di.ScopeHolder
import di.ScopeTable
import entry.Entry
import entry.EntryKind
import entry.EntryStyle
import entry.EntryValues
import event.Message
import http.ContentType
import http.HttpUtil
import image.ImageSizes
import image.ScaleMode
import image.TargetSize
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.IDN
import java.net.InetAddress
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import json.JsonReader
import json.JsonWriter
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.scope.ScopeViewModel
import report.UploadConfig
import scanner.DecoderHandle
import scanner.ScannerView
import scanner.SurfaceReadyCallback
import serial.DataDecoder
import serial.PolySerializer
import serial.SerialErrors
import serial.StructureDecoder
import text.HexTable
import time.DurationMath
import time.TimeScale
import trace.TracePrinter
import util.SupportUtils

abstract class CommonUtils {

    /**
     * Accepts every message unless overridden.
     */
    open fun accepts(m: Message): Boolean = true

    companion object {

        const val DEFAULT_FLAGS = 0

        /**
         * logDebug and logError stay silent unless this is set.
         */
        @JvmField
        var debugEnabled: Boolean = false

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        /**
         * Decrypts with the bytes from KeyMaterial, passed as both key arguments of setup; the
         * plaintext is decoded as UTF-8.
         */
        fun decryptBytes(data: ByteArray): String {
            val key = KeyMaterial.keyBytes()
            // A new CipherEngine is built on every call, so two calls never share one cipher
            // instance.
            val cipher = CipherEngine()
            cipher.setup(key, 2, key)
            // Nothing here catches anything, so any of the four declared exceptions from setup or
            // process reaches the caller unchanged.
            return String(cipher.process(data))
        }

        /**
         * The tag is the fixed prefix joined to str, and the message is built only from the
         * varargs, so str appears in the tag and not in the text. When debugEnabled is false the
         * method returns before joinLogArgs runs, so no formatting cost is paid.
         */
        @JvmStatic
        fun logDebug(str: String?, vararg obj: Any?) {
            run {
                if (!debugEnabled) {
                    // return inside the inline run block leaves the whole function.
                    return
                }
                Log.d("oauth_" + str, joinLogArgs(str, obj))
            }
        }

        /**
         * Uses the same gating, tag and message building as logDebug, but logs at error level.
         */
        @JvmStatic
        fun logError(str: String?, vararg obj: Any?) {
            run {
                if (!debugEnabled) {
                    return
                }
                Log.e("oauth_" + str, joinLogArgs(str, obj))
            }
        }

        /**
         * Goes through logError, so nothing is logged unless debugEnabled is set. The throwable is
         * the only vararg, so the message is its full stack trace, and a null e gives an empty
         * message because joinLogArgs skips null elements.
         */
        @JvmStatic
        fun logThrowable(e: Throwable?) {
            logError("oauth_", e)
        }

        /**
         * Joins non-null args with "|", rendering Throwables as their full stack trace. The
         * separator depends on position, not on what was written, so (null, "a") gives "|a". An
         * element whose toString throws is left out.
         */
        @JvmStatic
        fun joinLogArgs(tag: String?, args: Array<out Any?>): String {
            try {
                if (args.isEmpty()) {
                    return ""
                }
                val buffer = StringBuffer()
                for (i in args.indices) {
                    val value = args[i]
                    if (value != null) {
                        if (i != 0) {
                            buffer.append("|")
                        }
                        // This catch takes only Exceptions thrown by toString or
                        // getStackTraceString for one element. An Error raised here is not caught
                        // and goes on to the outer catch.
                        try {
                            if (value is Throwable) {
                                buffer.append(Log.getStackTraceString(value))
                            } else {
                                buffer.append(value.toString())
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                return buffer.toString()
            } catch (e: Throwable) {
                // This is reached when an Error such as OutOfMemoryError escapes the per-element
                // catch. The whole result is then replaced by a fixed marker string, and the
                // failure is logged under tag.
                Log.e(tag, "converArrayToString t: " + e.toString())
                return "converArrayToString null"
            }
        }

        /**
         * Starts block on receiver with completion's interceptor and dispatches it cancellably. If
         * creating or dispatching fails, completion is resumed with the failure and the error is
         * still rethrown to the caller.
         */
        @JvmStatic
        fun startCoroutineSafely(
            block: suspend CoroutineBase<Any?>.() -> Any?,
            receiver: CoroutineBase<Any?>,
            completion: CoroutineBase<Any?>
        ) {
            try {
                // createCoroutineUnintercepted builds the coroutine around block without running
                // it. intercepted wraps it with the ContinuationInterceptor from completion's
                // context, so the resume below goes through that interceptor.
                val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
                Dispatching.resumeCancellable(Unit, continuation)
            } catch (e: Throwable) {
                // completion learns of the failure before the rethrow, so anything waiting on
                // completion is not left suspended while the caller also sees the error.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Writes the upload request for a crash as one JSON object (url, body, dump_file,
         * encrypt=true) to crashDir/crashKey. The path is returned even if the write failed.
         * parseRequestConfig reads these keys back. A null body leaves "body" out, as org.json
         * drops keys put with null.
         */
        @JvmStatic
        fun writeCrashReport(crashDir: File, crashKey: String, bodyJson: JSONObject?): String {
            // The result of mkdirs is not checked. If the directory is still missing, opening the
            // file in writeTextToFile throws an IOException, which the catch below takes.
            if (!crashDir.exists()) {
                crashDir.mkdirs()
            }

            val reportFile = File(crashDir, crashKey)
            val jsonObject = JSONObject()
            try {
                jsonObject.put("url", "https://apmplus.volces.com/apm/collect/crash")
                jsonObject.put("body", bodyJson)
                jsonObject.put("dump_file", "")
                jsonObject.put("encrypt", true)
                // append is false, so a report already stored under the same crashKey is replaced
                // rather than extended, and the file stays a single JSON object that
                // parseRequestConfig can read.
                writeTextToFile(jsonObject.toString(), reportFile, false)
            } catch (jSONException: JSONException) {
                com.bytedance.sdk.component.utils.k.zw(jSONException)
            } catch (iOException: IOException) {
                com.bytedance.sdk.component.utils.k.zw(iOException)
            }
            return reportFile.absolutePath
        }

        /**
         * Appends one line "<epoch millis> <crashKey> <crashType>" to crash_history; a null key or
         * type is written as "null".
         */
        @JvmStatic
        fun appendCrashHistory(context: Context, crashKey: String?, crashType: String?) {
            try {
                val historyFile = File(CrashFiles.rootDir(context), "crash_history")
                val line = System.currentTimeMillis().toString() + " " + crashKey + " " + (crashType ?: "null") + "\n"
                // append is true, so each call adds one line and earlier entries are never
                // truncated here. An IOException goes to the catch and never reaches the caller.
                writeTextToFile(line, historyFile, true)
            } catch (e: IOException) {
                com.bytedance.sdk.component.utils.k.zw(e)
            }
        }

        /**
         * Null or empty text writes nothing and does not create the file. The stream is closed
         * even when the write fails.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeTextToFile(text: String?, file: File, append: Boolean) {
            if (TextUtils.isEmpty(text)) return
            // mkdirs creates any missing parent directories. It returns false when they already
            // exist, and that result is ignored.
            file.parentFile.mkdirs()
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file, append)
                // toByteArray encodes as UTF-8.
                fos.write(text!!.toByteArray())
                fos.flush()
            } finally {
                SupportUtils.closeQuietly(fos)
            }
        }

        /**
         * Walks up to 21 causes looking for a StackOverflowError. If one is found the capped
         * printer is used, otherwise printStackTrace. Both print e itself, not the cause where the
         * walk stopped. An Exception while printing yields ""; other Throwables are rethrown, with
         * the writer closed in both cases.
         */
        @JvmStatic
        fun stackTraceToString(e: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            // depth counts the causes already stepped over. Example: if the direct cause of e is a
            // StackOverflowError, the second pass of the loop finds it at depth 1 and the capped
            // printer runs.
            var depth = 0
            var current: Throwable? = e
            val result = try {
                while (true) {
                    if (current != null) {
                        if (current is StackOverflowError) {
                            printThrowable(e, printWriter)
                        } else if (depth <= 20) {
                            current = current.cause
                            depth++
                            continue
                        } else {
                            // depth has passed 20 and no StackOverflowError was seen, so the walk
                            // stops and the chain is printed with the standard printer.
                            e.printStackTrace(printWriter)
                        }
                    } else {
                        e.printStackTrace(printWriter)
                    }
                    break
                }
                writer.toString()
            } catch (e1: Exception) {
                printWriter.close()
                return ""
            } catch (e1: Throwable) {
                printWriter.close()
                throw e1
            }
            printWriter.close()
            return result
        }

        /**
         * stackTraceToString uses this when a StackOverflowError is in the cause chain: the output
         * is capped and loops in the cause graph are cut.
         */
        @JvmStatic
        fun printThrowable(throwable: Throwable?, printWriter: PrintWriter) {
            if (throwable == null) {
                return
            }
            // Every line goes through tracePrinter; neither printThrowable nor printCausedBy
            // writes to printWriter directly.
            val tracePrinter = TracePrinter(printWriter)
            // Identity set, so distinct throwables that compare equal are still printed, and only
            // true revisits count as circular.
            val newSetFromMap = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
            // The root throwable is registered first, so a cause or suppressed entry that points
            // back to it prints the circular marker instead of repeating the whole trace.
            newSetFromMap.add(throwable)
            // Locks the writer for the whole trace so other threads printing to it do not
            // interleave.
            synchronized(printWriter) {
                tracePrinter.printLine(throwable)
                val stackTrace = throwable.stackTrace
                var lineCount = 0
                for (traceElement in stackTrace) {
                    // The check runs before printing, so at most 257 frames appear. A 300-frame
                    // trace prints 257 and "skip 43 lines".
                    if (lineCount > 256) {
                        tracePrinter.printLine("\t... skip " + (stackTrace.size - lineCount) + " lines")
                        break
                    }
                    tracePrinter.printLine("\tat " + traceElement)
                    lineCount++
                }
                val suppressed = throwable.suppressed
                // Suppressed throwables are printed before the cause, as Throwable.printStackTrace
                // orders them. Each one is compared against this trace, so the frames it shares at
                // the end collapse into "... n more".
                for (th1 in suppressed) {
                    printCausedBy(th1, tracePrinter, stackTrace, "Suppressed: ", "\t", newSetFromMap)
                }
                val cause = throwable.cause
                if (cause != null) {
                    printCausedBy(cause, tracePrinter, stackTrace, "Caused by: ", "", newSetFromMap)
                }
            }
        }

        /**
         * Prints one cause or suppressed throwable in the layout of Throwable.printStackTrace,
         * looking at no more than 256 frames of each trace. The set from printThrowable compares
         * by identity, so a cause graph that loops prints a CIRCULAR REFERENCE marker instead of
         * recursing without end.
         */
        @JvmStatic
        fun printCausedBy(
            th: Throwable,
            tracePrinter: TracePrinter,
            enclosingTrace: Array<StackTraceElement>,
            caption: String,
            prefix: String,
            alreadyPrinted: MutableSet<Throwable>
        ) {
            if (alreadyPrinted.contains(th)) {
                tracePrinter.printLine("\t[CIRCULAR REFERENCE:$th]")
                return
            }
            // The throwable is marked before any recursion, so reaching it again through its own
            // suppressed list or cause chain is caught by the check above.
            alreadyPrinted.add(th)
            val trace = th.stackTrace
            // min is the visible length of this trace and min2 that of the enclosing one, both
            // capped at 256. i3 and i4 start at the last visible frame of each, and the loop below
            // walks them backwards together.
            val min = Math.min(trace.size, 256)
            val length = enclosingTrace.size
            val min2 = Math.min(length, 256)
            var i3 = min + -1
            var i4 = min2 + -1
            // Skip the frames shared with the enclosing trace.
            while (i3 >= 0 && i4 >= 0 && trace[i3] == enclosingTrace[i4]) {
                i3--
                i4--
            }
            // i5 counts the shared frames left out. Example: a 10-frame trace whose last 5 frames
            // equal the enclosing trace's last 5 prints frames 0..4, then "... 5 more".
            val i5 = (min - 1) - i3
            tracePrinter.printLine(prefix + caption + th)
            var i7 = 0
            // Prints frames 0 through i3, the part not shared with the enclosing trace. When every
            // visible frame is shared, i3 is -1 and only the header and the "more" line appear.
            while (i7 <= i3) {
                tracePrinter.printLine(prefix + "\tat " + trace[i7])
                i7++
            }
            // Frames past the first 256 are only counted, not printed.
            if (trace.size > min) {
                tracePrinter.printLine("\t... skip " + (trace.size - min) + " lines")
            }
            if (i5 != 0) {
                tracePrinter.printLine(prefix + "\t... " + i5 + " more")
            }
            val suppressed = th.suppressed
            for (th1 in suppressed) {
                // Suppressed throwables go one tab deeper than their parent; the cause keeps the
                // parent's prefix.
                printCausedBy(th1, tracePrinter, trace, "Suppressed: ", prefix + "\t", alreadyPrinted)
            }
            // The cause is compared against this throwable's trace, not the top-level one, so each
            // level collapses only the frames it shares with its direct parent.
            val cause = th.cause
            if (cause != null) {
                printCausedBy(cause, tracePrinter, trace, "Caused by: ", prefix, alreadyPrinted)
            }
        }


        /**
         * Returns null for a width of zero, below zero or NaN, so callers can skip the stroke
         * entirely.
         */
        @JvmStatic
        fun createStrokePaint(strokeWidthPx: Float, strokeColor: Int): Paint? = if (strokeWidthPx > 0.0f) {
            (Paint())
                .apply {
                    color = strokeColor
                    strokeWidth = strokeWidthPx
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                }
        } else {
            null
        }

        /**
         * Writes bytes startIndex until endIndex of value, byte 0 being the most significant, as
         * hex text into data from offset. Example: startIndex 6 and endIndex 8 write the low 16
         * bits as four chars. data needs 2 × (endIndex − startIndex) slots from offset.
         */
        @JvmStatic
        fun encodeBits(data: ByteArray, offset: Int, startIndex: Int, endIndex: Int, value: Long) {
            var byteOffset = offset
            // Each byte of the value becomes two hex characters.
            for (shift in (7 - startIndex) downTo (8 - endIndex)) {
                // shift shl 3 turns a byte position into a bit count. For startIndex 6 and
                // endIndex 8 the loop runs with shift 1 and then 0, taking bits 8 to 15 and then
                // bits 0 to 7.
                val byteValue = ((value shr (shift shl 3)) and 0xffL).toInt()
                val digits = HexTable.DIGIT_PAIRS[byteValue]
                // Each DIGIT_PAIRS entry holds the first char in its upper 8 bits and the second
                // in its lower 8.
                data[byteOffset] = (digits shr 8).toByte()
                data[byteOffset + 1] = digits.toByte()
                byteOffset += 2
            }
        }

        // Durations keep their unit in the lowest bit: 0 for nanoseconds, 1 for milliseconds.
        @JvmStatic
        fun toTaggedMillis(j: Long): Long {
            // Example: 1500 ms is stored as 3001.
            return ((j shl 1) + 1)
        }

        /**
         * Millisecond counts up to ±4611686018426 still fit the nanosecond range after multiplying
         * by 1000000. Larger ones stay in milliseconds, clamped to ±(2^62−1) so the one-bit shift
         * cannot overflow. Example: 1500 ms becomes nanos 1500000000, tagged as 3000000000.
         */
        @JvmStatic
        fun millisToDuration(millis: Long): Long {
            return if (millis in -4611686018426L..4611686018426L) {
                toTaggedNanos(millis * 1000000)
            } else {
                // coerceIn keeps the shift inside toTaggedMillis from overflowing. Example:
                // Long.MAX_VALUE milliseconds is clamped to 2^62−1, which is tagged as 2^63−1, the
                // largest Long.
                toTaggedMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
            }
        }

        /**
         * Bit 0 stays 0 to mark nanoseconds. j must stay within ±(2^62−1) or the shift loses the
         * top bit.
         */
        @JvmStatic
        fun toTaggedNanos(j: Long): Long {
            return (j shl 1)
        }

        /**
         * Parses an ISO-8601 duration whose date part may hold only days and whose time part may
         * hold hours, minutes and seconds, and returns the same tagged Long that toDuration
         * builds. Malformed input always throws IllegalArgumentException. Example: "P1DT2H" adds
         * one day and then two hours, each converted by toDuration and summed with
         * DurationMath.add.
         */
        @JvmStatic
        fun parseIsoDuration(str: String): Long {
            val length = str.length
            if (length == 0) {
                throw IllegalArgumentException("The string is empty")
            }
            val c = str[0]
            // index is where the 'P' must appear: 1 after a leading sign, otherwise 0.
            val index = if (c == '+' || c == '-') 1 else 0
            // A sign is taken only before the 'P': "-PT1S" yields a negative duration and "+PT1S"
            // a positive one.
            val negative = index > 0 && str.startsWith('-')
            // A sign with nothing after it, such as "-", is rejected here.
            if (length <= index) {
                throw IllegalArgumentException("No components")
            }
            if (str[index] != 'P') {
                throw IllegalArgumentException()
            }
            var i = index + 1
            // A bare "P", or a sign followed by "P", has no component at all.
            if (i == length) {
                throw IllegalArgumentException()
            }

            // prevUnit enforces the descending order of units, nanos3 holds the running tagged
            // total, and timeComponent records whether 'T' has been passed, which decides which
            // unit letters are allowed.
            var prevUnit: TimeScale? = null
            var nanos3 = 0L
            var timeComponent = false
            while (i < length) {
                // parse Tx
                if (str[i] == 'T') {
                    // A second 'T', or a 'T' with nothing after it, is rejected.
                    if (timeComponent || ++i == length) throw IllegalArgumentException()
                    timeComponent = true
                    continue
                }

                // parse value
                var end = i
                while (end < str.length) {
                    val ch = str[end]
                    // Digits, signs and '.' are all taken into the number, so "1.5" and "-3" are
                    // read whole and checked later by the number parsers.
                    if (ch !in '0'..'9' && !"+-.".contains(ch)) break
                    end++
                }

                val number: String = str.substring(i, end)
                if (number.length == 0) throw IllegalArgumentException()
                // i now points just past the number, where the unit letter must follow.
                i += number.length

                // A number at the very end of the input, as in "PT5", has no unit letter and is
                // rejected with a message naming the value.
                if (i < 0 || i >= str.length) {
                    throw IllegalArgumentException("Missing unit for value $number")
                }
                val unitChar = str[i]
                i++

                val unit = if (!timeComponent) {
                    // Before the 'T' only days are accepted, so inputs such as "P1M" or "P1Y" fail
                    // here.
                    if (unitChar != 'D') {
                        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                    TimeScale.DAYS
                } else {
                    when (unitChar) {
                        'H' -> TimeScale.HOURS
                        'M' -> TimeScale.MINUTES
                        'S' -> TimeScale.SECONDS
                        else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                    }
                }

                // Each unit must compare strictly below the previous one, which also rejects a
                // repeated unit such as "PT1M2M".
                if (prevUnit != null && prevUnit <= unit) {
                    throw IllegalArgumentException("Unexpected order of duration components")
                }

                val dotIndex = number.indexOf('.')
                // Only seconds may carry a fraction. A dot in any other unit, or a leading dot as
                // in ".5S", reaches parseLongSafe and fails there with NumberFormatException,
                // itself an IllegalArgumentException.
                if (unit == TimeScale.SECONDS && dotIndex > 0) {
                    val beforeDot: String = number.substring(0, dotIndex)
                    // The whole-second part is added to the running total first, and the fraction
                    // is added to that sum below.
                    val wholeSeconds: Long = DurationMath.add(nanos3, toDuration(parseLongSafe(beforeDot), unit))
                    val afterDot: String = number.substring(dotIndex)

                    val fraction: Double = afterDot.toDouble()
                    val fractionalNanos: Double = TimeConversions.convertDouble(fraction, unit, TimeScale.NANOSECONDS)
                    if (fractionalNanos.isNaN()) {
                        throw IllegalArgumentException("Duration value cannot be NaN.")
                    }
                    if (fractionalNanos.isNaN()) {
                        throw IllegalArgumentException("Cannot round NaN value.")
                    }

                    val roundedNanos = Math.round(fractionalNanos)
                    // The fraction is stored in nanoseconds when it fits that range, otherwise in
                    // milliseconds. Example: "PT1.5S" adds 1000000000 ns for "1" and 500000000 ns
                    // for ".5".
                    val fractionalDuration = if (-4611686018426999999L <= roundedNanos && roundedNanos < 4611686018427000000L) {
                        toTaggedNanos(roundedNanos)
                    } else {
                        val millisAsDuration: Double = TimeConversions.convertDouble(fraction, unit, TimeScale.MILLISECONDS)
                        if (millisAsDuration.isNaN()) {
                            throw IllegalArgumentException("Cannot round NaN value.")
                        }
                        millisToDuration(Math.round(millisAsDuration))
                    }
                    nanos3 = DurationMath.add(wholeSeconds, fractionalDuration)
                } else {
                    // Covers every value without a fraction. For "PT90M" this adds 90 minutes as
                    // converted by toDuration.
                    nanos3 = DurationMath.add(nanos3, toDuration(parseLongSafe(number), unit))
                }
                prevUnit = unit
            }

            if (negative) {
                // The value lives in the upper 63 bits and the unit flag in bit 0, so only the
                // upper part is negated and the flag is kept. A tagged 3000000000 (1.5 s in
                // nanoseconds) becomes -3000000000.
                return (-(nanos3 shr 1) shl 1) + (nanos3.toInt() and 1)
            }
            return nanos3
        }

        /**
         * Parses a signed decimal; an empty or non-numeric string throws NumberFormatException.
         */
        @JvmStatic
        fun parseLongSafe(str: String): Long {
            val length: Int = str.length
            // offset skips one leading sign, so the length test below counts only the digits.
            var offset: Int = if (length > 0 && "+-".contains(str[0])) 1 else 0
            run check@{
                // Values with more than 16 significant digits saturate to the Long bounds.
                if (length - offset > 16) {
                    // zeroesOffset advances only across leading zeros, so heavily zero-padded
                    // small values still parse normally. Any non-digit leaves the check and lets
                    // toLong decide.
                    var zeroesOffset = offset
                    while (offset < length) {
                        val char2: Char = str[offset]
                        if (char2 == '0') {
                            if (zeroesOffset == offset) {
                                zeroesOffset++
                            }
                        } else if (char2 !in '1'..'9') {
                            return@check
                        }
                        offset++
                    }
                    // Example: "-" followed by seventeen 9s has 17 significant digits and no
                    // leading zeros, so Long.MIN_VALUE is returned without calling toLong.
                    if (length - zeroesOffset > 16) {
                        return if (str[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                    }
                }
            }
            // A '+' followed by a digit is dropped before toLong.
            if (str.startsWith("+") && length > 1) {
                val char3 = str[1]
                if (char3 in '0'..'9') {
                    return str.drop(1).toLong()
                }
            }

            // Everything else, including strings that the check above left because of a non-digit,
            // goes to String.toLong, which throws NumberFormatException on bad input.
            return str.toLong()
        }




        /**
         * Converts a count in the given unit to a tagged duration. It uses nanoseconds while the
         * count fits below 4611686018426999999 ns, otherwise whole milliseconds clamped to
         * ±(2^62−1).
         */
        @JvmStatic
        fun toDuration(j: Long, unit: TimeScale): Long {
            val sourceUnit = TimeScale.NANOSECONDS
            // maxNsInUnit is the nanosecond ceiling expressed in the caller's unit. This lets the
            // range test happen in that unit, before any multiplication could overflow.
            val maxNsInUnit = TimeConversions.convertLong(4611686018426999999L, sourceUnit, unit)
            return if (j in -maxNsInUnit..maxNsInUnit) {
                toTaggedNanos(TimeConversions.convertLong(j, unit, sourceUnit))
            } else {
                val targetUnit = TimeScale.MILLISECONDS
                // TimeUnit.convert saturates at the Long bounds instead of overflowing, and
                // coerceIn then narrows the result to the range that the tag shift allows.
                toTaggedMillis(
                    targetUnit.timeUnit.convert(j, unit.timeUnit)
                        .coerceIn(-4611686018427387903L, 4611686018427387903L)
                )
            }
        }

        @JvmStatic
        fun requireJsonEncoder(encoder: JsonWriter) {
            if ((encoder as? JsonWriter) == null) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class)
            }
        }

        /**
         * A transform's result must be a CharSequence or the cast throws. null is appended as
         * "null", and a Char as a single character rather than through toString.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(sb: StringBuilder, value: Any?, transform: ((Any?) -> Any?)?) {
            if (transform != null) {
                sb.append(transform.invoke(value) as CharSequence)
                return
            }
            if (value == null || value is CharSequence) {
                sb.append(value as CharSequence?)
                return
            }
            if (value is Char) {
                sb.append(value)
                return
            }
            sb.append(value.toString())
        }

        @JvmStatic
        fun requireJsonDecoder(decoder: DataDecoder): JsonReader {
            // as? gives null for a decoder of another format, so the caller gets the
            // IllegalStateException below, naming the actual decoder class, rather than a
            // ClassCastException.
            val jsonReader = decoder as? JsonReader
            if (jsonReader == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class
                )
            }
            return jsonReader
        }

        /**
         * Never returns normally.
         */
        @JvmStatic
        fun findSerializerForValue(serializer: PolySerializer, encoder: JsonWriter, value: Any) {
            // simpleName is null for anonymous and local classes, and then the full class
            // description goes into the message instead.
            val valueClass = value::class
            SerialErrors.subtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), serializer.baseClass)
            // The function ends with a throw whether or not subtypeNotRegistered returns.
            throw NullPointerException()
        }

        @JvmStatic
        fun findSerializerForName(serializer: PolySerializer, decoder: StructureDecoder, className: String?) {
            decoder.typeRegistry()
            // className may be null and is passed on unchanged to the error helper.
            SerialErrors.subtypeNotRegistered(className, serializer.baseClass)
            throw NullPointerException()
        }


        /**
         * Range checks come before the order check, so (-1, 3, 10) throws
         * IndexOutOfBoundsException and (5, 3, 10) IllegalArgumentException. An empty range with
         * start == end passes.
         */
        @JvmStatic
        fun checkBounds(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        fun checkHyphenAt(index: Int, value: String) {
            // index must lie inside value; otherwise value[index] throws
            // StringIndexOutOfBoundsException before the hyphen is tested.
            if (value[index] != '-') {
                throw IllegalArgumentException("Expected '-' (hyphen) at index $index, but was '${value[index]}'")
            }
        }

        /**
         * Makes the same checks in the same order as checkBounds; only the messages differ, using
         * fromIndex and toIndex.
         */
        @JvmStatic
        fun checkFromToBounds(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $startIndex, toIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("fromIndex: $startIndex > toIndex: $endIndex")
            }
        }

        /**
         * FILL takes the larger ratio so both target sides are covered; FIT takes the smaller so
         * the image fits inside. Example: 200×100 into 100×100 gives 1.0 for FILL and 0.5 for FIT.
         * A zero source side gives an infinite ratio.
         */
        @JvmStatic
        fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleMode): Double {
            val widthPercentage = dstWidth / srcWidth.toDouble()
            val heightPercentage = dstHeight / srcHeight.toDouble()
            return when (scale) {
                ScaleMode.FILL -> widthPercentage.coerceAtLeast(heightPercentage)
                ScaleMode.FIT -> widthPercentage.coerceAtMost(heightPercentage)
            }
        }

        /**
         * Renders a drawable into a bitmap sized for the target, turning hardware configs into
         * ARGB_8888 since a Canvas cannot draw into a hardware bitmap. A BitmapDrawable already in
         * the wanted config, at scale 1.0 or with inexact size allowed, returns that same bitmap
         * instance, not a copy.
         */
        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: TargetSize,
            scale: ScaleMode,
            allowInexactSize: Boolean,
        ): Bitmap {
            // Fast path: return the bitmap as is when it already matches.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A null or hardware config is treated as ARGB_8888, the same choice made for the
                // output bitmap below, so the fast path returns only what the slow path would have
                // produced.
                val safeConfig = if (config != null && !SupportUtils.isHardware(config)) config else Bitmap.Config.ARGB_8888
                if (bitmap.config == safeConfig) {
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    // The scale must be exactly 1.0. A 100×100 bitmap aimed at 100×100 is returned
                    // as is, while the same bitmap aimed at 200×200 gives 2.0 and is redrawn.
                    if (computeScale(
                            width,
                            height,
                            if (size == TargetSize.ORIGINAL) bitmap.width else ImageSizes.toPx(size.width, scale),
                            if (size == TargetSize.ORIGINAL) bitmap.height else ImageSizes.toPx(size.height, scale),
                            scale
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }

            // Create a mutable copy of the drawable.
            val mutableDrawable = drawable.mutate()

            // For a BitmapDrawable the bitmap's own pixel size is used, since its intrinsic size
            // can be scaled by screen density.
            var srcWidth = (mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth
            // Drawables without an intrinsic size report -1; 512 keeps the scale division finite.
            if (srcWidth <= 0) {
                srcWidth = 512
            }
            var srcHeight = (mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight
            if (srcHeight <= 0) {
                srcHeight = 512
            }

            // If the target size is the original size, use the size of the drawable itself.
            val finalDstWidth = if (size == TargetSize.ORIGINAL) srcWidth else ImageSizes.toPx(size.width, scale)
            val finalDstHeight = if (size == TargetSize.ORIGINAL) srcHeight else ImageSizes.toPx(size.height, scale)

            // Compute how much we need to scale in order to fit or fill the dst dimensions.
            val factor = computeScale(srcWidth, srcHeight, finalDstWidth, finalDstHeight, scale)

            // Compute the integer dst width and height.
            val dstWidth = (srcWidth * factor).roundToInt()
            val dstHeight = (factor * srcHeight).roundToInt()

            val outBitmap = Bitmap.createBitmap(
                dstWidth,
                dstHeight,
                if (config == null || SupportUtils.isHardware(config)) Bitmap.Config.ARGB_8888 else config
            )

            // Draw the input drawable on the bitmap.
            val oldBounds = mutableDrawable.bounds
            val oldLeft = oldBounds.left
            val oldTop = oldBounds.top
            val oldRight = oldBounds.right
            val oldBottom = oldBounds.bottom
            mutableDrawable.setBounds(0, 0, dstWidth, dstHeight)
            mutableDrawable.draw(Canvas(outBitmap))
            mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

            return outBitmap
        }

        /**
         * Reads back a request written by writeCrashReport. Any failure, including a missing path
         * or invalid JSON, gives null. encrypt defaults to false when absent.
         */
        @JvmStatic
        fun parseRequestConfig(jsonPath: String?): UploadConfig? {
            return try {
                // readFileText returns null for a null or empty path, and the !! then throws. Like
                // a missing file or bad JSON, that ends in the catch and gives null.
                val requestJson = JSONObject(readFileText(jsonPath)!!)
                val config = UploadConfig()
                config.url = requestJson.optString("url")
                config.body = requestJson.optJSONObject("body")
                requestJson.optString("dump_file")
                config.encrypt = requestJson.optBoolean("encrypt", false)
                config
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Returns null for a null or empty path. Line breaks are dropped when joining, which suits
         * the single-line JSON from writeCrashReport.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFileText(path: String?): String? {
            if (TextUtils.isEmpty(path)) {
                return null
            }
            val file = File(path!!)
            val sb = StringBuilder()
            var reader: BufferedReader? = null
            try {
                // A missing file makes FileReader throw FileNotFoundException, which reaches the
                // caller because the finally only closes.
                reader = BufferedReader(FileReader(file))
                while (true) {
                    val line = reader.readLine() ?: break
                    sb.append(line)
                }
            } finally {
                SupportUtils.closeQuietly(reader)
            }
            return sb.toString()
        }

        /**
         * Unwraps nested ContextWrappers until an Application is found, and throws
         * IllegalStateException if the chain ends without one.
         */
        @JvmStatic
        fun findApplication(context: Context): Application {
            if (context is Application) {
                return context
            }

            var context2 = context
            while (context2 is ContextWrapper) {
                // baseContext can itself be a wrapper, so the loop keeps unwrapping. A null or
                // non-wrapper base ends the loop and leads to the error below.
                context2 = context2.baseContext
                if (context2 is Application) {
                    return context2
                }
            }

            error("Could not find an Application in the given context: $context")
        }

        /**
         * Returns -1 when no camera is available, when its parameters cannot be read
         * (getParameters throws RuntimeException, for example after release), or when zoom is
         * unsupported.
         */
        @JvmStatic
        suspend fun getMaxZoom(scanner: ScannerView): Int {
            // The nullable cast lets a null result through, and that returns -1 before parameters
            // are read.
            val camera = awaitSurfaceHolder(scanner) as Camera? ?: return -1
            val parameters = try {
                camera.parameters
            } catch (e: RuntimeException) {
                return -1
            }
            return if (parameters.isZoomSupported) {
                parameters.maxZoom
            } else {
                -1
            }
        }

        /**
         * Returns the camera at once when the decoder already exists, otherwise suspends until the
         * surface callback supplies it. Private ScannerView fields are read by reflection, and a
         * missing field gives null.
         */
        @JvmStatic
        suspend fun awaitSurfaceHolder(scanner: ScannerView): Any? {
            val decoderWrapper = scanner.getDecoderWrapper()
            if (decoderWrapper != null) {
                return decoderWrapper.decoder.camera
            }
            var surfaceHolder: SurfaceHolder? = null
            try {
                val field = ScannerView::class.java
                    .getDeclaredField("mSurfaceHolder").apply { isAccessible = true }
                // A null field value fails the non-null cast. Like a missing field, it is caught
                // by the empty catch, so both cases end in the null return below.
                surfaceHolder = field.get(scanner) as SurfaceHolder
            } catch (e: Exception) {
            }
            if (surfaceHolder == null) {
                return null
            }
            val holder: SurfaceHolder = surfaceHolder

            // Wait until the surface callback delivers the decoder.
            val result = suspendCancellableCoroutine<Any?> { cont ->
                val callback = SurfaceReadyCallback(scanner, holder, cont)
                holder.addCallback(callback)
                // Removing the callback on cancellation keeps the holder from resuming a cancelled
                // continuation later.
                cont.invokeOnCancellation { holder.removeCallback(callback) }
            }
            // The callback must resume with a DecoderHandle, otherwise this cast throws.
            return (result as DecoderHandle).decoder.camera
        }

        /**
         * Reads the private decoder field of an initialized view by reflection and wraps it. An
         * uninitialized view, a missing field and a null field value all give null.
         */
        @JvmStatic
        fun ScannerView.getDecoderWrapper(): DecoderHandle? {
            // Before initialization there is no decoder to read.
            if (initialized) {
                val wrapper: Any
                try {
                    val field = ScannerView::class.java
                        .getDeclaredField("mDecoderWrapper").apply { isAccessible = true }
                    wrapper = field.get(this) ?: return null
                } catch (e: Exception) {
                    return null
                }
                // A new DecoderHandle is made on every call, each wrapping the current field
                // value.
                return DecoderHandle(wrapper)
            }
            return null
        }

        /**
         * Returns the canonical host: IPv6 literals, bracketed or not, in compressed form;
         * IPv4-mapped ones as dotted IPv4; names as lowercase ASCII. Anything malformed gives
         * null.
         */
        @JvmStatic
        fun normalizeHost(str: String): String? {
            if (str.contains(":")) {
                // Passing 1 and length − 1 leaves the brackets out of the range. A string with
                // only one bracket is parsed whole and fails on that character.
                val address: InetAddress? = if (str.startsWith("[") && str.endsWith("]")) {
                    parseIpv6Address(1, str.length - 1, str)
                } else {
                    parseIpv6Address(0, str.length, str)
                }
                if (address != null) {
                    val address2 = address.address
                    if (address2.size == 16) {
                        // Find the longest run of zero groups to compress as "::".
                        var longestRunLength = 0
                        var longestRunOffset = -1
                        // Example: 2001, db8, five zero groups and then 1 give a run at byte 4 of
                        // length 10. The output is then the first two groups, "::" and the last
                        // group.
                        var i = 0
                        while (i < address2.size) {
                            var j = i
                            // j < 16 is tested first, so address2[j + 1] never goes past index 15.
                            while (j < 16 && address2[j].toInt() == 0 && address2[j + 1].toInt() == 0) {
                                j += 2
                            }
                            val runLength = j - i
                            // Only runs of two or more zero groups (4 bytes) are compressed, and
                            // the strict > keeps the first of equally long runs.
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = i
                                longestRunLength = runLength
                            }
                            // The group at j is either nonzero or past the end, so the scan moves
                            // on beyond it.
                            i = j + 2
                        }
                        val sink = ByteSink()
                        i = 0
                        while (i < address2.size) {
                            // With all 16 bytes zero, the run starts at 0 with length 16, and the
                            // output is just two colons.
                            if (i == longestRunOffset) {
                                sink.writeByte(58)
                                i += longestRunLength
                                // When the run reaches the last group, a second ':' ends the
                                // output with "::".
                                if (i == 16) {
                                    sink.writeByte(58)
                                }
                                continue
                            }
                            if (i > 0) {
                                sink.writeByte(58)
                            }
                            // Each group is rebuilt from its two bytes as one unsigned 16-bit
                            // value before being written in hex.
                            sink.writeHex(((address2[i].toInt() and 0xff) shl 8 or (address2[i + 1].toInt() and 0xff)).toLong())
                            i += 2
                        }
                        return sink.readUtf8()
                    }
                    // getByAddress returns an Inet4Address for IPv4-mapped input, which lands here
                    // with 4 bytes.
                    if (address2.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$str'")
                    }
                    return address.hostAddress
                }
            } else {
                try {
                    // Locale.US keeps lowercasing independent of the device locale. IDN.toASCII
                    // throws IllegalArgumentException for invalid labels, which yields null.
                    val ascii = IDN.toASCII(str).lowercase(Locale.US)
                    // An empty ASCII form falls through to the null return at the end.
                    if (ascii.length != 0) {
                        for (charAt in ascii) {
                            // Control characters, non-ASCII and URL delimiters are not allowed in
                            // a host name.
                            if (charAt.code <= 31 || charAt.code >= 127 || " #%/:?@[\\]".indexOf(charAt) != -1) {
                                return null
                            }
                        }
                        return ascii
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            return null
        }

        /**
         * Parses [start, limit) of input as an IPv6 literal and returns null, never throws, for
         * malformed input. b is the next byte to fill; compress is the byte index just after "::",
         * or -1 if there is none.
         */
        @JvmStatic
        fun parseIpv6Address(start: Int, limit: Int, input: String): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var pointer = start

            while (pointer < limit) {
                if (b == 16) {
                    return null // Too many groups.
                }

                // afterDelimiter is the position where a group following "::" would start.
                val afterDelimiter = pointer + 2
                if (afterDelimiter <= limit && input.startsWith("::", pointer)) {
                    // Compression "::" delimiter.
                    if (compress != -1) {
                        return null // Multiple "::" are not allowed.
                    }
                    // The "::" itself takes up one group slot, so it always stands for at least
                    // one zero group, and compress marks where the groups after it begin. Example:
                    // for "1::2", b goes from 2 to 4 here, and "2" is then stored at bytes 4 and
                    // 5.
                    b += 2
                    compress = b
                    if (afterDelimiter == limit) {
                        break // "::" at the end of the input.
                    }
                    groupOffset = afterDelimiter
                } else {
                    // The first group has no separator before it. Every later group must follow a
                    // ':', unless it starts a dotted IPv4 tail.
                    if (b != 0) {
                        if (input.startsWith(":", pointer)) {
                            pointer++ // Eat the group separator.
                        } else {
                            if (input.startsWith(".", pointer)) {
                                // The last group is an IPv4 address written as decimal octets.
                                val addressOffset = b - 2
                                var octetIndex = addressOffset
                                var octetStart = groupOffset
                                while (octetStart < limit) {
                                    if (octetIndex == 16) {
                                        return null // Too many octets.
                                    }
                                    if (octetIndex != addressOffset) {
                                        if (input[octetStart] != '.') {
                                            return null // Wrong separator.
                                        }
                                        octetStart++
                                    }
                                    var value = 0
                                    var octetEnd = octetStart
                                    while (octetEnd < limit) {
                                        val c = input[octetEnd]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        if (value == 0 && octetStart != octetEnd) {
                                            return null // No leading zeroes.
                                        }
                                        value = value * 10 + c.code - 48
                                        if (value > 255) {
                                            return null // Decimal > 255.
                                        }
                                        octetEnd++
                                    }
                                    if (octetEnd - octetStart == 0) {
                                        return null // No digits.
                                    }
                                    address[octetIndex] = value.toByte()
                                    octetIndex++
                                    octetStart = octetEnd
                                }
                                // The dotted part must fill exactly four bytes, two groups;
                                // anything else returns null.
                                if (octetIndex == b + 2) {
                                    b += 2
                                    break
                                }
                            }
                            return null
                        }
                    }
                    groupOffset = pointer
                }

                // Read a group of up to four hex digits.
                var value = 0
                // After "::", groupOffset already points past both colons. After a single ':'
                // separator, pointer and groupOffset are equal, so this reset changes nothing.
                pointer = groupOffset
                while (pointer < limit) {
                    val hexDigit = HttpUtil.hexDigit(input[pointer])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    pointer++
                }
                val charCount = pointer - groupOffset
                // Hex digits are read first and counted after, so "12345" is rejected for its
                // length rather than truncated.
                if (charCount == 0 || charCount > 4) {
                    return null
                }

                address[b] = (value ushr 8 and 0xff).toByte()
                address[b + 1] = (value and 0xff).toByte()
                b += 2
            }

            if (b != 16) {
                if (compress == -1) {
                    return null // Address too short.
                }
                // Move the groups after "::" to the end and fill the gap with zeroes.
                val tailLength = b - compress
                // Example continued for "1::2": b is 6 and compress is 4, so the two tail bytes
                // move from 4 to 14, and bytes 4 through 13 are zeroed.
                System.arraycopy(address, compress, address, 16 - tailLength, tailLength)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }

            // No name lookup is made here; only the 16 assembled bytes are wrapped.
            return InetAddress.getByAddress(address)
        }

        /**
         * Parses "type/subtype; name=value" and throws IllegalArgumentException on anything the
         * patterns do not match. Names and values are kept alternating in one array.
         */
        @JvmStatic
        fun parseMediaType(value: String): ContentType {
            val typeSubtype = ContentType.TYPE_SUBTYPE.matcher(value)
            if (!typeSubtype.lookingAt()) {
                throw IllegalArgumentException("No subtype found for: \"$value\"")
            }
            // Only group 1 is lowercased and stored as the type, and the original string is passed
            // on unchanged.
            val type = typeSubtype.group(1).lowercase(Locale.US)

            val parameterNamesAndValues = ArrayList<String?>()
            val parameter = ContentType.PARAMETER.matcher(value)
            var position = typeSubtype.end()
            while (position < value.length) {
                // region together with lookingAt makes each parameter match start exactly where
                // the previous one ended, so stray text between parameters is an error rather than
                // being skipped.
                parameter.region(position, value.length)
                if (!parameter.lookingAt()) {
                    throw IllegalArgumentException(
                        "Parameter is not formatted correctly: \"${value.substring(position)}\" for: \"$value\""
                    )
                }

                val name = parameter.group(1)
                // A match without a name only advances the position.
                if (name == null) {
                    position = parameter.end()
                    continue
                }

                val token = parameter.group(2)
                val parameterValue = when {
                    // Group 3 supplies the value when group 2 did not match.
                    token == null -> parameter.group(3)
                    // Single quotes around a token are stripped, but "''" is kept as it is.
                    token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }

                // Duplicate names are all kept, in the order they appear.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(parameterValue)
                position = parameter.end()
            }
            return ContentType(value, type, parameterNamesAndValues.toTypedArray())
        }

        @JvmStatic
        fun parseMediaTypeOrNull(value: String): ContentType? {
            // Same as parseMediaType, with malformed input mapped to null.
            return try {
                parseMediaType(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }


        /**
         * Builds an Entry from up to two numbers, a label and an optional style, and returns null
         * when neither number is usable.
         */
        @JvmStatic
        fun createEntry(
            kind: EntryKind,
            first: Number?,
            second: Number?,
            label: String?,
            styleX: Float?,
            styleY: Float?,
            styleFlag: Boolean?
        ): Entry? {
            var firstValue = first
            var secondValue = second
            // Only numbers whose text is blank count as missing; a null Number prints as "null"
            // and simply stays null. With both missing no entry is made.
            if (firstValue.toString().isBlank()) {
                firstValue = null
            }
            if (secondValue.toString().isBlank()) {
                secondValue = null
            }
            if (firstValue == null && secondValue == null) {
                return null
            }
            // A null label becomes "".
            val values = EntryValues(firstValue, secondValue, label ?: "")
            // A style is built only when all three parts are given.
            val style = if (styleX != null && styleY != null && styleFlag != null) {
                EntryStyle(styleX, styleY, styleFlag)
            } else {
                null
            }
            return Entry(kind, values, style)
        }

        /**
         * Passes null for all three style parts, so an entry made here never carries a style.
         */
        @JvmStatic
        fun createBasicEntry(kind: EntryKind, first: Number?, second: Number?, label: String?): Entry? {
            return createEntry(kind, first, second, label, null, null, null)
        }


    }
}
