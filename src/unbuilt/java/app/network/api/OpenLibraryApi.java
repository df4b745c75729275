package app.network.api;

import bb.f;
import bb.s_2;

import com.bradelin.scanner.data.model.openLibraryResponse.OpenLibraryResponse;

import z7.c_2;

public interface OpenLibraryApi {
    /**
     * Unlike the other interfaces, this path begins with a slash, and the isbn is inserted after
     * the fixed "isbn:" text.
     */
    @f("/api/volumes/brief/json/id:information;isbn:{isbn}")
    Object getBookByIsbn(
        @s_2("isbn") String isbn,
        c_2<? super OpenLibraryResponse> continuation);
}
