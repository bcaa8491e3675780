/*
 * Bundles a wide set of interface callbacks into one class. Most of them are empty, return a fixed
 * value or throw, and a few do real work. That work covers registering the twenty-six section
 * encoders on a JSON encoder builder, converting cryptographic key handles to and from their
 * serialized form under fixed type URLs, rebuilding a SavedStateHandle from bundles, mapping a
 * size to a bit width, toggling a parent view's touch interception, choosing a preference summary
 * and reading a point from a JSON token stream. None of these methods keeps state on the instance.
 * The companion object holds the shared prebuilt instances and two mutable slots, and
 * registerProtoSerializers must be handed a JsonEncoderBuilder or its cast fails.
 */
package app.serialization

import parsing.MainActivityComponent
import parsing.PointReader

import ui.WindowUtils

import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.core.widget.NestedScrollView
import androidx.core.widget.k_2
import androidx.lifecycle.SavedStateHandle
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.f_2

import sytanex.callernameannouncer.announcer.speaker.R

import com.android.billingclient.api.i_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.a81
import com.google.android.gms.internal.ads.am0
import com.google.android.gms.internal.ads.c51
import com.google.android.gms.internal.ads.d10
import com.google.android.gms.internal.ads.d51
import com.google.android.gms.internal.ads.d81
import com.google.android.gms.internal.ads.dc1
import com.google.android.gms.internal.ads.fd1
import com.google.android.gms.internal.ads.g81
import com.google.android.gms.internal.ads.gp0
import com.google.android.gms.internal.ads.h41
import com.google.android.gms.internal.ads.h71
import com.google.android.gms.internal.ads.h81
import com.google.android.gms.internal.ads.hd1
import com.google.android.gms.internal.ads.i30
import com.google.android.gms.internal.ads.j71
import com.google.android.gms.internal.ads.k51
import com.google.android.gms.internal.ads.k81
import com.google.android.gms.internal.ads.lb1
import com.google.android.gms.internal.ads.mc1
import com.google.android.gms.internal.ads.me1
import com.google.android.gms.internal.ads.nt
import com.google.android.gms.internal.ads.o61
import com.google.android.gms.internal.ads.op
import com.google.android.gms.internal.ads.op1
import com.google.android.gms.internal.ads.pp
import com.google.android.gms.internal.ads.qa1
import com.google.android.gms.internal.ads.sd1
import com.google.android.gms.internal.ads.ty0
import com.google.android.gms.internal.ads.w61
import com.google.android.gms.internal.ads.x50
import com.google.android.gms.internal.ads.xc1
import com.google.android.gms.internal.ads.z71
import com.google.android.gms.internal.ads.z91
import com.google.android.gms.internal.ads.zd1

import holders.EnumHolder

import fields.CustomAnnounceContactViewHolder
import fields.ValueValidator

import events.EventSink

import core.AppOpenAds
import core.ExpressionResult

import expressions.ExpressionContext

import navigation.ArgumentType
import navigation.WaAnnounceRunnable

import annotations.AnnotationFilter
import annotations.AnnotationNames

import flags.IntFlag

import keys.KeyHandle

import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.LinkedHashMap

import locking.LockableResource

import customization.Customizer

import functions.Transformer

import org.xmlpull.v1.XmlPullParserException

import reflection.DeclarationFilter

import announcing.CustomizationOptions
import announcing.DelayedAnnouncer

import resolving.ExpressionResolver

import resetting.Resettable

import suppliers.ValueSupplier

import consent.FormLoadFailureListener

import typing.FlexibleTypeFactory

import types.BoundType
import types.DeserializedType

import converters.Converter

import callbacks.Callback

import resources.ResourceHandle

import adinfo.AdInfo

import descriptors.ClassInfo
import descriptors.FunctionInfo

import json.JsonTokenReader

import encoding.EncoderConfig
import encoding.json.JsonEncoderBuilder

