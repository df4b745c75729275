/*
 * providers holds every platform in declaration order. key is taken from the constant's name, so
 * renaming a constant changes its key but not its id.
 */
package app.model;

import java.util.Arrays;
import java.util.List;

/**
 * The ad platforms. id names the platform in reports; key (the constant's name) names it in the
 * server's platform order.
 */
public enum AdProvider {
    CSJ("csj"),
    GDT("gdt"),
    BAIDU("baidu");

    public static final List<AdProvider> providers = Arrays.asList(values());

    public final String id;
    public final String key;

    AdProvider(String id) {
        this.id = id;
        this.key = name();
    }
}
