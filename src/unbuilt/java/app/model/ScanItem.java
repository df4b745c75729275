/*
 * Holds one scanned item's title, artist, album, year, genre, cover URL and extra id. The mask
 * constructor demands all seven fields, while the six-argument constructor sets year to 0.
 */
package app.model;

@f9.e
public final class ScanItem {
    public static final ScanItemCompanion Companion = new ScanItemCompanion();

    public final String album;
    public final String artist;
    public final String coverUrl;
    public final String extraId;
    public final String genre;
    public final String title;
    public final int year;

    public ScanItem(int seenFields, String title, String artist, String album, int year, String genre, String coverUrl, String extraId) {
        // All seven fields are required.
        if (127 != (seenFields & 127)) {
            // Runs when any of the seven low bits is clear. For example, seenFields 63 fails
            // because bit 64 is not set.
            j9.v0_2.f(seenFields, 127, ScanItemSerializer.INSTANCE.e());
            throw null;
        }
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.year = year;
        this.genre = genre;
        this.coverUrl = coverUrl;
        this.extraId = extraId;
    }

    /**
     * No year is taken here, so year is always 0.
     */
    public ScanItem(String title, String artist, String album, String genre, String coverUrl, String extraId) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.year = 0;
        this.genre = genre;
        this.coverUrl = coverUrl;
        this.extraId = extraId;
    }


}