import reports.FileUtils
import reports.SectionEight
import reports.SectionEightEncoder
import reports.SectionEightValue
import reports.SectionEighteen
import reports.SectionEighteenEncoder
import reports.SectionEighteenValue
import reports.SectionEleven
import reports.SectionElevenEncoder
import reports.SectionElevenValue
import reports.SectionFifteen
import reports.SectionFifteenEncoder
import reports.SectionFifteenValue
import reports.SectionFive
import reports.SectionFiveEncoder
import reports.SectionFiveValue
import reports.SectionFourEncoder
import reports.SectionFourValue
import reports.SectionFourteen
import reports.SectionFourteenEncoder
import reports.SectionFourteenValue
import reports.SectionNine
import reports.SectionNineEncoder
import reports.SectionNineValue
import reports.SectionNineteen
import reports.SectionNineteenEncoder
import reports.SectionNineteenValue
import reports.SectionOne
import reports.SectionOneEncoder
import reports.SectionOneValue
import reports.SectionSeven
import reports.SectionSevenEncoder
import reports.SectionSevenValue
import reports.SectionSeventeen
import reports.SectionSeventeenEncoder
import reports.SectionSeventeenValue
import reports.SectionSix
import reports.SectionSixEncoder
import reports.SectionSixValue
import reports.SectionSixteen
import reports.SectionSixteenEncoder
import reports.SectionSixteenValue
import reports.SectionTen
import reports.SectionTenEncoder
import reports.SectionTenValue
import reports.SectionThirteen
import reports.SectionThirteenEncoder
import reports.SectionThirteenValue
import reports.SectionThree
import reports.SectionThreeEncoder
import reports.SectionThreeValue
import reports.SectionTwelve
import reports.SectionTwelveEncoder
import reports.SectionTwelveValue
import reports.SectionTwenty
import reports.SectionTwentyEncoder
import reports.SectionTwentyFive
import reports.SectionTwentyFiveEncoder
import reports.SectionTwentyFiveValue
import reports.SectionTwentyFour
import reports.SectionTwentyFourEncoder
import reports.SectionTwentyFourValue
import reports.SectionTwentyOne
import reports.SectionTwentyOneEncoder
import reports.SectionTwentyOneValue
import reports.SectionTwentySix
import reports.SectionTwentySixEncoder
import reports.SectionTwentySixValue
import reports.SectionTwentyThree
import reports.SectionTwentyThreeEncoder
import reports.SectionTwentyThreeValue
import reports.SectionTwentyTwo
import reports.SectionTwentyTwoEncoder
import reports.SectionTwentyTwoValue
import reports.SectionTwentyValue
import reports.SectionTwo
import reports.SectionTwoEncoder
import reports.SectionTwoValue

import protos.ApiResponse

/**
 * Holds no instance fields, so every instance answers the same way regardless of the integer it
 * was built with. Callers reach it mainly through the companion's shared instances.
 */
