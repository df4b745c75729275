/*
 * Supplies Retrofit with Gson converters: responses are parsed by a Gson type adapter for the
 * declared type, and request bodies are written by JsonRequestBodyConverter with the same Gson.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads (and writes) the look-up bodies as JSON with one Gson. */
class JsonConverterFactory(private val gson: Gson) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The adapter is looked up once, when Retrofit asks for the converter, not once per
        // response.
        val adapter = gson.getAdapter(TypeToken.get(type))
        // use closes the response body even when the adapter throws.
        return Converter<ResponseBody, Any?> { body -> body.use { adapter.read(gson.newJsonReader(it.charStream())) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = JsonRequestBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))
}
