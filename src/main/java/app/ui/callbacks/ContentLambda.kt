/*
 * Packs one of eleven behaviours into a single two-argument function object, chosen by caseIndex
 * when the object is built. The three captured values target, arg and extra are cast on each call
 * to whatever the selected branch needs. The caller must therefore build the object with values of
 * the matching types, or invoke throws ClassCastException. Most branches treat the first argument
 * as a Composer and the second as change flags, and either forward the captured values into a
 * composable call or emit a column node directly. One branch writes a replay screenshot to disk,
 * and the last feeds drag deltas into scroll dispatch; every call returns Unit.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.AndroidComposeView
import composables.ComposableBlock
import composables.ComposableBlocks
import containers.Containers
import containers.EntryBlock
import dialogs.DialogState
import dialogs.Dialogs
import gestures.ScrollLogic
import gestures.ScrollScope
import io.sentry.android.replay.ReplayIntegration
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.Arrangements
import layout.ColumnContent
import layout.ColumnPolicy
import layout.Spacers
import material.Dimens
import material.Texts
import metrics.DisplayScale
import models.Entry
import modifiers.ScrollModifiers
import node.NodeOwner
import node.NodeSetters
import runtime.RuntimeCalls
import screens.ScreenContent
import screens.ScreenModel
import scrolling.ScrollPosition
import sheets.SheetBody
import styles.ContainerStyle
import text.TextAlignment
import app.press.AnimationSpecs
import app.press.TextStyles
import app.press.ThemeColors
import ui.Alignments
import ui.BaseModifier
import ui.ModifierCalls
import ui.UiModifier
import updates.NodeUpdates
import widgets.ActionButtons
import widgets.AnimatedSection

/**
 * Two-argument lambda whose behaviour is picked by [caseIndex].
 * @param target First captured value.
 * @param arg Second captured value.
 * @param extra Third captured value.
 * @param caseIndex Picks the operation to do based on index.
 */
