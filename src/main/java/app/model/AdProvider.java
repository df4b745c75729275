package app.model;

/**
 * The ad platforms. id names the platform in reports; key names it in the server's platform order.
 */
public enum AdProvider {
    CSJ("csj"),
    GDT("gdt"),
    BAIDU("baidu");

    public final String id;
    public final String key;

    AdProvider(String id) {
        this.id = id;
        this.key = id;
    }
}
