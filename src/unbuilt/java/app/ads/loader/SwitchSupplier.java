/*
 * Supplies one value, chosen by kind, every time invoke is called through the j8.a_2 interface.
 * Kinds 1 to 7 return what a static call gives. Kinds 20 to 24 return a static field, so every
 * call yields that same object. Kinds 12, 14 and 18 build a new object on each call. The only
 * constructor fixes kind at 18, so an instance built through it hands out a fresh descriptor named
 * kotlin.Unit each time.
 */
package app.ads.loader;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import model.ItemSerializer;

import app.serial.l_2;

import j9.m0_2;
import j9.u0;

import k9.b0_2;
import k9.r_2;
import k9.u_2;
import k9.y_2;

import s8.j_2;

/**
 * The kinds of SwitchSupplier that are library internals (Room's invalidation tracker and
 * framework database, kotlinx.serialization descriptors and element serializers), kept here as
 * they were; the real libraries do this work. Kinds 12 and 14 are the app's own list serializers
 * (of a model's serializer and of a primitive one); nothing selects either.
 */
public final class SwitchSupplier implements j8.a_2 {
    /**
     * Kinds without a case, such as 8 to 11 or 13, make invoke return null.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                return TriggerBasedInvalidationTracker.e();
            case 2:
                return TriggerBasedInvalidationTracker.b();
            case 3:
                return TriggerBasedInvalidationTracker.a();
            case 4:
                return TriggerBasedInvalidationTracker.f();
            case 5:
                return TriggerBasedInvalidationTracker.d();
            case 6:
                return FrameworkSQLiteDatabase.h();
            case 7:
                return FrameworkSQLiteDatabase.a();
            case 12:
                return new j9.c_2(ItemSerializer.INSTANCE);
            case 14:
                return new j9.c_2(m0_2.a);
            // Builds a descriptor named "kotlin.Unit" with no type parameters. The two checks
            // reject what their messages name before the descriptor is built.
            case 18:
                {
                    // The kind given to the descriptor; it is also compared with l_2.j just below.
                    l_2 descriptorKind = l_2.m;
                    h9.g[] typeParameters = new h9.g[0];
                    if (j_2.z0("kotlin.Unit")) {
                        throw new IllegalArgumentException("Blank serial names are prohibited");
                    }
                    if (descriptorKind.equals(l_2.j)) {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    // The element count passed next is read from this builder right after
                    // creation, as nothing is added to it first.
                    h9.a_2 builder = new h9.a_2("kotlin.Unit");
                    return new h9.h_2("kotlin.Unit", descriptorKind, builder.b.size(), w7.h_2.c0(typeParameters), builder);
                }
            case 20:
                return b0_2.b;
            case 21:
                return u_2.b;
            case 22:
                return r_2.b;
            case 23:
                return y_2.b;
            case 24:
                return k9.g.b;
            default:
                // An unknown kind gives null rather than an exception, so a caller has to check
                // for it.
                return null;
        }
    }

    /**
     * The serializer argument is ignored; this constructor always selects kind 18.
     */
    public SwitchSupplier(u0 serializer) {
        this.kind = 18;
    }
}
