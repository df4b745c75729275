/*
 * Converts MemberInfoModel to and from any kotlinx.serialization format through one shared
 * instance and a fixed five-element class descriptor. The descriptor gives each element its name,
 * type and an index from 0 to 4, and both deserialize and serialize address elements only by those
 * indices, so the descriptor order, the switch cases and the encode calls must change together.
 * Decoding gathers values in locals and records which indices arrived in a bit mask that goes to
 * the model's constructor. Encoding always writes all five elements in index order.
 */
package app.model;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;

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
 * Serializer of MemberInfoModel, written by hand as no serialization plugin runs: five optional
 * fields, false or 0 when absent.
 */
public final class MemberInfoModelSerializer implements KSerializer<MemberInfoModel> {
    /**
     * One instance is enough because the serializer keeps no per-call state.
     */
    public static final MemberInfoModelSerializer INSTANCE = new MemberInfoModelSerializer();

    /**
     * Every element is flagged optional, which matches deserialize: it accepts any subset of the
     * five keys.
     */
    private static final SerialDescriptor DESCRIPTOR = SerialDescriptorsKt.buildClassSerialDescriptor(
        "app.model.MemberInfoModel", new SerialDescriptor[0], builder -> {
            SerialDescriptor flag = BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE).getDescriptor();
            SerialDescriptor time = BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE).getDescriptor();
            builder.element("isMember", flag, Collections.emptyList(), true);
            builder.element("expireTime", time, Collections.emptyList(), true);
            builder.element("isPermanentMember", flag, Collections.emptyList(), true);
            builder.element("playTime", time, Collections.emptyList(), true);
            builder.element("isEnablePay", flag, Collections.emptyList(), true);
            return Unit.INSTANCE;
        });

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public MemberInfoModel deserialize(Decoder decoder) {
        CompositeDecoder in = decoder.beginStructure(DESCRIPTOR);
        int seen = 0;
        boolean isMember = false, isPermanentMember = false, isEnablePay = false;
        long expireTime = 0L, playTime = 0L;
        // Indices arrive in input order, not descriptor order, and a repeated key is decoded
        // again, so its last value wins.
        for (int index; (index = in.decodeElementIndex(DESCRIPTOR)) != CompositeDecoder.DECODE_DONE; ) {
            switch (index) {
                case 0: isMember = in.decodeBooleanElement(DESCRIPTOR, 0); break;
                case 1: expireTime = in.decodeLongElement(DESCRIPTOR, 1); break;
                case 2: isPermanentMember = in.decodeBooleanElement(DESCRIPTOR, 2); break;
                case 3: playTime = in.decodeLongElement(DESCRIPTOR, 3); break;
                case 4: isEnablePay = in.decodeBooleanElement(DESCRIPTOR, 4); break;
                // Any index outside 0 to 4, other than DECODE_DONE, aborts decoding.
                default: throw new SerializationException("Unexpected index " + index);
            }
            // Bit i marks element i as read. For input holding only isMember and playTime, seen =
            // 1 | 8 = 9, and a repeated key leaves its bit at 1.
            seen |= 1 << index;
        }
        // endStructure must follow the loop so the format can close the structure that
        // beginStructure opened.
        in.endStructure(DESCRIPTOR);
        return new MemberInfoModel(seen, isMember, expireTime, isPermanentMember, playTime, isEnablePay);
    }

    @Override
    public void serialize(Encoder encoder, MemberInfoModel value) {
        CompositeEncoder out = encoder.beginStructure(DESCRIPTOR);
        out.encodeBooleanElement(DESCRIPTOR, 0, value.isMember);
        out.encodeLongElement(DESCRIPTOR, 1, value.expireTime);
        out.encodeBooleanElement(DESCRIPTOR, 2, value.isPermanentMember);
        out.encodeLongElement(DESCRIPTOR, 3, value.playTime);
        out.encodeBooleanElement(DESCRIPTOR, 4, value.isEnablePay);
        out.endStructure(DESCRIPTOR);
    }
}
