/*
 * Wraps a native Rust player object behind a Kotlin class: each public method lowers its Kotlin
 * arguments, calls a matching UniffiLib function with a handle to the native object, and lifts the
 * native result back into Kotlin types. Every call goes through callWithPointer, which uses
 * callCounter to keep the native object alive for the duration of the call. destroy (or close)
 * gives up the object's own share of that counter. The native object is freed through the
 * registered cleanable only once the counter reaches zero, either when destroy runs with no calls
 * in flight or in the finally block of the last call still running. The cleaner registration is
 * also the only path that frees the native object.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implementing AutoCloseable lets callers scope a player with Kotlin's use { } so close, and
 * therefore destroy, runs when the block exits.
 */
class WelveRioPlayer : Disposable, AutoCloseable, WelveRioPlayerInterface
{

    // Creates the native object from a lowered Config inside uniffiRustCall, which receives the
    // call status, and then delegates the returned pointer to the internal constructor so that the
    // cleaner registration happens in one place.
    constructor(
        config: Config) : this(
    uniffiRustCall() { _uniffi_status ->
        UniffiLib.uniffi_welverio_player_fn_constructor_dotlottieplayer_new(FfiConverterTypeConfig.lower(config),_uniffi_status)
})

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // A null pointer makes the object inert: uniffiClonePointer dereferences it with !!, so
        // any method call through callWithPointer throws NullPointerException before reaching
        // native code.
        this.pointer = null
        // The clean action is built from the null pointer just stored, so running it later skips
        // the free call entirely.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Takes ownership of an existing native pointer; from here on the registered clean action is
    // what frees it, so the caller must not free it separately.
    internal constructor(pointer: Pointer) {
        // Stored before the cleaner registration because the clean action captures this value.
        this.pointer = pointer
        // The cleaner runs UniffiCleanAction either when clean() is called explicitly by destroy
        // or callWithPointer, or when this object becomes unreachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Nullable only to support the NoPointer constructor; the other two constructors store a
    // non-null handle.
    protected val pointer: Pointer?

    protected val cleanable: UniffiCleaner.Cleanable

    // Guards destroy so that the counter is decremented for the object's own reference exactly
    // once, even when destroy and close are called repeatedly or from several threads.
    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference; each in-flight call adds 1 while it runs.
    // Example: a call is running (count 2), destroy drops it to 1, and the call's finally drops it
    // to 0 and triggers clean, so the native object is freed only after that call returns.
    private val callCounter = AtomicLong(1)

    // Safe to call more than once; only the first call has any effect, later ones return
    // immediately.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the last finishing call in
                // callWithPointer performs the clean instead.
                cleanable.clean()
            }
        }
    }

    // Delegates to destroy, so closing and destroying share the same once-only guard.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Increments the counter before running block and decrements it afterward, even if block
    // throws, so the native object cannot be freed while block is using the handle. Throws
    // IllegalStateException instead of calling native code once the counter has reached zero.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Each retry re-reads the counter, so a concurrent destroy or another call's increment
            // seen between get and compareAndSet simply causes another pass through the checks.
            val c = this.callCounter.get()
            // Zero means destroy has completed and the clean may already have freed the native
            // object, so calling into it is refused.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Prevents the increment from wrapping to a negative value, which would break the zero
            // test used to decide when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh handle from uniffiClonePointer rather than the stored
            // pointer; the counter increment above keeps the stored pointer valid while the clone
            // is made.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When destroy ran during this call, this decrement is the one that reaches zero,
                // so the free happens here once the call has finished.
                cleanable.clean()
            }
        }
    }

    // A nested class rather than a closure, so the cleanable's action does not capture `this`.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Runs at most once per registration through the cleaner; a null pointer, as set by the
         * NoPointer constructor, means there is nothing to free.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_welverio_player_fn_free_dotlottieplayer(ptr, status)
                }
            }
        }
    }

    // Asks native code for a new handle to the same object; it throws NullPointerException on an
    // object built with NoPointer. It is public, but outside callWithPointer nothing holds the
    // counter, so the stored pointer could be freed concurrently.
    fun uniffiClonePointer(): Pointer = uniffiRustCall() { status ->
        UniffiLib.uniffi_welverio_player_fn_clone_dotlottieplayer(pointer!!, status)
    }

     // Every method below follows the same shape: inside callWithPointer, `it` is the cloned
     // handle, arguments are lowered, the native function is called with a status slot, and the
     // result is lifted. Here the native string comes back through FfiConverterString.lift.
     override fun activeAnimationId(): String =
        callWithPointer {
    FfiConverterString.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_active_animation_id(
        it,  _status)
}
    )
    }
    
     override fun activeThemeId(): String =
        callWithPointer {
    FfiConverterString.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_active_theme_id(
        it,  _status)
}
    )
    }
    
     // The native result is lifted as a sequence of floats; how many values it holds is decided by
     // native code.
     override fun animationSize(): List<Float> =
        callWithPointer {
    FfiConverterSequenceFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_animation_size(
        it,  _status)
}
    )
    }
    
     // Unsigned 64-bit results are lifted through FfiConverterULong, so values above
     // Long.MAX_VALUE are kept rather than shown as negative.
     override fun bufferLen(): ULong =
        callWithPointer {
    FfiConverterULong.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_buffer_len(
        it,  _status)
}
    )
    }
    
     // The value is returned as a plain ULong from native code; this class does not dereference or
     // interpret it.
     override fun bufferPtr(): ULong =
        callWithPointer {
    FfiConverterULong.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_buffer_ptr(
        it,  _status)
}
    )
    }
    
     // Nothing is lifted here, so the method returns whatever uniffiRustCall yields for a native
     // function without a Kotlin-side result.
     override fun clear() =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_clear(
        it,  _status)
}
    }
    
     // Lifts a Config value from native code; it is built from what native code returns and is
     // separate from the Config passed to the constructor.
     override fun config(): Config =
        callWithPointer {
    FfiConverterTypeConfig.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_config(
        it,  _status)
}
    )
    }
    
     override fun currentFrame(): Float =
        callWithPointer {
    FfiConverterFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_current_frame(
        it,  _status)
}
    )
    }
    
     override fun duration(): Float =
        callWithPointer {
    FfiConverterFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_duration(
        it,  _status)
}
    )
    }
    
     // The layer name is lowered and passed alongside the handle; the shape of the returned list
     // is decided by native code.
     override fun getLayerBounds(layerName: String): List<Float> =
        callWithPointer {
    FfiConverterSequenceFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_get_layer_bounds(
        it, FfiConverterString.lower(layerName), _status)
}
    )
    }
    
     override fun isComplete(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_is_complete(
        it,  _status)
}
    )
    }
    
     override fun isLoaded(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_is_loaded(
        it,  _status)
}
    )
    }
    
     override fun isPaused(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_is_paused(
        it,  _status)
}
    )
    }
    
     override fun isPlaying(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_is_playing(
        it,  _status)
}
    )
    }
    
     override fun isStopped(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_is_stopped(
        it,  _status)
}
    )
    }
    
     // Width and height are UInt on the Kotlin side and are lowered with FfiConverterUInt, so
     // negative sizes cannot be passed from Kotlin.
     override fun loadAnimation(animationId: String, width: UInt, height: UInt): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_animation(
        it, FfiConverterString.lower(animationId), FfiConverterUInt.lower(width), FfiConverterUInt.lower(height), _status)
}
    )
    }
    
     // Same size arguments as loadAnimation, but the first argument is passed as string content
     // under the parameter name animationData.
     override fun loadAnimationData(animationData: String, width: UInt, height: UInt): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_data(
        it, FfiConverterString.lower(animationData), FfiConverterUInt.lower(width), FfiConverterUInt.lower(height), _status)
}
    )
    }
    
     override fun loadAnimationPath(animationPath: String, width: UInt, height: UInt): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_path(
        it, FfiConverterString.lower(animationPath), FfiConverterUInt.lower(width), FfiConverterUInt.lower(height), _status)
}
    )
    }
    
     // The only method that lowers a ByteArray; the whole array is converted by
     // FfiConverterByteArray before the native call.
     override fun loadWelverioData(fileData: ByteArray, width: UInt, height: UInt): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_welverio_data(
        it, FfiConverterByteArray.lower(fileData), FfiConverterUInt.lower(width), FfiConverterUInt.lower(height), _status)
}
    )
    }
    
     // The string parameter is passed through unchanged apart from lowering; its meaning is
     // defined by native code.
     override fun loadStateMachine(str: String): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine(
        it, FfiConverterString.lower(str), _status)
}
    )
    }
    
     override fun loadStateMachineData(stateMachine: String): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine_data(
        it, FfiConverterString.lower(stateMachine), _status)
}
    )
    }
    
     override fun loadTheme(themeId: String): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_theme(
        it, FfiConverterString.lower(themeId), _status)
}
    )
    }
    
     override fun loadThemeData(themeData: String): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_load_theme_data(
        it, FfiConverterString.lower(themeData), _status)
}
    )
    }
    
     override fun loopCount(): UInt =
        callWithPointer {
    FfiConverterUInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_loop_count(
        it,  _status)
}
    )
    }
    
     // Uses an optional converter, so a null result from native code becomes a Kotlin null rather
     // than an exception.
     override fun manifest(): Manifest? =
        callWithPointer {
    FfiConverterOptionalTypeManifest.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_manifest(
        it,  _status)
}
    )
    }
    
     override fun manifestString(): String =
        callWithPointer {
    FfiConverterString.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_manifest_string(
        it,  _status)
}
    )
    }
    
     // Each element of the native sequence is lifted into a Marker by
     // FfiConverterSequenceTypeMarker.
     override fun markers(): List<Marker> =
        callWithPointer {
    FfiConverterSequenceTypeMarker.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_markers(
        it,  _status)
}
    )
    }
    
     override fun pause(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_pause(
        it,  _status)
}
    )
    }
    
     override fun play(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_play(
        it,  _status)
}
    )
    }
    
     // All post*Event methods return an Int lifted from native code; this class does not interpret
     // that value.
     override fun postBoolEvent(value: Boolean): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_bool_event(
        it, FfiConverterBoolean.lower(value), _status)
}
    )
    }
    
     override fun postEvent(event: Event): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_event(
        it, FfiConverterTypeEvent.lower(event), _status)
}
    )
    }
    
     override fun postNumericEvent(value: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_numeric_event(
        it, FfiConverterFloat.lower(value), _status)
}
    )
    }
    
     // The coordinates are lowered as two floats in x, y order, and the same order is used by
     // every pointer event method below.
     override fun postPointerDownEvent(x: Float, y: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_down_event(
        it, FfiConverterFloat.lower(x), FfiConverterFloat.lower(y), _status)
}
    )
    }
    
     override fun postPointerEnterEvent(x: Float, y: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_enter_event(
        it, FfiConverterFloat.lower(x), FfiConverterFloat.lower(y), _status)
}
    )
    }
    
     override fun postPointerExitEvent(x: Float, y: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_exit_event(
        it, FfiConverterFloat.lower(x), FfiConverterFloat.lower(y), _status)
}
    )
    }
    
     override fun postPointerMoveEvent(x: Float, y: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_move_event(
        it, FfiConverterFloat.lower(x), FfiConverterFloat.lower(y), _status)
}
    )
    }
    
     override fun postPointerUpEvent(x: Float, y: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_up_event(
        it, FfiConverterFloat.lower(x), FfiConverterFloat.lower(y), _status)
}
    )
    }
    
     // Despite the post prefix, this lowers a key and a float value, like
     // setStateMachineNumericContext, but returns an Int instead of a Boolean.
     override fun postSetNumericContext(key: String, value: Float): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_set_numeric_context(
        it, FfiConverterString.lower(key), FfiConverterFloat.lower(value), _status)
}
    )
    }
    
     override fun postStringEvent(value: String): Int =
        callWithPointer {
    FfiConverterInt.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_post_string_event(
        it, FfiConverterString.lower(value), _status)
}
    )
    }
    
     override fun render(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_render(
        it,  _status)
}
    )
    }
    
     // Returns a float from native code and does not itself call render; a caller wanting output
     // would typically call render separately.
     override fun requestFrame(): Float =
        callWithPointer {
    FfiConverterFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_request_frame(
        it,  _status)
}
    )
    }
    
     override fun resize(width: UInt, height: UInt): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_resize(
        it, FfiConverterUInt.lower(width), FfiConverterUInt.lower(height), _status)
}
    )
    }
    
     override fun seek(no: Float): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_seek(
        it, FfiConverterFloat.lower(no), _status)
}
    )
    }
    
     override fun segmentDuration(): Float =
        callWithPointer {
    FfiConverterFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_segment_duration(
        it,  _status)
}
    )
    }
    
     // Lowers the whole Config in one call and lifts no result, so success or failure can only
     // show through uniffiRustCall's status handling.
     override fun setConfig(config: Config) =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_set_config(
        it, FfiConverterTypeConfig.lower(config), _status)
}
    }
    
     override fun setFrame(no: Float): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_set_frame(
        it, FfiConverterFloat.lower(no), _status)
}
    )
    }
    
     override fun setStateMachineBooleanContext(key: String, value: Boolean): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_boolean_context(
        it, FfiConverterString.lower(key), FfiConverterBoolean.lower(value), _status)
}
    )
    }
    
     override fun setStateMachineNumericContext(key: String, value: Float): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_numeric_context(
        it, FfiConverterString.lower(key), FfiConverterFloat.lower(value), _status)
}
    )
    }
    
     override fun setStateMachineStringContext(key: String, value: String): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_string_context(
        it, FfiConverterString.lower(key), FfiConverterString.lower(value), _status)
}
    )
    }
    
     // Viewport values are signed Int, unlike the UInt sizes used by the load and resize methods.
     override fun setViewport(x: Int, y: Int, w: Int, h: Int): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_set_viewport(
        it, FfiConverterInt.lower(x), FfiConverterInt.lower(y), FfiConverterInt.lower(w), FfiConverterInt.lower(h), _status)
}
    )
    }
    
     override fun startStateMachine(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_start_state_machine(
        it,  _status)
}
    )
    }
    
     // Lifts a list of strings from native code; the list may be empty, which is a valid result
     // and not an error.
     override fun stateMachineFrameworkSetup(): List<String> =
        callWithPointer {
    FfiConverterSequenceString.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_framework_setup(
        it,  _status)
}
    )
    }
    
     // The observer is lowered by FfiConverterTypeStateMachineObserver so that native code can
     // hold and call it.
     override fun stateMachineSubscribe(observer: StateMachineObserver): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_subscribe(
        it, FfiConverterTypeStateMachineObserver.lower(observer), _status)
}
    )
    }
    
     // Lowers the observer through the same converter as stateMachineSubscribe; whether it matches
     // an earlier subscription is decided by native code and reported as a Boolean.
     override fun stateMachineUnsubscribe(observer: StateMachineObserver): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_unsubscribe(
        it, FfiConverterTypeStateMachineObserver.lower(observer), _status)
}
    )
    }
    
     override fun stop(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_stop(
        it,  _status)
}
    )
    }
    
     override fun stopStateMachine(): Boolean =
        callWithPointer {
    FfiConverterBoolean.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_stop_state_machine(
        it,  _status)
}
    )
    }
    
     // Unlike stateMachineSubscribe, this returns no lifted result.
     override fun subscribe(observer: Observer) =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_subscribe(
        it, FfiConverterTypeObserver.lower(observer), _status)
}
    }
    
     override fun totalFrames(): Float =
        callWithPointer {
    FfiConverterFloat.lift(    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_total_frames(
        it,  _status)
}
    )
    }
    
     // Lowers the observer through the same converter used by subscribe and, like subscribe, lifts
     // no result.
     override fun unsubscribe(observer: Observer) =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_welverio_player_fn_method_dotlottieplayer_unsubscribe(
        it, FfiConverterTypeObserver.lower(observer), _status)
}
    }
    
    
    // Empty, but it gives WelveRioPlayer.Companion as a receiver that extension functions can
    // target.
    companion object
    
}
