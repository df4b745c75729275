package app.network.api;

import bb.f;
import bb.s_2;

import com.bradelin.scanner.data.model.covertArtArchiveResponse.CoverArtArchiveResponse;

import z7.c_2;

public interface CoverArtApi {
    /**
     * The path placeholder and the parameter annotation share the text MBID, so rename both
     * together.
     */
    @f("release/{MBID}")
    Object getRelease(
        @s_2("MBID") String id,
        c_2<? super CoverArtArchiveResponse> continuation);
}
