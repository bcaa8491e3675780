/*
 * A zero-argument function whose behaviour is chosen by selector: invoke switches on it, casts
 * first and second to the types that branch expects, and returns the branch's result, with Unit
 * for the UI actions. Several branches hand off to resolveFile, buildList, withAnnotations,
 * computeDefaultType or performAction. Each of those switches on the same selector again, so a
 * helper's else branch serves whichever selectors invoke routes to it without naming them. The
 * work ranges from building file paths and reacting to fragment buttons to resolving reflected
 * functions, annotations and types. A selector that invoke does not list, such as 19, ends in
 * buildList's last branch, and a first or second of the wrong type fails with ClassCastException
 * at its cast.
 */
package app.tasks

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.v_2
import androidx.lifecycle.y0_2

import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment

import com.google.android.gms.internal.ads.d31
import com.google.android.gms.internal.ads.ul
import com.google.android.gms.internal.ads.vr

import java.io.File
import java.nio.charset.StandardCharsets

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import org.json.JSONObject

import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils

import app.paywall.PaywallAction
import app.ui.listeners2.SmsAnnouncerResultLambda

import annotations.Annotations
import builtins.BuiltInClassFactory
import builtins.BuiltInsCustomizer
import builtins.ClassMemberScope
import builtins.JvmBuiltIns
import caching.StorageManager
import callbacks.DeferredValue
import checker.CapturedTypeConstructor
import checker.TypeRefiner
import checker.TypeRefiners
import conditions.ConditionBinding
import config.TransformerConfig
import core.BuiltIns
import descriptors.Annotated
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ConstructorDescriptor
import descriptors.Declaration
import descriptors.FunctionDescriptor
import descriptors.Modality
import deserialization.DeserializationComponents
import deserialization.MemberDeserializer
import deserialized.DeserializedClass
import errors.ErrorTransformer
import events.EventPayload
import expressions.EvaluationScope
import impl.ClassDescriptorImpl
import inject.Provider
import items.ItemList
import items.ValueItem
import javaelements.JavaPackage
import javaresolve.JavaComponents
import javaresolve.JavaPackageProvider
import javaresolve.TypeParameterResolver
import jvmtypes.TypeDescriptors
import lazyjava.LazyJavaClassDescriptor
import lazyjava.LazyJavaPackage
import lazyjava.LazyPackageFragment
import lookup.Lookups
import names.Name
import naming.DescriptorNames
import parsing.ParserState
import parsing.TokenReader
import preferences.PreferencesSpec
import projections.TypeArgument
import projections.Variance
import protonames.NameResolver
import protos.TypeParameterProto
import protos.TypeProto
import qualifiers.TypeQualifiers
import records.CursorRecord
import records.RecordTable
import reflection.ArgumentJavaType
import reflection.FunctionLookup
import reflection.JavaTypeArguments
import reflection.ReflectType
import reflection.Renderers
import reflection.SignatureMapper
import reporting.ErrorReporter
import resolve.InlineClassChecks
import signatures.PrimitiveMapping
import support.MissingClasses
import transform.DefaultErrorTransformer
import types.DeferredType
import types.SimpleType
import types.SupertypesOwner
import types.UnwrappedType
import typesystem.TypeMarker

