/*
 * Declares a suspending Retrofit call that fetches product data, with the product code forming the
 * whole relative path under the base URL.
 */
package app.network.api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.bradelin.scanner.data.model.openFoodFactsResponse.OpenFoodFactsResponse;

import kotlin.coroutines.Continuation;

public interface OpenFoodFactsApi {
    @GET("{productCode}")
    Object getProduct(
        @Path("productCode") String productCode,
        Continuation<? super OpenFoodFactsResponse> continuation);
}