class ProtoRegistry(i1: Int = 0) : k_2, f_2, MainActivityComponent, nt, x50, OnUserEarnedRewardListener, d10, ty0,
    h71, d81, z71, j71, op1, EnumHolder, EventSink, AnnotationFilter, Customizer, LockableResource, Transformer,
    Resettable, ValueSupplier, DeclarationFilter, FormLoadFailureListener, FlexibleTypeFactory, ExpressionResolver {

    /**
     * Delegates to the primary constructor with only the first value; the second value is not
     * passed on.
     */
    constructor(i1: Int, i2: Int) : this(i1)

    override fun i(view: NestedScrollView) {}

    /**
     * Always throws, so any caller that reaches this factory with a flexible type fails
     * immediately with IllegalArgumentException.
     */
    override fun unsupportedFlexibleType(
        proto: ApiResponse,
        flexibleId: String,
        lowerBound: BoundType,
        upperBound: BoundType
    ): DeserializedType =
        throw IllegalArgumentException("This method should not be used.")

    /**
     * Casts the resource to ResourceHandle before closing it, so any other type fails with
     * ClassCastException. It returns Unit so the Any-typed result is never null.
     */
    override fun closeResource(resource: Any): Any {
        (resource as ResourceHandle).close()
        return Unit
    }

    fun isActive() = false

    fun isEnabled() = false

    override fun onCustomize(options: CustomizationOptions) {}

    /**
     * Throws IllegalStateException with no message on every call; no value is ever produced.
     */
    override fun zza_2(): Any = throw IllegalStateException()

    /**
     * Returns true, meaning skip, for every function whose annotations lack
     * AnnotationNames.MARKER. Only marked functions are therefore kept; the class descriptor is
     * not consulted.
     */
    override fun shouldSkipAnnotation(classDescriptor: ClassInfo, function: FunctionInfo) =
        !function.getAnnotations().hasAnnotation(AnnotationNames.MARKER)

    /**
     * Only logs at error level under the companion's TAG, including the error's c value; the
     * failure is not rethrown or retried.
     */
    override fun onFormLoadFailed(formError: i_2) {
        Log.e(TAG, "Failed to load and cache a form, error=${formError.c}")
    }

    /**
     * Ignores every argument and always returns null, so no expression is ever resolved through
     * this path.
     */
    override fun validateExpression(
        expressionKey: String,
        rawExpression: String,
        converter: Converter?,
        callback: Callback?,
        validator: ValueValidator,
        fieldType: CustomAnnounceContactViewHolder,
        logger: DelayedAnnouncer
    ): Any? = null

    override fun zza(): AdInfo? = null

    /**
     * Casts the target to i30 and hands it the result of FileUtils.create(11, null, null); a
     * target of any other type throws ClassCastException.
     */
    override fun a(target: Any) {
        (target as i30).a(FileUtils.create(11, null, null))
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    /**
     * Each passThrough method returns its argument unchanged, so installing it as a hook leaves
     * the connection, listener, transformation or filters exactly as supplied. The EditorInfo
     * argument is ignored.
     */
    fun passThroughConnection(c: InputConnection, elements: EditorInfo) = c

    fun passThroughKeyListener(keyListener: KeyListener) = keyListener

    fun passThroughTransformation(transformationMethod: TransformationMethod) =
        transformationMethod

    fun passThroughFilters(f: Array<InputFilter>) = f

    /**
     * Registers each section encoder singleton on the builder under two classes, giving twenty-six
     * encoders and fifty-two registrations. A later register call for the same class would be
     * decided by the builder, which is not shown here, so keep each class to one entry.
     */
    fun registerProtoSerializers(config: EncoderConfig) {
        val sectionOneEncoder = SectionOneEncoder.INSTANCE
        // The cast means any EncoderConfig that is not a JsonEncoderBuilder throws
        // ClassCastException before anything is registered.
        val builder = config as JsonEncoderBuilder
        builder.register(SectionOne::class.java, sectionOneEncoder)
        builder.register(SectionOneValue::class.java, sectionOneEncoder)
        val sectionTwoEncoder = SectionTwoEncoder.INSTANCE
        builder.register(SectionTwo::class.java, sectionTwoEncoder)
        builder.register(SectionTwoValue::class.java, sectionTwoEncoder)
        val sectionThreeEncoder = SectionThreeEncoder.INSTANCE
        builder.register(SectionThree::class.java, sectionThreeEncoder)
        builder.register(SectionThreeValue::class.java, sectionThreeEncoder)
        val sectionFourEncoder = SectionFourEncoder.INSTANCE
        builder.register(FileUtils::class.java, sectionFourEncoder)
        builder.register(SectionFourValue::class.java, sectionFourEncoder)
        val sectionFiveEncoder = SectionFiveEncoder.INSTANCE
        builder.register(SectionFive::class.java, sectionFiveEncoder)
        builder.register(SectionFiveValue::class.java, sectionFiveEncoder)
        val sectionSixEncoder = SectionSixEncoder.INSTANCE
        builder.register(SectionSix::class.java, sectionSixEncoder)
        builder.register(SectionSixValue::class.java, sectionSixEncoder)
        val sectionSevenEncoder = SectionSevenEncoder.INSTANCE
        builder.register(SectionSeven::class.java, sectionSevenEncoder)
        builder.register(SectionSevenValue::class.java, sectionSevenEncoder)
        val sectionEightEncoder = SectionEightEncoder.INSTANCE
        builder.register(SectionEight::class.java, sectionEightEncoder)
        builder.register(SectionEightValue::class.java, sectionEightEncoder)
        val sectionNineEncoder = SectionNineEncoder.INSTANCE
        builder.register(SectionNine::class.java, sectionNineEncoder)
        builder.register(SectionNineValue::class.java, sectionNineEncoder)
        val sectionTenEncoder = SectionTenEncoder.INSTANCE
        builder.register(SectionTen::class.java, sectionTenEncoder)
        builder.register(SectionTenValue::class.java, sectionTenEncoder)
        val sectionElevenEncoder = SectionElevenEncoder.INSTANCE
        builder.register(SectionEleven::class.java, sectionElevenEncoder)
        builder.register(SectionElevenValue::class.java, sectionElevenEncoder)
        val sectionTwelveEncoder = SectionTwelveEncoder.INSTANCE
        builder.register(SectionTwelve::class.java, sectionTwelveEncoder)
        builder.register(SectionTwelveValue::class.java, sectionTwelveEncoder)
        val sectionThirteenEncoder = SectionThirteenEncoder.INSTANCE
        builder.register(SectionThirteen::class.java, sectionThirteenEncoder)
        builder.register(SectionThirteenValue::class.java, sectionThirteenEncoder)
        val sectionFourteenEncoder = SectionFourteenEncoder.INSTANCE
        builder.register(SectionFourteen::class.java, sectionFourteenEncoder)
        builder.register(SectionFourteenValue::class.java, sectionFourteenEncoder)
        val sectionFifteenEncoder = SectionFifteenEncoder.INSTANCE
        builder.register(SectionFifteen::class.java, sectionFifteenEncoder)
        builder.register(SectionFifteenValue::class.java, sectionFifteenEncoder)
        val sectionSixteenEncoder = SectionSixteenEncoder.INSTANCE
        builder.register(SectionSixteen::class.java, sectionSixteenEncoder)
        builder.register(SectionSixteenValue::class.java, sectionSixteenEncoder)
        val sectionSeventeenEncoder = SectionSeventeenEncoder.INSTANCE
        builder.register(SectionSeventeen::class.java, sectionSeventeenEncoder)
        builder.register(SectionSeventeenValue::class.java, sectionSeventeenEncoder)
        val sectionEighteenEncoder = SectionEighteenEncoder.INSTANCE
        builder.register(SectionEighteen::class.java, sectionEighteenEncoder)
        builder.register(SectionEighteenValue::class.java, sectionEighteenEncoder)
        val sectionNineteenEncoder = SectionNineteenEncoder.INSTANCE
        builder.register(SectionNineteen::class.java, sectionNineteenEncoder)
        builder.register(SectionNineteenValue::class.java, sectionNineteenEncoder)
        val sectionTwentyEncoder = SectionTwentyEncoder.INSTANCE
        builder.register(SectionTwenty::class.java, sectionTwentyEncoder)
        builder.register(SectionTwentyValue::class.java, sectionTwentyEncoder)
        val sectionTwentyOneEncoder = SectionTwentyOneEncoder.INSTANCE
        builder.register(SectionTwentyOne::class.java, sectionTwentyOneEncoder)
        builder.register(SectionTwentyOneValue::class.java, sectionTwentyOneEncoder)
        val sectionTwentyTwoEncoder = SectionTwentyTwoEncoder.INSTANCE
        builder.register(SectionTwentyTwo::class.java, sectionTwentyTwoEncoder)
        builder.register(SectionTwentyTwoValue::class.java, sectionTwentyTwoEncoder)
        val sectionTwentyThreeEncoder = SectionTwentyThreeEncoder.INSTANCE
        builder.register(SectionTwentyThree::class.java, sectionTwentyThreeEncoder)
        builder.register(SectionTwentyThreeValue::class.java, sectionTwentyThreeEncoder)
        val sectionTwentyFourEncoder = SectionTwentyFourEncoder.INSTANCE
        builder.register(SectionTwentyFour::class.java, sectionTwentyFourEncoder)
        builder.register(SectionTwentyFourValue::class.java, sectionTwentyFourEncoder)
        val sectionTwentyFiveEncoder = SectionTwentyFiveEncoder.INSTANCE
        builder.register(SectionTwentyFive::class.java, sectionTwentyFiveEncoder)
        builder.register(SectionTwentyFiveValue::class.java, sectionTwentyFiveEncoder)
        val sectionTwentySixEncoder = SectionTwentySixEncoder.INSTANCE
        builder.register(SectionTwentySix::class.java, sectionTwentySixEncoder)
        builder.register(SectionTwentySixValue::class.java, sectionTwentySixEncoder)
    }

    /**
     * Creates the shared instances when the companion initializes. Because ProtoRegistry keeps no
     * per-instance state, the integer passed to each one changes no behaviour shown in this class.
     */
    companion object {

        private const val TAG = "UserMessagingPlatform"

        val first = ProtoRegistry(28)

        val second = ProtoRegistry(27)

        val third = ProtoRegistry(26)

        val fourth = ProtoRegistry(25)

        val fifth = ProtoRegistry(24)

        val sixth = ProtoRegistry(23)

        val seventh = ProtoRegistry(22)

        val eighth = ProtoRegistry(21)

        val ninth = ProtoRegistry(20)

        val tenth = ProtoRegistry(19)

        val eleventh = ProtoRegistry(18)

        val twelfth = ProtoRegistry(17)

        val thirteenth = ProtoRegistry(16)

        val fourteenth = ProtoRegistry(15)

        /**
         * The only shared value here that is an AppOpenAds instance rather than a ProtoRegistry or
         * IntFlag, despite sitting among the registry instances.
         */
        val annotationRegistry = AppOpenAds()

        val fifteenth = ProtoRegistry(11)

        val flagZero = IntFlag(0)

        val flagOne = IntFlag(1)

        val nullSerializer = ProtoRegistry(8)

        val defaultSerializer = ProtoRegistry(7)

        val sixteenth = ProtoRegistry(6)

        val seventeenth = ProtoRegistry(5)

        val eighteenth = ProtoRegistry(4)

        val nineteenth = ProtoRegistry(3)

        val twentieth = ProtoRegistry(2)

        val twentyFirst = ProtoRegistry()

        /**
         * Both slots start as null and are never assigned in this class, so readers must handle
         * null until other code sets them.
         */
        var primary: ProtoRegistry? = null

        var fallback: ProtoRegistry? = null

        /**
         * Picks the smallest listed bit width whose threshold the size is below. For example,
         * 10000 is not below 8191 but is below Short.MAX_VALUE (32767), so it gets 15; 40000 gets
         * 16; 8191 itself falls to 15. Negative sizes return 13, and any size of 262143 or more
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun bitsForSize(int: Int): Int {
            return when {
                int < 8191 -> 13
                int < Short.MAX_VALUE -> 15
                int < 65535 -> 16
                int < 262143 -> 18
                else -> throw IllegalArgumentException(
                    "Can't represent a size of $int in Constraints"
                )
            }
        }

        /**
         * Resolves the argument type while parsing a typed XML value. The typedValue, str1 and
         * str2 arguments are used only to build the error message.
         */
        @JvmStatic
        fun checkTypeMatch(
            typedValue: TypedValue,
            current: ArgumentType?,
            expected: WaAnnounceRunnable,
            str1: String,
            str2: String
        ): ArgumentType {

            // A null current adopts the expected type, and a current that is the same object as
            // expected is kept. Any other pairing, even an equal but distinct object, falls
            // through to the XmlPullParserException.
            if (current == null || current === expected) {
                return current ?: expected
            }
            throw XmlPullParserException(
                "Type is $str1 but found $str2: ${typedValue.data}"
            )
        }

        /**
         * Rebuilds a SavedStateHandle in one of three ways. It uses bundle when bundle is present,
         * otherwise copies bundle2, and otherwise starts empty. When bundle is non-null, bundle2
         * is ignored entirely.
         */
        @JvmStatic
        fun restoreState(bundle: Bundle?, bundle2: Bundle?): SavedStateHandle {
            return when {
                // With no restored bundle, every key of bundle2 is copied as is into a HashMap. A
                // null bundle2 yields an empty handle.
                bundle == null -> {
                    if (bundle2 == null) {
                        SavedStateHandle()
                    } else {
                        val map = HashMap<String, Any?>()
                        for (key in bundle2.keySet()) {
                            map[key] = bundle2.get(key)
                        }
                        SavedStateHandle(map)
                    }
                }
                else -> {
                    // The restored bundle stores keys and values as two parallel parcelable lists
                    // under "keys" and "values", and entries are paired by index.
                    val v = bundle.getParcelableArrayList<Parcelable>("keys")
                    val list = bundle.getParcelableArrayList<Parcelable>("values")
                    // A missing list or a length mismatch, such as two keys and three values,
                    // throws IllegalStateException instead of pairing partially.
                    if (v == null || list == null || v.size != list.size) {
                        throw IllegalStateException("Invalid bundle passed as restored state")
                    }
                    // The LinkedHashMap keeps the saved key order. For keys [a, b] and values [1,
                    // 2], the handle ends up with a=1 then b=2. Each key is cast to String, so a
                    // non-string key throws ClassCastException, and a repeated key keeps its last
                    // value.
                    val hashMap = LinkedHashMap<String, Any?>()
                    for (i in v.indices) {
                        hashMap[v[i] as String] = list[i]
                    }
                    SavedStateHandle(hashMap)
                }
            }
        }
    }

    /**
     * Serializes a key handle as an AES-GCM key. It takes the key material from key.d, places it
     * in a qa1 builder, and passes the built bytes to g81.a together with the type URL, the fixed
     * value 2, w61.b of key.c.b and key.f. The handle must be a k51, or the cast throws.
     */
    override fun c(keyHandle: KeyHandle): g81 {
        val key = keyHandle as k51
        val protoSerialization: a81 = w61.a
        val builder: zd1 = qa1.w()
        // The whole byte array is wrapped, starting at offset 0 with length bytes.size.
        val bytes = key.d.x()
        val keyValue: fd1 = hd1.E(0, bytes.size, bytes)
        builder.o()
        qa1.B(builder.c as qa1, keyValue)
        // The builder must be called with o() and filled through qa1.B before m() is called, so
        // that the serialized bytes include the key value.
        return g81.a(
            "type.googleapis.com/google.crypto.tink.AesGcmKey",
            (builder.m() as qa1).c(),
            2,
            w61.b(key.c.b),
            key.f
        )
    }

    /**
     * Parses key parameters for the KMS envelope AEAD type from a template. It accepts only that
     * exact type URL and hands the parsed dc1 format to o61.a.
     */
    override fun n(h81: h81): h41 {
        val protoSerialization: a81 = o61.a
        val keyTemplate: lb1 = h81.b
        // Any other type URL is rejected with IllegalArgumentException, and the message includes
        // the URL that was received.
        if (keyTemplate.B() != "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: " + keyTemplate.B()
            )
        }
        val format: dc1
        // A parse failure of type me1 is rethrown as GeneralSecurityException, keeping the
        // original exception as its cause.
        try {
            format = dc1.z(keyTemplate.A(), sd1.b)
        } catch (n8: me1) {
            throw GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", n8)
        }
        return o61.a(format)
    }

    /**
     * Rebuilds a key handle from a serialized AES-CTR-HMAC AEAD key. It checks the type URL,
     * parses the bytes with z91.y, rejects non-zero versions, builds c51 parameters, and then
     * assembles the key through a pp builder.
     */
    override fun p(k81: k81): KeyHandle {
        val serializedKey = k81 as g81
        val protoSerialization: a81 = d51.a
        // Only the exact AES-CTR-HMAC AEAD type URL is accepted; any other is rejected with
        // IllegalArgumentException before any parsing.
        if (serializedKey.a != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey")
        }
        try {
            val proto: z91 = z91.y(serializedKey.c, sd1.b)
            // The error messages tie these checks to the parts: the outer key, then z() as the
            // inner AES CTR key, then A() as the inner HMAC key. Each must report version 0.
            if (proto.v() != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
            if (proto.z().v() != 0) throw GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted")
            if (proto.A().v() != 0) throw GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted")
            // The parameter values are drawn in turn from the AES CTR part (z) and the HMAC part
            // (A), and the last value comes from serializedKey.e. u() then produces the parameters
            // object.
            val parametersBuilder = am0(0)
            parametersBuilder.h(proto.z().A().o())
            parametersBuilder.l(proto.A().B().o())
            parametersBuilder.o(proto.z().z().v())
            parametersBuilder.q(proto.A().A().v())
            parametersBuilder.g = d51.a(proto.A().A().w())
            parametersBuilder.h = d51.b(serializedKey.e)
            val parameters: c51 = parametersBuilder.u()
            // Sets the key's parameters, the two key-material values (AES CTR first, then HMAC)
            // and serializedKey.f before K() builds the handle.
            val keyBuilder = pp(null as op?)
            keyBuilder.c = parameters
            keyBuilder.d = gp0.q(proto.z().A().b())
            keyBuilder.e = gp0.q(proto.A().B().b())
            keyBuilder.f = serializedKey.f
            return keyBuilder.K()
        } catch (n8: me1) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }
    }

    /**
     * Builds an mc1 from key.d.c, cast to xc1, together with key.e. The handle must be a k51 and
     * key.d.c an xc1, or ClassCastException follows.
     */
    override fun c_5(keyHandle: KeyHandle): Any {
        val key = keyHandle as k51
        return mc1((key.d.c as xc1).b(), key.e)
    }

    /**
     * Ignores the expression, list and context and always returns ExpressionResult.DEFAULT.
     */
    override fun getDefaultAnnotation(
        rawExpression: String,
        list: List<*>?,
        context: ExpressionContext?
    ): ExpressionResult {
        return ExpressionResult.DEFAULT

    }

    /**
     * The four flag setters, onDetached and onReset have empty bodies, so calling them has no
     * effect on this class.
     */
    fun setFirstFlag(z1: Boolean) {
    }

    fun setSecondFlag(z1: Boolean) {
    }

    fun setThirdFlag(z1: Boolean) {
    }

    fun setFourthFlag(z1: Boolean) {
    }

    fun onDetached() {
    }

    override fun onReset() {
    }

    /**
     * Lets a child view claim a gesture from its scrolling parent for the whole touch sequence.
     */
    fun updateParentIntercept(target: ViewGroup, event: MotionEvent) {
        // A view with no parent has nothing to adjust, so the method returns before reading the
        // event.
        val parent: ViewParent = target.parent ?: return
        val actionMasked = event.actionMasked
        // Down keeps the parent from intercepting; up and cancel release it again.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        } else {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * Supplies the summary text for an EditTextPreference; any other Preference type throws
     * ClassCastException on the cast.
     */
    override fun g(preference: Preference): CharSequence? {
        return (preference as EditTextPreference).run {
            // TextUtils.isEmpty is true for both null and "", so an unset or blank value shows the
            // not_set string resource, read through preference.b, in place of blank text.
            if (TextUtils.isEmpty(text)) {
                preference.b.getString(R.string.not_set)
            } else {
                text
            }
        }
    }

    /**
     * Reads a point scaled by the given factor, choosing the path by the integer that peekToken
     * returns without consuming anything.
     */
    override fun parsePoint(reader: JsonTokenReader, scale: Float): Any {
        val token = reader.peekToken()
        return when (token) {
            // Tokens 1 and 3 are both delegated unchanged to PointReader.readPoint with the same
            // scale.
            1 -> PointReader.readPoint(reader, scale)
            3 -> PointReader.readPoint(reader, scale)
            // Token 7 reads two doubles in order as x then y, each multiplied by scale. For
            // example, values 10 and 20 with scale 2 give PointF(20, 40).
            7 -> {
                val point = PointF(
                    reader.nextDouble().toFloat() * scale,
                    reader.nextDouble().toFloat() * scale
                )
                // Any values after the first two are skipped until hasNext reports none remain, so
                // a third value such as 0 in 10, 20, 0 is dropped.
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                point
            }
            else -> throw IllegalArgumentException(
                "Cannot convert json to point. Next token is " + WindowUtils.tokenName(token)
            )
        }


    }
}
