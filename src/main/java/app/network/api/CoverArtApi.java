/*
 * Declares a suspending Retrofit call that fetches cover art data for one release, with the id
 * filling the release path.
 */
package app.network.api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.bradelin.scanner.data.model.covertArtArchiveResponse.CoverArtArchiveResponse;

import kotlin.coroutines.Continuation;

public interface CoverArtApi {
    @GET("release/{MBID}")
    Object getRelease(
        @Path("MBID") String id,
        Continuation<? super CoverArtArchiveResponse> continuation);
}
