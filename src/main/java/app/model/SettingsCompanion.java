package app.model;

public final class SettingsCompanion {
    public final kotlinx.serialization.KSerializer<SettingsModel> serializer() {
        // Returns the static SettingsModelSerializer.INSTANCE; SettingsModel.Companion refers to
        // this.
        return SettingsModelSerializer.INSTANCE;
    }
}
