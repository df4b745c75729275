/*
 * A single Function0 whose kind picks what invoke returns. Kind 0 advances a shared counter toward
 * a completion callback. The other kinds return a list, a date formatter, a list serializer of
 * strings, an HTTP client, a Gson instance or a StringBuilder, made by a constructor or factory
 * call on each invocation.
 */
package app.ads.loader;

import android.os.Build;

import app.di.KoinModules;

import app.launcher.ads.LauncherAction;

import app.time.DateFormats;

import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import okhttp3.OkHttpClient;

import org.koin.core.module.Module;

public final class SwitchSupplier implements Function0<Object> {
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Once every platform has reported in, fire the completion callback
                if (++AdWaterfall.initializedCount == AdWaterfall.platformCount) {
                    LauncherAction action = AdWaterfall.onAllInitialized;
                    if (action != null) {
                        action.invoke();
                    }
                }
                return Unit.INSTANCE;
            case 8:
                return new ArrayList<>();
            case 9:
                return DateFormats.createFormatter("yyyy-MM-dd-HH-mm-ss");
            // From API 29 up, the list includes one extra entry, KoinModules.camera; below that it
            // is left out.
            case 10:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? CollectionsKt.listOf(new Module[]{KoinModules.main, KoinModules.ad, KoinModules.camera,
                                KoinModules.scanner, KoinModules.shared, KoinModules.history, KoinModules.analysis,
                                KoinModules.settings, KoinModules.creator})
                        : CollectionsKt.listOf(new Module[]{KoinModules.main, KoinModules.ad, KoinModules.scanner,
                                KoinModules.shared, KoinModules.history, KoinModules.analysis, KoinModules.settings,
                                KoinModules.creator});
            case 11:
                return DateFormats.createFormatter("E dd MMM yyyy HH:mm");
            case 13:
                // Kinds 13, 15 and 16 each return a new list serializer of strings on every call.
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 15:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 16:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 17:
                // A new OkHttpClient per call, each with its own connection pool and dispatcher.
                return new OkHttpClient();
            case 19:
                return new Gson();
            case 25:
                // The quoted T and Z are literal characters in the pattern, not fields; the
                // unquoted z in kind 27 is a time zone field.
                return DateFormats.createFormatter("yyyyMMdd'T'HHmmss'Z'");
            case 26:
                return DateFormats.createFormatter("yyyy-MM-dd");
            case 27:
                return DateFormats.createFormatter("HH:mm z");
            case 28:
                return new StringBuilder();
            // Every kind without a case, such as 1 to 7, 12 or 14, gets a new empty ArrayList, the
            // same as kind 8.
            default:
                return new ArrayList<>();
        }
    }

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }
}
