/*
 * Produces one value per invoke, chosen by kind from target and arg. Kind 1 asks ValueFactory for
 * a value built from a name and a spec. Kind 2 builds an enum descriptor with one element per enum
 * value of the serializer. Every other kind, 0 included, builds a map from alternative names to
 * element indices of a descriptor. Nothing is cached, so each call builds a new result.
 */
package app.launcher.ads

import app.factory.ValueFactory
import app.specs.ValueSpec
import java.util.LinkedHashMap

/**
 * Kinds 1 to 3 of LauncherAction, kept here as they were: a value built from a name and a spec,
 * kotlinx.serialization's enum descriptor and its JSON alternative-names map. Nothing in the app
 * creates these kinds; the real libraries do this work.
 */
class LauncherAction(val kind: Int, val target: Any?, val arg: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            1 -> ValueFactory.create(target as String, arg as ValueSpec)
            2 -> {
                val serializer = target as j9.w_2
                val serialName = arg as String
                val values = serializer.a_6
                // The descriptor is sized for all values up front and then filled by the loop.
                val descriptor: j9.x0_2 = j9.v_2(serialName, values.size)
                for (value in values) {
                    // Each value becomes one element, added in array order under its name.
                    descriptor.j(value.name, false)
                }
                descriptor
            }
            else -> {
                val descriptor = target as h9.g
                val json = arg as k9.c_2
                val map = LinkedHashMap<String, Int>()
                l9.l_2.j(descriptor, json)
                val count = descriptor.d()
                // Elements are scanned by index from 0 to d() minus one, so the indices stored in
                // the map are element positions.
                for (i in 0 until count) {
                    // An element counts only if it carries exactly one annotation of this type.
                    // singleOrNull skips elements with none or with several.
                    val annotation = descriptor.f(i).filterIsInstance<k9.s_2>().singleOrNull()
                    if (annotation != null) {
                        for (name in annotation.names) {
                            val entity = if (descriptor.kind == h9.k.k) "enum value" else "property"
                            // Each name may map to only one index. For example, two properties
                            // that both list "id" throw here. A name repeated within one element
                            // also throws.
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + entity + " " + descriptor.e(i) +
                                    " is already one of the names for " + entity + " " +
                                    descriptor.e(map.getValue(name)) + " in " + descriptor
                                throw f9.g(message)
                            }
                            // Example: if element 2 lists userId and uid, the map gains userId to
                            // 2 and uid to 2.
                            map[name] = i
                        }
                    }
                }
                // With no names found, the shared empty map is returned instead of the
                // LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
    }
}
