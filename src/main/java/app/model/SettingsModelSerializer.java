/*
 * Converts SettingsModel to and from kotlinx.serialization formats with one shared instance and a
 * seven-element descriptor indexed 0 to 6. Deserialize gathers decoded values into locals, records
 * which indices arrived in a bit mask, and passes the mask and the values to the model's
 * constructor. Serialize writes every element in index order. Strings go through the plain string
 * serializer, except subtitle, which uses a nullable wrapper so that a null subtitle can be
 * written and read.
 */
package app.model;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializer of SettingsModel, written by hand as no serialization plugin runs: seven optional
 * fields with the defaults of SettingsModel's first constructor.
 */
public final class SettingsModelSerializer implements KSerializer<SettingsModel> {
    public static final SettingsModelSerializer INSTANCE = new SettingsModelSerializer();

    private static final KSerializer<String> TEXT = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
    /**
     * A nullable wrapper around TEXT. Only subtitle uses it, in the descriptor and in both the
     * encode and decode calls, so all three agree on whether null is allowed.
     */
    private static final KSerializer<String> OPTIONAL_TEXT = BuiltinSerializersKt.getNullable(TEXT);
    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor(
        "app.model.SettingsModel", new SerialDescriptor[0], builder -> {
            SerialDescriptor flag = BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE).getDescriptor();
            builder.element("enabled", flag, Collections.emptyList(), true);
            // title and description get the non-null descriptor and subtitle gets the nullable
            // one, so only subtitle is described as accepting null.
            builder.element("title", TEXT.getDescriptor(), Collections.emptyList(), true);
            builder.element("subtitle", OPTIONAL_TEXT.getDescriptor(), Collections.emptyList(), true);
            builder.element("description", TEXT.getDescriptor(), Collections.emptyList(), true);
            builder.element("showIcon", flag, Collections.emptyList(), true);
            builder.element("showBadge", flag, Collections.emptyList(), true);
            builder.element("showHeader", flag, Collections.emptyList(), true);
            return Unit.INSTANCE;
        });

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public SettingsModel deserialize(Decoder decoder) {
        CompositeDecoder in = decoder.beginStructure(DESCRIPTOR);
        int seen = 0;
        boolean enabled = false, showIcon = false, showBadge = false, showHeader = false;
        // These stay null for any string element absent from the input; the seen mask records
        // which ones were actually read.
        String title = null, subtitle = null, description = null;
        for (int index; (index = in.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            switch (index) {
                case 0: enabled = in.decodeBooleanElement(DESCRIPTOR, 0); break;
                case 1: title = in.decodeStringElement(DESCRIPTOR, 1); break;
                // The current subtitle is passed as the previous value, and the nullable
                // serializer decodes either a string or null.
                case 2: subtitle = in.decodeNullableSerializableElement(DESCRIPTOR, 2, OPTIONAL_TEXT, subtitle); break;
                case 3: description = in.decodeStringElement(DESCRIPTOR, 3); break;
                case 4: showIcon = in.decodeBooleanElement(DESCRIPTOR, 4); break;
                case 5: showBadge = in.decodeBooleanElement(DESCRIPTOR, 5); break;
                case 6: showHeader = in.decodeBooleanElement(DESCRIPTOR, 6); break;
                default: throw new SerializationException("Unexpected index " + index);
            }
            // For example, input with enabled, subtitle and showHeader sets bits 0, 2 and 6, so
            // seen = 1 + 4 + 64 = 69.
            seen |= 1 << index;
        }
        in.endStructure(DESCRIPTOR);
        return new SettingsModel(seen, enabled, title, subtitle, description, showIcon, showBadge, showHeader);
    }

    @Override
    public void serialize(Encoder encoder, SettingsModel value) {
        CompositeEncoder out = encoder.beginStructure(DESCRIPTOR);
        out.encodeBooleanElement(DESCRIPTOR, 0, value.enabled);
        out.encodeStringElement(DESCRIPTOR, 1, value.title);
        // subtitle goes through OPTIONAL_TEXT, so a null subtitle is written as null rather than
        // as a string.
        out.encodeNullableSerializableElement(DESCRIPTOR, 2, OPTIONAL_TEXT, value.subtitle);
        out.encodeStringElement(DESCRIPTOR, 3, value.description);
        out.encodeBooleanElement(DESCRIPTOR, 4, value.showIcon);
        out.encodeBooleanElement(DESCRIPTOR, 5, value.showBadge);
        out.encodeBooleanElement(DESCRIPTOR, 6, value.showHeader);
        out.endStructure(DESCRIPTOR);
    }
}
