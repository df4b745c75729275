/*
 * Turns a value into a JSON request body. It writes the value through the Gson type adapter into
 * an in-memory buffer as UTF-8, then wraps the buffered bytes with the JSON media type.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class JsonRequestBodyConverter<T>(val gson: Gson, val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {

    companion object {
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        var jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JSON writer flushes the OutputStreamWriter into the buffer, so the buffer
        // must not be read before this call.
        jsonWriter.close()

        return buffer.readByteString(buffer.size).toRequestBody(JSON_MEDIA_TYPE)
    }
}
