/*
 * Wires the product analysis screen: a ProductRepository backed by six Retrofit look-up services,
 * a TaxonomySources for the taxonomy server, and a ProductViewModel whose two arguments Koin
 * resolves by type. The repository and taxonomy sources are singletons, while bundles and
 * BarcodeActions are made fresh on each request. Each service address comes from a string resource
 * read through the Android context when its singleton is first built.
 */
package app.di

import android.os.Bundle
import app.io.FileDownloader
import app.network.JsonConverterFactory
import app.scanner.BarcodeActions
import app.taxonomy.TaxonomySources
import com.bradelin.scanner.R
import com.bradelin.scanner.data.repositories.ProductRepository
import com.bradelin.scanner.presentation.viewmodel.ProductViewModel
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

val analysisModule = module {
    factory { Bundle() }
    factory { BarcodeActions() }
    single {
        // One HTTP client and one Gson serve every look-up.
        val client = OkHttpClient()
        val gson = Gson()
        // The arguments are order-sensitive: three food servers (main, mirror, backup), then
        // music, cover art and book; each lookupApi call takes its interface type from the
        // matching parameter, and Retrofit rejects a base address that does not end in a slash.
        ProductRepository(
            lookupApi(R.string.lookup_food_base_url, client, gson),
            lookupApi(R.string.lookup_food_mirror_base_url, client, gson),
            lookupApi(R.string.lookup_food_backup_base_url, client, gson),
            lookupApi(R.string.lookup_music_base_url, client, gson),
            lookupApi(R.string.lookup_cover_art_base_url, client, gson),
            lookupApi(R.string.lookup_book_base_url, client, gson)
        )
    }
    single { TaxonomySources(androidContext().getString(R.string.lookup_taxonomy_base_url), FileDownloader(androidContext())) }
    viewModel { ProductViewModel(get(), get()) }
}

/** A product look-up interface on the server whose address the string resource holds. */
private inline fun <reified T> Scope.lookupApi(baseUrlRes: Int, client: OkHttpClient, gson: Gson): T =
    Retrofit.Builder()
        .baseUrl(androidContext().getString(baseUrlRes))
        .client(client)
        .addConverterFactory(JsonConverterFactory(gson))
        .build()
        .create(T::class.java)
