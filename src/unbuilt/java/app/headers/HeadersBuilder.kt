/*
 * Keeps one untyped list whose contents depend on which methods are used: alternating name and
 * value strings, OrderedItem entries sorted by spec.order, nested value lists, Frame entries,
 * PathTrim entries, or HandlerTask entries. Every method casts the elements it reads, so each
 * instance must hold one kind of element. The int constructor records a kind and creates the list
 * only for kinds 2, 3, 4 and 6. The kind affects only toString, which for kind 1 prints one
 * OrderedItem per line.
 */
package app.headers

import android.graphics.Path
import android.os.Handler
import animation.ConstantFrameAnimation
import animation.FrameAnimation
import animation.ListFrameAnimation
import escape.Escaper
import formatting.StringFormat
import frame.Frame
import graphics.PathUtils
import http.HeaderList
import ordering.OrderedItem
import post.HandlerTask
import shape.PathTrim
import state.StateEntry
import util.AppContext
import util.HeaderChecks
import java.util.Arrays

class HeadersBuilder : HeaderSource {
    /**
     * This is 0 when the builder wraps an existing list; otherwise it is the int passed in.
     */
    val kind: Int
    /**
     * The list can be null, and most methods throw NullPointerException on it until a list is set;
     * only insertSorted and addAll create one themselves.
     */
    var headers: ArrayList<Any?>?

    constructor(headers: ArrayList<Any?>?) {
        this.kind = 0
        this.headers = headers
    }

    constructor(values: Int) {
        this.kind = values
        val headers: ArrayList<Any?>? = when (values) {
            2, 4, 6 -> ArrayList()
            3 -> ArrayList(20)
            else -> null
        }
        this.headers = headers
    }

    override val values: List<*>?
        get() = headers

    /**
     * This is true only for a single constant Frame, not for an empty list; an empty list returns
     * false before index 0 is read.
     */
    override fun isEmpty(): Boolean {
        val headers = headers!!
        return headers.size == 1 && (headers[0] as Frame).isConstant()
    }

    /**
     * An empty list throws here, because the first element decides which animation is built.
     */
    override fun createBody(): FrameAnimation {
        val headers = headers!!
        if ((headers[0] as Frame).isConstant()) {
            return ConstantFrameAnimation(headers, 1)
        }
        return ListFrameAnimation(headers)
    }

    /**
     * Each item goes before the first entry with a strictly greater order, so equal orders keep
     * their arrival order; for orders [1,3,3,5], a new 3 lands at index 3, just before 5.
     */
    fun insertSorted(header: OrderedItem) {
        if (headers == null) headers = ArrayList<Any?>()
        val headers = headers
        for (i in 0 until headers!!.size) {
            if ((headers[i] as OrderedItem).spec.order > header.spec.order) {
                headers.add(i, header)
                return
            }
        }
        headers.add(header)
    }

    fun addHeader(header: String, value: String) {
        HeaderChecks.checkName(header)
        HeaderChecks.checkValue(value, header)
        appendPair(header, value)
    }

    /**
     * Each incoming item is merged through insertSorted, so the result stays ordered even if the
     * source list was not.
     */
    fun addAll(headers: HeadersBuilder) {
        val eachHeaders = headers.headers
        if (eachHeaders != null) {
            if (this.headers == null) this.headers =
                ArrayList<Any?>(eachHeaders.size)

            val size = eachHeaders.size
            for (i in 0 until size) {
                this.insertSorted(eachHeaders[i] as OrderedItem)
            }
        }
    }

    fun addLine(line: String) {
        // The separator is searched from index 1 so that a leading ':' belongs to the value
        val index: Int = line.indexOf(':', 1)
        // For "Host: x", the name is "Host" and the value " x" is trimmed to "x"; for
        // ":authority:x", the name is ":authority".
        if (index != -1) {
            val startIndex = 0
            val substring = line.substring(startIndex, index)
            val substring2 = line.substring(index + 1)
            appendPair(substring, substring2)
            return
        } else if (line[0] == ':') {
            val substring3 = line.substring(1)
            appendPair("", substring3)
            return
        } else {
            appendPair("", line)
            return
        }
    }

    /**
     * The name and the trimmed value are stored as two consecutive entries. getHeader and
     * removeAll rely on this pairing when they step by two. The name itself is not trimmed.
     */
    fun appendPair(header: String, value: String) {
        val headers = headers!!
        headers.add(header)
        headers.add(value.trim().toString())
    }

    fun addValidatedHeader(header: String, value: String) {
        if (header.length <= 0) throw IllegalArgumentException("name is empty")
        val count = header.length
        for (i in 0 until count) {
            val c = header[i]
            // Only printable ASCII from '!' to '~' is allowed, so space, control and non-ASCII
            // characters are rejected. The value is not checked at all.
            if (('!' <= c) && (c < '\u007f')) {
                continue
            } else {
                val intArg = c.code
                // For "X Y", this reports 0x20 at index 1.
                val format = StringFormat.format("Unexpected char %#04x at %d in header name: %s", intArg, i, header)
                throw IllegalArgumentException(format.toString())
            }
        }
        appendPair(header, value)
    }

