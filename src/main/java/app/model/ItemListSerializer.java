/*
 * Encodes and decodes ItemList with kotlinx.serialization's composite encoder and decoder, as a
 * structure of two nullable, optional elements: name at index 0 and items at index 1. The
 * descriptor, the two element serializers and the index numbers must agree. deserialize maps each
 * index the decoder reports to a field and records which ones appeared in a bit mask. It then
 * passes that mask to ItemList's constructor along with the values. serialize always writes both
 * elements, nulls included.
 */
package app.model;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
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
 * Serializer of ItemList, written by hand as no serialization plugin runs: name and items, both
 * optional.
 */
public final class ItemListSerializer implements KSerializer<ItemList> {
    public static final ItemListSerializer INSTANCE = new ItemListSerializer();

    private static final KSerializer<String> NAME =
        BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
    /**
     * The items serializer is taken from ItemList's own child serializers at index 1, matching the
     * items element, and wrapped to accept null.
     */
    @SuppressWarnings("unchecked")
    private static final KSerializer<List> ITEMS =
        BuiltinSerializersKt.getNullable((KSerializer<List>) ItemList.childSerializers[1].getValue());
    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor(
        "app.model.ItemList", new SerialDescriptor[0], builder -> {
            builder.element("name", NAME.getDescriptor(), Collections.emptyList(), true);
            builder.element("items", ITEMS.getDescriptor(), Collections.emptyList(), true);
            return Unit.INSTANCE;
        });

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public ItemList deserialize(Decoder decoder) {
        CompositeDecoder in = decoder.beginStructure(DESCRIPTOR);
        int seen = 0;
        String name = null;
        List items = null;
        // The decoder reports elements in input order until DECODE_DONE, so an element missing
        // from the input leaves its value null.
        for (int index; (index = in.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            if (index == 0) {
                name = in.decodeNullableSerializableElement(DESCRIPTOR, 0, NAME, name);
            } else if (index == 1) {
                items = in.decodeNullableSerializableElement(DESCRIPTOR, 1, ITEMS, items);
            } else {
                throw new SerializationException("Unexpected index " + index);
            }
            // Bit 0 marks name and bit 1 marks items: input with only items gives 2, both give 3,
            // and none gives 0.
            seen |= 1 << index;
        }
        in.endStructure(DESCRIPTOR);
        return new ItemList(seen, name, items);
    }

    @Override
    public void serialize(Encoder encoder, ItemList value) {
        CompositeEncoder out = encoder.beginStructure(DESCRIPTOR);
        out.encodeNullableSerializableElement(DESCRIPTOR, 0, NAME, value.name);
        out.encodeNullableSerializableElement(DESCRIPTOR, 1, ITEMS, value.items);
        out.endStructure(DESCRIPTOR);
    }
}
