package app.ads.loader;

import android.os.Build;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.launcher.ads.LauncherAction;

import com.bradelin.scanner.presentation.views.activities.BankListActivity;
import com.bradelin.scanner.presentation.views.activities.BarcodeDetailsActivity;

import model.ItemSerializer;

import app.serial.l_2;

import j9.i1_2;
import j9.m0_2;
import j9.u0;

import java.util.ArrayList;

import k9.b0_2;
import k9.r_2;
import k9.u_2;
import k9.y_2;

import n9.k0_2;

import p2.m_2;

import s8.j_2;

import w7.k;

/**
 * A single supplier class covering many zero-argument factories. kind picks the branch, so these
 * numbers must stay in step with every caller.
 */
public final class SwitchSupplier implements j8.a_2 {
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Each invoke counts one platform. Because the test is == and not >=, the callback
            // fires once, on the exact count, and not again for extra calls.
            case 0:
                // Once every platform has reported in, fire the completion callback
                if (++AdWaterfall.initializedCount == AdWaterfall.platformCount) {
                    LauncherAction action = AdWaterfall.onAllInitialized;
                    if (action != null) {
                        action.invoke();
                    }
                }
                return v7.w_2.a;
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
            case 8:
                {
                    int initMarker = BankListActivity.initMarker;
                    return new ArrayList<>();
                }
            case 9:
                {
                    int initMarker = BarcodeDetailsActivity.initMarker;
                    return z1.b.y("yyyy-MM-dd-HH-mm-ss");
                }
            // From API 29 up, the list includes one extra entry, e4.g.d_3; below that it is left
            // out.
            case 10:
                return Build.VERSION.SDK_INT >= 29
                        ? k.U(new sa.a_2[]{e4.g.b, e4.g.c, e4.g.d_3, e4.g.e, e4.g.f, e4.g.g, e4.g.h, e4.g.j, e4.g.i})
                        : k.U(new sa.a_2[]{e4.g.b, e4.g.c, e4.g.e, e4.g.f, e4.g.g, e4.g.h, e4.g.j, e4.g.i});
            case 11:
                return z1.b.y("E dd MMM yyyy HH:mm");
            case 12:
                return new j9.c_2(ItemSerializer.INSTANCE);
            case 13:
                // Kinds 13, 15 and 16 each return a new wrapper around i1_2.a on every call.
                return new j9.c_2(i1_2.a);
            case 14:
                return new j9.c_2(m0_2.a);
            case 15:
                return new j9.c_2(i1_2.a);
            case 16:
                return new j9.c_2(i1_2.a);
            case 17:
                return new k0_2();
            // Builds a descriptor named "kotlin.Unit" with no type parameters. The two checks
            // reject what their messages name before the descriptor is built.
            case 18:
                {
                    l_2 descriptorKind = l_2.m;
                    h9.g[] typeParameters = new h9.g[0];
                    if (j_2.z0("kotlin.Unit")) {
                        throw new IllegalArgumentException("Blank serial names are prohibited");
                    }
                    if (descriptorKind.equals(l_2.j)) {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    h9.a_2 builder = new h9.a_2("kotlin.Unit");
                    return new h9.h_2("kotlin.Unit", descriptorKind, builder.b.size(), w7.h_2.c0(typeParameters), builder);
                }
            case 19:
                return new m_2();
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
            case 25:
                return z1.b.y("yyyyMMdd'T'HHmmss'Z'");
            case 26:
                return z1.b.y("yyyy-MM-dd");
            case 27:
                return z1.b.y("HH:mm z");
            case 28:
                return new StringBuilder();
            // Any unlisted kind, negatives included, returns a new empty list instead of failing.
            default:
                return new ArrayList<>();
        }
    }

    public SwitchSupplier(int style) {
        this.kind = style;
    }

    /**
     * The serializer argument is ignored; this constructor always selects kind 18.
     */
    public SwitchSupplier(u0 serializer) {
        this.kind = 18;
    }
}