class ContentLambda(
    val target: Any?,
    val arg: Any?,
    val extra: Any?,
    val caseIndex: Int
): Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Always builds a case-8 lambda, which hands the two functions and the DialogState to
     * Dialogs.show; the trailing Int is not kept.
     */
    constructor(target: () -> Any?, arg: () -> Any?, extra: DialogState, ignored: Int) :
        this(target as Any?, arg as Any?, extra as Any?, 8)

    /**
     * Stores the block as extra and keeps the caller's caseIndex, so the same shape can feed case
     * 0, 1, 2, 3 or 9, whichever casts match the other two values.
     */
    constructor(target: Any?, arg: Any?, content: ComposableBlock, ignored: Int, caseIndex: Int) :
        this(target, arg, content as Any?, caseIndex)

    /**
     * Always builds a case-5 lambda that passes the model and both functions to
     * ScreenContent.show.
     */
    constructor(model: ScreenModel, first: () -> Any?, second: () -> Any?, ignored: Int) :
        this(model as Any?, first as Any?, second as Any?, 5)

    /**
     * The first argument is a Composer for every case except 4 and the drag branch, and the second
     * holds change flags except in case 4, where it is a timestamp, and the drag branch, where it
     * is not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Any caseIndex outside 0 to 9, negative values included, falls to the drag branch at the
        // end.
        when (caseIndex) {
            0 -> {
                val composer = first as Composer
                // The group is skipped only when the low two flag bits equal 2 and the composer
                // reports it may skip. For flags 6, 6 and 3 is 2, so a skipping composer skips;
                // flags 0 or 1 always run the body.
                if ((((second as Number).toInt()) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val v = target as AndroidComposeView
                    CompositionLocalsSetup.provideLocals(v, arg as PlatformHandler,
                            extra as ComposableBlock, composer, 0)
                }
            }
            1 -> {
                val composer = first as Composer
                // Unlike case 0 this branch never skips, and it casts target to NodeOwner instead
                // of AndroidComposeView.
                CompositionLocalsSetup.provideLocals(target as NodeOwner, arg as PlatformHandler,
                        extra as ComposableBlock, composer, RuntimeCalls.changedFlags(1))
            }
            2 -> {
                val composer = first as Composer
                Containers.show(target as UiModifier, arg as ContainerStyle,
                        extra as ComposableBlock, composer, RuntimeCalls.changedFlags(385))
            }
            3 -> {
                val composer = first as Composer
                if ((((second as Number).toInt()) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = Dimens.padding
                    // target is wrapped by the two layout helpers, with Dimens.padding as one
                    // argument, and ScrollModifiers.withState then combines the result with the
                    // captured ScrollPosition.
                    val m = ScrollModifiers.withState(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.c_2.i(target as BaseModifier, 0f, padding, 1)),
                        arg as ScrollPosition)
                    // The policy is built before the node starts, because it is the first property
                    // set on the node after createNode or useNode.
                    val policy = ColumnPolicy.measurePolicy(Arrangements.column, Alignments.start, composer, 0)
                    // Emit the column layout node
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    // The modifier is resolved against the composer here but stored on the node
                    // only as the last property, after the locals and key hash.
                    val materialized = ModifierCalls.materialize(composer, m)
                    val factory = NodeSetters.nodeFactory
                    // startReusableNode must be paired with the endNode at the close of this
                    // branch; everything emitted in between, the content block included, is placed
                    // under this node.
                    composer.startReusableNode()
                    // A new composition creates the node from the factory, while a recomposition
                    // reuses the node already in the slot.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeCalls.setNodeProperty(NodeSetters.setMeasurePolicy, composer, policy)
                    RuntimeCalls.setNodeProperty(NodeSetters.setLocals, composer, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only when the node is new or the remembered value no
                    // longer equals compoundKeyHash, so an unchanged hash is not rewritten on each
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeUpdates.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeCalls.setNodeProperty(NodeSetters.setModifier, composer, materialized)
                    (extra as ComposableBlock).call(ColumnContent.INSTANCE, composer, 6)
                    // Closes the node opened by startReusableNode; leaving it out would leave the
                    // composer's node nesting unbalanced.
                    composer.endNode()
                }
            }
            4 -> {
                // Here the arguments mean something else: first is the replay recorder, and second
                // is a frame timestamp that becomes the file name.
                val recorder = first as io.sentry.android.replay.j
                val frameTimestamp = (second as Number).toLong()
                (target as ReplayIntegration).options.sessionReplay
                val bitmap = arg as Bitmap
                // The screen string is read from the ObjectRef when the call runs, not when the
                // lambda was built, so later writes to the ref are picked up.
                val screen = (extra as Ref.ObjectRef<*>).element as String
                // Save the screenshot as a JPEG frame
                if (recorder.g() != null && !bitmap.isRecycled) {
                    recorder.g()?.mkdirs()
                    // The frame file is named after the timestamp, so a timestamp of 1700 gives
                    // 1700.jpg under g(); a second frame with the same timestamp overwrites that
                    // file.
                    val file = File(recorder.g(), "$frameTimestamp.jpg")
                    file.createNewFile()
                    // isRecycled is checked again inside the lock because the outer check runs
                    // before the lock is taken, and the bitmap may change state in between.
                    synchronized(bitmap) {
                        if (!bitmap.isRecycled) {
                            // The use block closes the stream even when compress throws, and the
                            // JPEG quality comes from the recorder's session replay options.
                            FileOutputStream(file).use { stream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        recorder.p.sessionReplay.f.screenshotQuality, stream)
                                stream.flush()
                            }
                            // Reached only when the bitmap was still unrecycled inside the lock,
                            // after the stream has been flushed and closed.
                            recorder.a(file, frameTimestamp, screen)
                        }
                    }
                }
            }
            5 -> {
                val composer = first as Composer
                ScreenContent.show(target as ScreenModel, arg as () -> Any?, extra as () -> Any?,
                        composer, RuntimeCalls.changedFlags(49))
            }
            6 -> {
                val composer = first as Composer
                // This branch masks the flags with 0xb rather than 3, so bit 3 also blocks
                // skipping. Flags 2 skip when the composer allows it, while flags 10 give 10 and
                // 0xb equal to 10, so the body always runs.
                if ((((second as Number).toInt()) and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The display scale becomes the value of displayLocal for the sheet body. The
                    // body gets the dismiss callback and colours through SheetBody and is wrapped
                    // as a composable block under the fixed key 94451381.
                    val provided = CompositionLocalsSetup.displayLocal.provideValue(target as DisplayScale)
                    val colors = extra as ThemeColors
                    val onDismiss = arg as () -> Any?
                    RuntimeCalls.provideLocal(provided,
                            ComposableBlocks.create(94451381, composer, SheetBody(onDismiss, colors)), composer, 56)
                }
            }
            7 -> {
                val composer = first as Composer
                // Uses the same 0xb skip test as case 6.
                if ((((second as Number).toInt()) and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val a = BaseModifier.INSTANCE
                    val m = androidx.compose.foundation.layout.d_2.c(a, 1f)
                    val alignment = Alignments.center
                    val policy = ColumnPolicy.measurePolicy(Arrangements.column, alignment, composer, 48)
                    // Emit the column layout node
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ModifierCalls.materialize(composer, m)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeCalls.setNodeProperty(NodeSetters.setMeasurePolicy, composer, policy)
                    RuntimeCalls.setNodeProperty(NodeSetters.setLocals, composer, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeUpdates.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeCalls.setNodeProperty(NodeSetters.setModifier, composer, materialized)
                    val scope = ColumnContent.INSTANCE
                    // visible is read from the MutableState during composition, so a change to
                    // that state recomposes this block and toggles AnimatedSection.
                    val visible = (extra as MutableState<*>).value as Boolean
                    // The enter transition combines one built from the standard spec with one
                    // built from the emphasized spec and 0.8f; the exit and the other optional
                    // arguments are passed as null.
                    val enter = androidx.compose.animation.b_2.c(AnimationSpecs.standard(), 2)
                            .combine(androidx.compose.animation.b_2.e(AnimationSpecs.emphasized(), 0.8f))
                    val entry = target as Entry
                    // Only the EntryBlock content is animated; the spacer and name text below it
                    // are composed whatever visible is.
                    AnimatedSection.show(scope, visible, null, enter, null, null,
                            ComposableBlocks.create(-1238610310, composer, EntryBlock(entry, 6)),
                            composer, 1572870, 26)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(a, 14))
                    val n = entry.name
                    val style = TextStyles.label
                    val colors = arg as ThemeColors
                    val rs = TextAlignment(3)
                    // The entry name is drawn in the theme's content colour with the label style,
                    // and it stays inside the column because endNode follows it.
                    Texts.text(n, null, colors.contentColor, 0L, null, 0L, rs, 0L, 0, false, 0, 0, style, composer, 0, 1572864, 65018)
                    composer.endNode()
                }
            }
            8 -> {
                val composer = first as Composer
                Dialogs.show(target as () -> Any?, arg as () -> Any?, extra as DialogState,
                        composer, RuntimeCalls.changedFlags(49))
            }
            9 -> {
                val composer = first as Composer
                ActionButtons.show(target as () -> Any?, arg as UiModifier, extra as ComposableBlock,
                        composer, RuntimeCalls.changedFlags(385))
            }
            else -> {
                // Dispatch the part of the drag not yet consumed and record what was used
                val value = (first as Number).toFloat()
                // consumed keeps the total already handed to scrolling, so each call sends only
                // the new part. With value 30 and consumed 10 the delta is 20; if dispatch reports
                // 15 used, consumed becomes 25, and the next call with 30 sends 5.
                val consumed = target as Ref.FloatRef
                val delta = value - consumed.element
                val logic = arg as ScrollLogic
                // The delta goes through adjust before it becomes an offset. The amount dispatch
                // reports is converted back with toDelta and adjust before it is added to
                // consumed.
                val offset = logic.toOffset(logic.adjust(delta))
                val inner = (extra as ScrollScope).logic
                val used = logic.adjust(logic.toDelta(ScrollLogic.dispatchScroll(inner, inner.source, offset, 1)))
                consumed.element += used
            }
        }
        // Every branch ends here, so case 4 and the drag branch also yield Unit.
        return Unit
    }
}
