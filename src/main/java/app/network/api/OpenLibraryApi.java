/*
 * Declares a suspending Retrofit call that looks up a book by ISBN. Its path starts with a slash,
 * so it replaces any path on the base URL.
 */
package app.network.api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.bradelin.scanner.data.model.openLibraryResponse.OpenLibraryResponse;

import kotlin.coroutines.Continuation;

public interface OpenLibraryApi {
    @GET("/api/volumes/brief/json/id:information;isbn:{isbn}")
    Object getBookByIsbn(
        @Path("isbn") String isbn,
        Continuation<? super OpenLibraryResponse> continuation);
}
