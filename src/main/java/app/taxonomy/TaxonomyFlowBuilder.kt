/*
 * Resolves a list of taxonomy keys into display items for one taxonomy chosen by index, and emits
 * that list once to a LiveData scope. Index 0 hands the work to the additives source. Indexes 1
 * and 2 get a cached or downloaded JSON file and read each key's localized name. Any other index
 * matches keys against a labels file's tags array. When the file is missing, an empty list is
 * emitted.
 */
package app.taxonomy

import androidx.lifecycle.LiveDataScope

import com.bradelin.scanner.data.model.openFoodFactsDependenciesResponse.AllergenResponse
import com.bradelin.scanner.data.model.openFoodFactsDependenciesResponse.CountryResponse
import com.bradelin.scanner.data.model.openFoodFactsDependenciesResponse.LabelResponse

import app.labels.ProductLabel

import json.JsonFileReader

import taxonomyitem.AllergenItem
import taxonomyitem.CountryItem

/**
 * Implements a suspend function type, so an instance can be passed wherever a suspend block taking
 * a LiveDataScope is expected.
 */
class TaxonomyFlowBuilder(private val sources: TaxonomySources, private val keys: List<String>, private val index: Int) : suspend (LiveDataScope<Any?>) -> Unit {
	
	override suspend fun invoke(scope: LiveDataScope<Any?>) {
		
		// Only 0, 1 and 2 are matched explicitly, so every other value, including negatives, falls
		// through to labels.
		when (index) {
			
			// -----------------------------------------------------------------
			// ADDITIVES
			// -----------------------------------------------------------------
			0 -> {
				
				val result = sources.additives.loadAdditives(
					"additives.json",
					sources.baseUrl + "data/taxonomies/additives.json",
					keys,
					"additives_classes.json",
					sources.baseUrl + "data/taxonomies/additives_classes.json"
				)
				
				scope.emit(result)
			}
			
			// -----------------------------------------------------------------
			// ALLERGENI
			// -----------------------------------------------------------------
			1 -> {
				
				val file = sources.allergens.fileProvider.getOrDownloadFile(
					"allergens.json",
					sources.baseUrl + "data/taxonomies/allergens.json"
				)
				
				// The exists check turns an unavailable file into an empty list rather than a read
				// error.
				val result = if (file.exists()) {
					
					val list = mutableListOf<AllergenItem>()
					val reader = JsonFileReader(file)
					
					for (key in keys) {
						
						val resp = reader.read(key, AllergenResponse::class)
						
						// If the key is absent or has no localized name, the key itself is used
						// without a leading fr: prefix, so fr:gluten becomes gluten.
						val name = resp?.name?.toLocaleLanguage()
							?: key.removePrefix("fr:")
						
						// Blank names are dropped, so a bare key fr: strips to empty and is
						// skipped.
						if (!name.isBlank()) {
							list.add(
								AllergenItem(key, name.trim())
							)
						}
					}
					
					list
				} else {
					emptyList<AllergenItem>()
				}
				
				scope.emit(result)
			}
			
			// -----------------------------------------------------------------
			// COUNTRIES
			// -----------------------------------------------------------------
			2 -> {
				
				val file = sources.countries.fileProvider.getOrDownloadFile(
					"countries.json",
					sources.baseUrl + "data/taxonomies/countries.json"
				)
				
				val result = if (file.exists()) {
					
					val list = mutableListOf<CountryItem>()
					val reader = JsonFileReader(file)
					
					for (key in keys) {
						
						val resp = reader.read(key, CountryResponse::class)
						
						// Unlike allergens, the fallback keeps the raw key, including any prefix.
						val name = resp?.name?.toLocaleLanguage() ?: key
						
						if (!name.isBlank()) {
							list.add(
								CountryItem(key, name.trim())
							)
						}
					}
					
					list
				} else {
					emptyList<CountryItem>()
				}
				
				scope.emit(result)
			}
			
			// -----------------------------------------------------------------
			// LABELS
			// -----------------------------------------------------------------
			else -> {
				
				// The labels file comes from the base URL root, not from data/taxonomies.
				val file = sources.labels.fileProvider.getOrDownloadFile(
					"labels.json",
					sources.baseUrl + "labels.json"
				)
				
				val result = if (file.exists()) {
					
					val list = mutableListOf<ProductLabel>()
					val reader = JsonFileReader(file)
					
					// The tags array is read once and scanned for every key, so the cost grows as
					// keys times tags.
					val tags = reader.read("tags", Array<LabelResponse>::class)
					
					if (!tags.isNullOrEmpty()) {
						
						for (key in keys) {
							
							for (tag in tags) {
								
								// The break keeps only the first tag with a matching id. Keys
								// without a match are dropped, and duplicate keys produce
								// duplicate labels.
								if (key == tag.id) {
									
									list.add(
										ProductLabel(key, tag.image)
									)
									
									break
								}
							}
						}
					}
					
					list
				} else {
					emptyList<ProductLabel>()
				}
				
				scope.emit(result)
			}
		}
	}
}
