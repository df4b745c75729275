/*
 * Hands every caller the same SettingsModelSerializer singleton instead of building a new
 * serializer.
 */
package app.model;

public final class SettingsModelCompanion {
    public final kotlinx.serialization.KSerializer<SettingsModel> serializer() {
        // Returns the static SettingsModelSerializer.INSTANCE; SettingsModel.Companion refers to
        // this.
        return SettingsModelSerializer.INSTANCE;
    }
}
