package app.network

import app.util.common.CommonUtils
import ba.i_2
import ba.j_2
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import n9.g0_2
import n9.o0_2
import p2.y_2
import za.m_2

class JsonRequestBodyConverter<T>(val gson: p2.m_2, val adapter: y_2<T>) : m_2<T, o0_2> {

    companion object {
        val JSON_MEDIA_TYPE: g0_2 = CommonUtils.parseMediaType("application/json; charset=UTF-8")
    }

    override fun convert(value: T): o0_2 {
        val buffer = j_2()
        // UTF-8 here matches the charset declared in JSON_MEDIA_TYPE.
        val writer = OutputStreamWriter(i_2(buffer, 0), StandardCharsets.UTF_8)
        var jsonWriter = gson.d(writer)
        adapter.b(jsonWriter, value)
        // Closed before reading the buffer so characters still held in the writer reach it.
        jsonWriter.close()

        return o0_2(JSON_MEDIA_TYPE, buffer.r(buffer.b_3))
    }
}
