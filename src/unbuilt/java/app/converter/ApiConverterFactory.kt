/*
 * Supplies Retrofit with body converters. Both directions pass config's b_3 provider and the
 * target type to w9.l_2.z, then wrap the result, as a RequestBodyConverter with gson or as a
 * ResponseConverter.
 */
package app.converter

import app.codec.ResponseConverter
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ApiConverterFactory(
    val gson: n9.g0_2,
    val config: f2.a_2
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The cast throws ClassCastException unless config.b_3 is a k9.p_2. Neither method returns
        // null, so Retrofit uses this factory for every type.
        val provider = (config.b_3 as k9.p_2).b_3
        val adapter = w9.l_2.z(provider, type)
        return RequestBodyConverter(gson, adapter, config, 0)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val provider = (config.b_3 as k9.p_2).b_3
        val adapter = w9.l_2.z(provider, type)
        return ResponseConverter(2, adapter, config)
    }
}
