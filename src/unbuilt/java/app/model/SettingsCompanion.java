package app.model;

public final class SettingsCompanion {
    public final f9.a_2 serializer() {
        // Returns the static SettingsModelSerializer.INSTANCE; SettingsModel.Companion refers to
        // this.
        return SettingsModelSerializer.INSTANCE;
    }
}
