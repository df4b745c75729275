/*
 * Declares two suspending Retrofit calls. One searches releases with a query string, and the other
 * fetches one release by id. Both pass the response format as the fmt query parameter.
 */
package app.network.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumInfo.MusicAlbumInfoResponse;
import com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumTracks.MusicAlbumTracksResponse;

import kotlin.coroutines.Continuation;

public interface MusicBrainzApi {
    @GET("release/")
    Object searchRelease(
        @Query("query") String query,
        @Query("fmt") String fmt,
        Continuation<? super MusicAlbumInfoResponse> continuation);

    /**
     * discId fills the path segment, while inc and fmt become query parameters.
     */
    @GET("release/{DISC_ID}")
    Object getReleaseTracks(
        @Path("DISC_ID") String discId,
        @Query("inc") String inc,
        @Query("fmt") String fmt,
        Continuation<? super MusicAlbumTracksResponse> continuation);
}
