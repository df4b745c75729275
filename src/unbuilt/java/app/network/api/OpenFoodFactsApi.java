package app.network.api;

import bb.f;
import bb.s_2;

import com.bradelin.scanner.data.model.openFoodFactsResponse.OpenFoodFactsResponse;

import z7.c_2;

public interface OpenFoodFactsApi {
    /**
     * The product code alone fills the whole relative path.
     */
    @f("{productCode}")
    Object getProduct(
        @s_2("productCode") String productCode,
        c_2<? super OpenFoodFactsResponse> continuation);
}
