/*
 * Holds one settings entry: an enabled flag, three texts and three display flags. The two
 * constructors give different defaults. The mask constructor sets a field with a clear bit to
 * true, empty text, null or false. The three-text constructor turns enabled off and every display
 * flag on.
 */
package app.model;

@kotlinx.serialization.Serializable
public final class SettingsModel {
    public static final SettingsModelCompanion Companion = new SettingsModelCompanion();

    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final String description;
    public final boolean showIcon;
    public final boolean showBadge;
    public final boolean showHeader;

    /**
     * Bits 1 to 64 follow the order enabled, title, subtitle, description, showIcon, showBadge,
     * showHeader. For example, seenFields 6 keeps title and subtitle, while enabled becomes true,
     * description becomes empty and all three display flags become false.
     */
    public SettingsModel(
            int seenFields, boolean enabled, String title, String subtitle, String description,
            boolean showIcon, boolean showBadge, boolean showHeader) {
        if ((seenFields & 1) == 0) {
            this.enabled = true;
        } else {
            this.enabled = enabled;
        }
        if ((seenFields & 2) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((seenFields & 4) == 0) {
            this.subtitle = null;
        } else {
            this.subtitle = subtitle;
        }
        if ((seenFields & 8) == 0) {
            this.description = "";
        } else {
            this.description = description;
        }
        if ((seenFields & 16) == 0) {
            this.showIcon = false;
        } else {
            this.showIcon = showIcon;
        }
        if ((seenFields & 32) == 0) {
            this.showBadge = false;
        } else {
            this.showBadge = showBadge;
        }
        if ((seenFields & 64) == 0) {
            this.showHeader = false;
        } else {
            this.showHeader = showHeader;
        }
    }

    /**
     * Unlike the mask constructor, this one passes the texts through as given, null included.
     */
    public SettingsModel(String title, String subtitle, String description) {
        this.enabled = false;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.showIcon = true;
        this.showBadge = true;
        this.showHeader = true;
    }


}
