/*
 * Holds four taxonomy sources that share one downloader. It turns additive keys into display items
 * by reading an additives file and an optional classes file through JsonFileReader.
 */
package app.taxonomy

import app.io.FileDownloader
import com.bradelin.scanner.data.model.openFoodFactsDependenciesResponse.AdditiveResponse
import json.JsonFileReader
import taxonomyitem.AdditiveItem

/** The food taxonomies, each a file fetched once from baseUrl into the app's files. */
class TaxonomySources(val baseUrl: String, fileProvider: FileDownloader) {
    val additives = TaxonomySource(fileProvider)
    val allergens = TaxonomySource(fileProvider)
    val countries = TaxonomySource(fileProvider)
    val labels = TaxonomySource(fileProvider)
}

class TaxonomySource(val fileProvider: FileDownloader) {
    /** The additives of these keys, in key order, named with the name of their first class. */
    fun loadAdditives(
        fileName: String,
        url: String,
        keys: List<String>,
        classesFileName: String,
        classesUrl: String
    ): List<AdditiveItem> {
        val file = fileProvider.getOrDownloadFile(fileName, url)
        // Without the additives file the result is empty, even for non-empty keys, and the classes
        // file is never requested.
        if (!file.exists()) return emptyList()
        val classesFile = fileProvider.getOrDownloadFile(classesFileName, classesUrl)
        val additives = JsonFileReader(file)
        // A missing classes file only drops the class names, which leaves className null.
        val classes = if (classesFile.exists()) JsonFileReader(classesFile) else null
        return keys.map { key ->
            val additive = additives.read(key, AdditiveResponse::class)
            // Only the text before the first comma counts; a class text of "a, b" gives the key
            // "a".
            val classKey = additive?.additivesClasses?.toLocaleLanguage()?.substringBefore(",")?.trim()
            val className = classKey?.let { classes?.read(it, AdditiveResponse::class)?.name?.toLocaleLanguage() }
            // An unknown key keeps the key itself as its name.
            AdditiveItem(key, additive?.name?.toLocaleLanguage() ?: key, className)
        }
    }
}
