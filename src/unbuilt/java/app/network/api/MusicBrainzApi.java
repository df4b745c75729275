package app.network.api;

import bb.f;
import bb.s_2;
import bb.t;

import com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumInfo.MusicAlbumInfoResponse;
import com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumTracks.MusicAlbumTracksResponse;

import z7.c_2;

public interface MusicBrainzApi {
    /**
     * fmt is supplied by the caller on every request rather than fixed here. DISC_ID below must
     * match its path placeholder exactly.
     */
    @f("release/")
    Object searchRelease(
        @t("query") String query,
        @t("fmt") String fmt,
        c_2<? super MusicAlbumInfoResponse> continuation);

    @f("release/{DISC_ID}")
    Object getReleaseTracks(
        @s_2("DISC_ID") String discId,
        @t("inc") String inc,
        @t("fmt") String fmt,
        c_2<? super MusicAlbumTracksResponse> continuation);
}
