/*
 * Parses the whole file into one JsonObject on the first read, then converts single entries with
 * Gson.
 */
package json

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlin.reflect.KClass

/** Reads entries of a JSON object file by key into the given type; null when the key is absent. */
class JsonFileReader(private val file: File) {
    /**
     * Lazy, so an unreadable file fails at the first read, not at construction.
     */
    private val root: JsonObject by lazy { file.reader().use { JsonParser.parseReader(it).asJsonObject } }
    private val gson = Gson()

    fun <T : Any> read(key: String, type: KClass<T>): T? = root.get(key)?.let { gson.fromJson(it, type.java) }
}