    /**
     * A null name adds an empty list, not a null element.
     */
    fun addSingleValue(headerName: String?) {
        addValues(if (headerName == null) {
            Arrays.asList<Any?>()
        } else {
            Arrays.asList<Any?>(headerName)
        })
    }

    /**
     * The whole list is stored as a single nested element, which is the shape toHeaderString
     * expects.
     */
    fun addValues(giveValues: List<*>?) {
        val headers = giveValues ?: Arrays.asList<Any?>()
        this.headers!!.add(headers)
    }

    fun applyTransforms(path: Path) {
        val headers = headers!!
        // The trims are applied from last to first, and null or hidden entries are skipped. Start
        // and end are divided by 100 and offset by 360, so start 25, end 75 and offset 90 pass
        // 0.25, 0.75 and 0.25.
        for (index in headers.size - 1 downTo 0) {
            val animatable = headers[index] as PathTrim?
            val transformMatrix = PathUtils.matrix
            if (animatable != null && !animatable.hidden) {
                PathUtils.applyTrim(
                    path,
                    animatable.start.floatValue() / 100f,
                    animatable.end.floatValue() / 100f,
                    animatable.offset.floatValue() / 360f
                )
            }
        }
    }

    fun toHeaderString(keepTrailing: Boolean): String {
        val headers = headers!!
        val escapeChars = Escaper.chars
        val builder = StringBuilder()
        var first = true
        for (index in 0 until headers.size) {
            // Lists are joined with ';' and values within a list with ','; a null value is written
            // as "null".
            val values = headers[index] as List<*>
            if (!first) {
                builder.append(';')
            }
            var firstValue = true
            for (value in values) {
                if (!firstValue) {
                    builder.append(',')
                }
                if (value == null) {
                    builder.append("null")
                } else {
                    Escaper.appendEscaped(value.toString(), true, builder)
                }
                firstValue = false
            }
            first = false
        }
        // With escaping that leaves plain letters unchanged, [[a,b],[c],[]] gives "a,b;c;", and
        // this step cuts it to "a,b;c". Empty lists in the middle still leave ";;".
        if (!keepTrailing) {
            // Strip trailing list separators
            var end = builder.length - 1
            // The end >= 0 check stops the loop on output made only of separators, so ";;" becomes
            // "".
            while (end >= 0 && builder[end] == ';') {
                end--
            }
            builder.setLength(end + 1)
        }
        return builder.toString()
    }

    fun build(): HeaderList {
        val componentN = headers!!
        // The toArray call throws ArrayStoreException if any element is not a String.
        return HeaderList(componentN.toArray(arrayOfNulls<String>(0)))
    }

    fun getHeader(name: String): String? {
        val headers = this.headers!!
        // Names and values alternate, so the search walks the names from the end
        for (i in headers.size - 2 downTo 0 step 2) {
            // Names match without regard to case, and a repeated name yields its last value: in
            // [A,1,a,2], looking up "A" returns "2".
            if (name.equals(headers[i] as String?, true)) {
                return headers[i + 1] as String?
            }
        }
        return null
    }

    fun getLastEntry(): StateEntry? {
        val headers = this.headers!!
        // An empty list yields null without calling the collection helper.
        return if (headers.isEmpty()) {
            null
        } else androidx.collection.a_2.i(headers, 1) as StateEntry?
    }

    fun removeAll(header: String) {
        val headers = headers!!
        var i = 0
        while (i < headers.size) {
            if (header.equals(headers[i] as String?, true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                // After a pair is removed, the next pair moves into index i; stepping back two
                // lets the following += 2 check that index again, so [A,1,B,2,a,3] with "a"
                // becomes [B,2].
                i -= 2
            }
            i += 2
        }
    }

    fun postAll() {
        val headers = headers!!
        val applicationContext = AppContext.context
        val size = headers.size
        for (index in 0 until size) {
            val postHandler = headers[index] as HandlerTask
            try {
                // Each task is posted to its own handler, and one failing post does not stop the
                // rest of the loop.
                postHandler.handler.post(postHandler)
            } catch (expServ: Throwable) {
                // A failed post is ignored
            }
        }
    }

    /**
     * For kind 1 a null list prints as an empty string; every other kind uses Object's default
     * text.
     */
    override fun toString(): String {
        val arg = kind
        return when (arg) {
            1 -> {
                val headers = headers
                if (headers != null) {
                    val builder = StringBuilder()
                    for (index in 0 until headers.size) {
                        builder.append((headers[index] as OrderedItem).toString())
                        builder.append('\n')
                    }
                    builder.toString()
                } else {
                    ""
                }
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        @JvmStatic
        fun ofHandler(handler: Handler): HeadersBuilder {
            // Kind 5 does not create a list in the constructor, so the factory supplies one
            // holding a single HandlerTask, which is ready for postAll.
            val headersBuilder = HeadersBuilder(5)
            val listFactory = ArrayList<Any?>(3)
            headersBuilder.headers = listFactory
            val postHandler = HandlerTask()
            postHandler.handler = handler
            listFactory.add(postHandler)
            return headersBuilder
        }
    }
}