// One function object for many tasks: [selector] picks the work, [first] and [second] are its captured values.
class MultiTask(
    val first: Any?,
    val selector: Int,
    val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Reached from invoke for selectors 1 and 9; only 1 has its own branch, so 9 builds the second
     * path. Neither branch creates the file or its folder; each only builds the path.
     */
    fun resolveFile(): File {
        when (selector) {
            1 -> {
                val context = first as Context
                val name = (second as PreferencesSpec).name
                // The store name gains a fixed suffix under the application context's files
                // directory, so a spec named "settings" resolves to
                // filesDir/datastore/settings.preferences_pb.
                val fileName = "$name.preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            else -> {
                // Here the given context's own filesDir is used, and the %s in the pattern is
                // filled with second, so a key "main" makes a name ending in _profile_main.json
                // placed directly in that folder with no subfolder.
                val filesDir = (first as Context).filesDir
                return File(
                    filesDir,
                    String.format("divkit_optimized_viewpool_profile_%s.json", second as String)
                )
            }
        }
    }

    /**
     * Returns a list for selectors 13, 25, 26 and 27 and, through its else branch, for every
     * selector that invoke does not route elsewhere.
     */
    fun buildList(): List<*> {
        when (selector) {
            13 -> {
                val owner = first as ReflectType
                val arguments = owner.type.arguments()
                // With no type arguments nothing needs the lazy Java-argument helper, so it is
                // never created.
                if (arguments.isEmpty()) {
                    return emptyList<Any?>()
                }
                // One lazy value is shared by every argument's ArgumentJavaType; PUBLICATION lets
                // racing threads each compute it but keeps a single published result.
                val javaTypeArguments = lazy(LazyThreadSafetyMode.PUBLICATION, JavaTypeArguments(owner, 0))
                // When second is null, each argument type gets no Java-type computation at all,
                // rather than one that yields null.
                val computeJavaType = second as Function0<*>?
                return arguments.mapIndexed { index, projection ->
                    if (projection.isStarProjection()) {
                        // Star projections carry no type, so they map straight to the shared STAR
                        // argument and skip building a ReflectType.
                        TypeArgument.STAR
                    } else {
                        val argumentType = ReflectType(
                            projection.getType(),
                            if (computeJavaType == null) null else ArgumentJavaType(owner, index, javaTypeArguments, 0)
                        )
                        // The mapping relies on the enum's declaration order, so reordering the
                        // projection kind's constants would change the variance chosen; any
                        // ordinal past 2 throws.
                        when (projection.projectionKind().ordinal) {
                            0 -> TypeArgument(Variance.INVARIANT, argumentType)
                            1 -> TypeArgument(Variance.IN, argumentType)
                            2 -> TypeArgument(Variance.OUT, argumentType)
                            else -> throw v_2(17, null)
                        }
                    }
                }
            }
            25 -> {
                // Both the annotation loader and the name resolver come from the deserializer's
                // context, and the loader's list is returned as it is.
                val context = (first as MemberDeserializer).context
                return (context.components as DeserializationComponents).annotationLoader.loadParameterAnnotations(
                    second as TypeParameterProto,
                    context.nameResolver as NameResolver
                )
            }
            26 -> {
                val owner = first as DeserializedClass
                // Type annotations are loaded against the owning class's proto container, and
                // toList turns whatever collection the loader returns into a List.
                return (owner.context.components as DeserializationComponents).annotationLoader.loadTypeAnnotations(
                    owner.protoContainer,
                    second as TypeProto
                ).toList()
            }
            27 -> {
                val supertypes = (second as SupertypesOwner).supertypes()
                val refiner = TypeRefiners.DEFAULT
                // a null receiver reaches the non-null parameter check here
                throw NullPointerException()
            }
            else -> {
                // A null supertypes value counts as no supertypes and gives an empty list;
                // otherwise each supertype is refined with the refiner from second, keeping their
                // order.
                val supertypes = ((first as CapturedTypeConstructor).supertypesLazy.value as List<UnwrappedType>?)
                    ?: emptyList()
                val refiner = second as TypeRefiner
                return supertypes.map { it.refine(refiner) }
            }
        }
    }

    /**
     * Used by selectors 21 and 22; both combine the context's default qualifiers with a set of
     * annotations and differ only in where those annotations come from.
     */
    fun withAnnotations(): TypeQualifiers {
        when (selector) {
            21 -> {
                val context = first as ResolverContext
                // Selector 21 reads the annotations off the annotated element held in second.
                val annotations = (second as Annotated).getAnnotations()
                // Reading defaultQualifiers forces its lazy value, so the defaults are computed on
                // first use by either branch.
                return (context.components as JavaComponents).typeQualifierResolver.resolve(
                    (context.defaultQualifiers as Lazy<*>).value as TypeQualifiers,
                    annotations
                )
            }
            else -> {
                val context = first as ResolverContext
                // Selector 22 receives the annotations themselves in second.
                val additionalAnnotations = second as Annotations
                return (context.components as JavaComponents).typeQualifierResolver.resolve(
                    (context.defaultQualifiers as Lazy<*>).value as TypeQualifiers,
                    additionalAnnotations
                )
            }
        }
    }

    /**
     * Serves selectors 17 and 20 from invoke; 20 lands in the else branch.
     */
    fun computeDefaultType(): SimpleType {
        when (selector) {
            17 -> {
                val customizer = first as BuiltInsCustomizer
                val module = customizer.owner().module
                // The class is looked up by its fixed id in the customizer's module, with a
                // MissingClasses built from the storage manager in second and the same module
                // passed alongside the id.
                return Lookups.findClass(
                    module,
                    BuiltInClassFactory.CLASS_ID,
                    MissingClasses(second as StorageManager, customizer.owner().module)
                ).defaultType()
            }
            else -> {
                // Primitive types resolve through the module's built-ins by the mapping's type
                // name, and that class's default type is returned.
                return (first as ResolverContext).module().builtIns().builtInClass(
                    (second as PrimitiveMapping).typeName
                ).defaultType()
            }
        }
    }

    /**
     * Runs the UI action for selectors 2, 3, 4 and 6; 6 reaches the else branch and forwards a
     * click.
     */
    fun performAction() {
        when (selector) {
            2 -> {
                val fragment = first as SmsAnnouncerFragment
                // Without pending changes the user only sees a no-changes message; no ad helper is
                // called and nothing is saved.
                if (fragment.hasChanges) {
                    // Both paths go through an interstitial helper, picked by the zone check, and
                    // each helper is given an object holding the fragment.
                    if (ZoneUtils.isRussiaZone()) {
                        InterstitialAdHolder.showAdIfAllowed(
                            (second as FragmentActivity),
                            true,
                            PaywallAction(4, fragment)
                        )
                    } else {
                        InterstitialAdManager.showAndLoadInterstitial(
                            second as FragmentActivity,
                            SmsAnnouncerResultLambda(fragment, 0)
                        )
                    }
                } else {
                    val activity = second as FragmentActivity
                    Outlines.showMessage(activity, R.string.no_changes_made, activity, 0)
                }
            }
            3 -> {
                val fragment2 = first as WeatherAnnouncerFragment
                if (fragment2.hasChanges) {
                    // Any interval other than "4" needs only a non-blank location; "4" also
                    // requires customTime to differ from "000000" before the location is checked.
                    if (fragment2.intervalOption != "4") {
                        if (!fragment2.binding().locationInput.text.toString().isBlank()) {
                            fragment2.saveChanges()
                        } else {
                            Toast.makeText(
                                second as FragmentActivity,
                                fragment2.getString(R.string.please_select_a_location_to_announce_weather),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // The time check comes before the location check, so a user with both
                        // problems is told about the time first.
                        if (fragment2.customTime == "000000") {
                            // The literal 0 duration equals Toast.LENGTH_SHORT, matching the other
                            // messages.
                            Toast.makeText(
                                second as FragmentActivity,
                                fragment2.getString(R.string.please_enter_valid_custom_time_for_weather_announcement),
                                0
                            ).show()
                        } else {
                            if (!fragment2.binding().locationInput.text.toString().isBlank()) {
                                fragment2.saveChanges()
                            } else {
                                Toast.makeText(
                                    second as FragmentActivity,
                                    fragment2.getString(R.string.please_select_a_location_to_announce_weather),
                                    0
                                ).show()
                            }
                        }
                    }
                } else {
                    val activity = second as FragmentActivity
                    Outlines.showMessage(activity, R.string.no_changes_made, activity, 0)
                }
            }
            4 -> {
                // The e field of first is treated as a one-argument function of the payload and
                // called with second; its return value is dropped.
                @Suppress("UNCHECKED_CAST")
                ((first as y0_2).e as (EventPayload) -> Any?).invoke(second as EventPayload)
            }
            else -> {
                (first as View.OnClickListener).onClick(second as View)
            }
        }
    }

    /**
     * Selectors 2, 3, 4 and 6 run for effect and return Unit; the rest return what their branch
     * builds.
     */
    override fun invoke(): Any? {
        when (selector) {
            1 -> return resolveFile()
            2 -> {
                performAction()
                return Unit
            }
            3 -> {
                performAction()
                return Unit
            }
            4 -> {
                performAction()
                return Unit
            }
            5 -> {
                // The index lives in a shared IntRef and is advanced in place, so the caller sees
                // where the scan stopped.
                val index = first as Ref.IntRef
                val list = second as ItemList
                // skip ahead to the next entry that carries a value
                while (index.element < list.items().size && list.items()[index.element] !is ValueItem) {
                    index.element++
                }
                // If the scan ran off the end, getOrNull yields null and null is returned. The
                // index stays on a found item, not past it, so calling again without moving it
                // returns the same value: items [plain, ValueItem(x)] from index 0 leave the index
                // at 1 and return x.
                val item = list.items().getOrNull(index.element)
                return (item as? ValueItem)?.value
            }
            6 -> {
                performAction()
                return Unit
            }
            // The evaluator's result is cast to Boolean, so any non-Boolean result throws
            // ClassCastException.
            7 -> return (first as ConditionBinding).evaluator.evaluate(second as EvaluationScope) as Boolean
            8 -> {
                val reader = first as TokenReader
                val state = second as ParserState
                // moveTo runs after read so the parser state takes whatever position the cursor
                // holds once reading is done.
                val result = reader.read(state.cursor)
                state.moveTo(state.cursor.position)
                return result
            }
            9 -> return resolveFile()
            10 -> {
                val record = first as CursorRecord
                // A closed record stops here, before the cursor is touched.
                if (record.closed) {
                    throw IllegalStateException("Data no longer valid!")
                }
                val table = second as RecordTable
                val cursor = record.cursor
                // The raw_json_data column is found by name through the table, and its bytes are
                // decoded as UTF-8 and parsed; text that is not a JSON object makes JSONObject
                // throw JSONException.
                val blob = cursor.getBlob(RecordTable.columnIndex(table, cursor, "raw_json_data"))
                return JSONObject(String(blob, StandardCharsets.UTF_8))
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val provider = first as Provider<ErrorTransformer>?
                if (provider == null) {
                    // Without a provider only the default transformer is returned; with one, the
                    // external transformer comes first in the array and the default second.
                    val config = second as TransformerConfig
                    return DefaultErrorTransformer(config.source as vr, config.reporter as ErrorReporter)
                }
                val external = provider.get()
                val config = second as TransformerConfig
                return ul(
                    arrayOf<ErrorTransformer>(
                        external,
                        DefaultErrorTransformer(config.source as vr, config.reporter as ErrorReporter)
                    )
                )
            }
            12 -> {
                val lookup = first as FunctionLookup
                val container = lookup.container
                val name = second as String
                val signature = lookup.signature
                val members: Collection<*>
                val matches: List<*>
                // "<init>" selects constructors; any other name selects functions with that
                // identifier. In both cases a member matches only if its mapped JVM signature
                // equals the lookup's signature exactly.
                if (name == "<init>") {
                    members = container.constructorDescriptors().toList()
                    matches = members.filter { member ->
                        val descriptor = member as ConstructorDescriptor
                        // A primary constructor of an inline class is rewritten to return the
                        // class itself: "constructor-impl(I)V" loses its single final V and gains
                        // the descriptor TypeDescriptors gives for the class name, giving
                        // "constructor-impl(I)" followed by that descriptor.
                        val memberSignature =
                            if (descriptor.isPrimary() &&
                                InlineClassChecks.isInlineClass(descriptor.containingDeclaration())
                            ) {
                                val constructorSignature = SignatureMapper.mapSignature(descriptor).asString()
                                // If the mapped form lacks that prefix or suffix, require throws
                                // IllegalArgumentException naming the descriptor and signature.
                                require(
                                    constructorSignature.startsWith("constructor-impl") &&
                                        constructorSignature.endsWith(")V")
                                ) {
                                    "Invalid signature of $descriptor: $constructorSignature"
                                }
                                // !! throws NullPointerException if the containing declaration has
                                // no class id.
                                val className = DescriptorNames.classIdOf(descriptor.containingDeclaration())!!.asString()
                                constructorSignature.removeSuffix("V") + TypeDescriptors.ofClassName(className)
                            } else {
                                SignatureMapper.mapSignature(descriptor).asString()
                            }
                        memberSignature == signature
                    }
                } else {
                    members = container.functions(Name.identifier(name))
                    matches = members.filter {
                        SignatureMapper.mapSignature(it as FunctionDescriptor).asString() == signature
                    }
                }
                // Zero matches and several matches fail alike; the message lists every member
                // considered, or says no members were found when there were none.
                if (matches.size != 1) {
                    val candidates = members.joinToString("\n", transform = Renderers.describeMember)
                    val message = Outlines.startMessage(
                        "Function '", name, "' (JVM signature: ", signature, ") not resolved in "
                    )
                        .append(container).append(':')
                        .append(if (candidates.isEmpty()) " no members found" else "\n" + candidates)
                        .toString()
                    throw d31(message, 3)
                }
                return matches.single() as FunctionDescriptor
            }
            13 -> return buildList()
            14 -> {
                val annotationClass = first as Class<*>
                val values = second as Map<*, *>
                val sb = StringBuilder()
                sb.append('@')
                sb.append(annotationClass.canonicalName)
                // The result is @ plus the canonical name, then the entries rendered by
                // describeEntry, joined by ", " inside parentheses; an empty map still gives "()",
                // as in "@a.B()". A class without a canonical name appends "null".
                values.entries.joinTo(sb, ", ", "(", ")", transform = Renderers.describeEntry)
                return sb.toString()
            }
            15 -> {
                val factory = first as BuiltInClassFactory
                val module = factory.module
                // The containing declaration comes from the factory's package resolver applied to
                // its module.
                val containingDeclaration = factory.packageResolver.invoke(module) as Declaration
                val storageManager = second as StorageManager
                // The class is an abstract interface whose only supertype is the built-in Any
                // type.
                val descriptor = ClassDescriptorImpl(
                    containingDeclaration,
                    BuiltInClassFactory.CLASS_NAME,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(module.builtIns().anyType()),
                    storageManager
                )
                // initialize runs after construction because the member scope needs the
                // descriptor; it gets no constructors and no primary constructor.
                descriptor.initialize(ClassMemberScope(storageManager, descriptor), emptySet(), null)
                return descriptor
            }
            16 -> {
                val builtIns: BuiltIns = first as JvmBuiltIns
                val builtInsModule = builtIns.builtInsModule()
                val storageManager = second as StorageManager
                // The customizer receives the built-ins module, the storage manager from second,
                // and a DeferredValue wrapping the built-ins object.
                return BuiltInsCustomizer(builtInsModule, storageManager, DeferredValue(14, builtIns))
            }
            17 -> return computeDefaultType()
            18 -> {
                val lazyClass = first as LazyJavaClassDescriptor
                val additionalClass = second as ClassDescriptor
                val context = lazyClass.context
                val components = context.components as JavaComponents
                // A new JavaComponents is built from each field of the current one, in constructor
                // order, so the new descriptor gets its own components object passed the same
                // values.
                val copiedComponents = JavaComponents(
                    components.storageManager,
                    components.finder,
                    components.kotlinClassFinder,
                    components.deserializedResolver,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.propertyEvaluator,
                    components.samResolver,
                    components.sourceFactory,
                    components.moduleClassResolver,
                    components.packagePartProvider,
                    components.supertypeLoopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.typeQualifierResolver,
                    components.annotationChecker,
                    components.typeEnhancement,
                    components.settings,
                    components.typeChecker,
                    components.enhancementState,
                    components.javaModuleResolver
                )
                val typeParameterResolver = context.typeParameterResolver as TypeParameterResolver
                val qualifiersDelegate = context.qualifiersDelegate as Lazy<*>
                // The copied context keeps the original type parameter resolver and qualifiers
                // delegate; only the components object is new. The result keeps the containing
                // declaration and source class and adds the class from second.
                val copiedContext = ResolverContext(copiedComponents, typeParameterResolver, qualifiersDelegate)
                return LazyJavaClassDescriptor(
                    copiedContext,
                    lazyClass.containingDeclaration(),
                    lazyClass.sourceClass,
                    additionalClass
                )
            }
            20 -> return computeDefaultType()
            21 -> return withAnnotations()
            22 -> return withAnnotations()
            // Builds a lazy package for the Java package in second, using the provider's context.
            23 -> return LazyJavaPackage((first as JavaPackageProvider).context, second as JavaPackage)
            24 -> {
                val finder = ((first as ResolverContext).components as JavaComponents).finder
                val packageFqName = (second as LazyPackageFragment).source.fqName
                return null
            }
            25 -> return buildList()
            26 -> return buildList()
            27 -> return buildList()
            // The deferred computation is invoked on each call, and the type it yields is then
            // refined by the refiner from first.
            28 -> return (first as TypeRefiner).refineType(
                (second as DeferredType).computation.invoke() as TypeMarker
            )
            else -> return buildList()
        }
    }
}
