package com.welverio.dlplayer

import com.sun.jna.Callback
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

// The native renderer, libwelverio_player, loaded through JNA. The setting welverio.player.renderer
// names a class to use in its place (a stand-in); unset, the native library must load.
internal interface UniffiLib : Library {
    /**
     * Every call goes to the one instance uniffiLoad returns, built on first use; if that fails,
     * the class fails to initialize and later calls fail too.
     */
    companion object : UniffiLib by uniffiLoad() {
        internal val CLEANER: UniffiCleaner = object : UniffiCleaner {
            // cleanUpTask must not refer to value, or value never becomes unreachable and the task
            // never runs on its own.
            override fun register(value: Any, cleanUpTask: Runnable) =
                UniffiCleaner.Cleanable(com.sun.jna.internal.Cleaner.getCleaner().register(value, cleanUpTask)::clean)
        }
    }

    /**
     * Calls that take a status get it last; uniffiRustCall checks it once the call returns.
     */
    fun ffi_welverio_player_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun ffi_welverio_player_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus)
    /**
     * JNA callbacks stay callable only while their Kotlin objects are reachable, so the vtable
     * passed here must stay referenced.
     */
    fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver)
    fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable: UniffiVTableCallbackInterfaceStateMachineObserver)
    fun uniffi_welverio_player_fn_constructor_dotlottieplayer_new(config: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer
    fun uniffi_welverio_player_fn_clone_dotlottieplayer(ptr: Pointer, status: UniffiRustCallStatus): Pointer
    fun uniffi_welverio_player_fn_free_dotlottieplayer(ptr: Pointer, status: UniffiRustCallStatus)
    /**
     * A returned RustBuffer belongs to the caller and must be freed exactly once, as liftWith
     * does.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_active_animation_id(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_active_theme_id(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_animation_size(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_len(ptr: Pointer, status: UniffiRustCallStatus): Long
    /**
     * The address comes back as a plain Long, with its length from buffer_len.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_ptr(ptr: Pointer, status: UniffiRustCallStatus): Long
    fun uniffi_welverio_player_fn_method_dotlottieplayer_clear(ptr: Pointer, status: UniffiRustCallStatus)
    fun uniffi_welverio_player_fn_method_dotlottieplayer_config(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_current_frame(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_duration(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_get_layer_bounds(ptr: Pointer, layerName: RustBuffer.ByValue, status: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Booleans come back as a Byte; FfiConverterBoolean.lift reads any nonzero value as true.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_complete(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_loaded(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_paused(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_playing(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_stopped(ptr: Pointer, status: UniffiRustCallStatus): Byte
    /**
     * String and byte arguments go in as RustBuffers that the native side frees, so they must not
     * be freed here as well.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation(ptr: Pointer, animationId: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_data(ptr: Pointer, animationData: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_path(ptr: Pointer, animationPath: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_welverio_data(ptr: Pointer, fileData: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine(ptr: Pointer, str: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine_data(ptr: Pointer, stateMachine: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_theme(ptr: Pointer, themeId: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_theme_data(ptr: Pointer, themeData: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_loop_count(ptr: Pointer, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest_string(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_markers(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_welverio_player_fn_method_dotlottieplayer_pause(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_play(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_bool_event(ptr: Pointer, value: Byte, status: UniffiRustCallStatus): Int
    /**
     * event carries the layout FfiConverterTypeEvent.lower writes: a case index, then its fields.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_event(ptr: Pointer, event: RustBuffer.ByValue, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_numeric_event(ptr: Pointer, value: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_down_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_enter_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_exit_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_move_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_up_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_set_numeric_context(ptr: Pointer, key: RustBuffer.ByValue, value: Float, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_string_event(ptr: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus): Int
    fun uniffi_welverio_player_fn_method_dotlottieplayer_render(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_request_frame(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_resize(ptr: Pointer, width: Int, height: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_seek(ptr: Pointer, no: Float, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_segment_duration(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_config(ptr: Pointer, config: RustBuffer.ByValue, status: UniffiRustCallStatus)
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_frame(ptr: Pointer, no: Float, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_boolean_context(ptr: Pointer, key: RustBuffer.ByValue, value: Byte, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_numeric_context(ptr: Pointer, key: RustBuffer.ByValue, value: Float, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_string_context(ptr: Pointer, key: RustBuffer.ByValue, value: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_viewport(ptr: Pointer, x: Int, y: Int, w: Int, h: Int, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_start_state_machine(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_framework_setup(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * observer is a handle, not a pointer; the handle map holds the object until the handle is
     * removed.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_subscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_unsubscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_stop(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_stop_state_machine(ptr: Pointer, status: UniffiRustCallStatus): Byte
    fun uniffi_welverio_player_fn_method_dotlottieplayer_subscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus)
    fun uniffi_welverio_player_fn_method_dotlottieplayer_total_frames(ptr: Pointer, status: UniffiRustCallStatus): Float
    fun uniffi_welverio_player_fn_method_dotlottieplayer_unsubscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus)
}

private fun uniffiLoad(): UniffiLib {
    // When set, the property names a class created through its no-argument constructor instead of
    // loading the native library.
    val standIn = System.getProperty("welverio.player.renderer")
    // A wrong name throws ClassNotFoundException; a class that is not a UniffiLib throws
    // ClassCastException.
    val lib = if (standIn != null) Class.forName(standIn).getDeclaredConstructor().newInstance() as UniffiLib
        else Native.load("welverio_player", UniffiLib::class.java)
    // Both callback tables are registered before the instance is returned, so native code can call
    // back from the first call that goes through.
    uniffiCallbackInterfaceObserver.register(lib)
    uniffiCallbackInterfaceStateMachineObserver.register(lib)
    return lib
}

// Frees what register() was given once the owner is unreachable, or at once through clean().
interface UniffiCleaner {
    /**
     * A fun interface, so a method reference such as ::clean can be passed where a Cleanable is
     * needed.
     */
    fun interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable
}

/**
 * Listed in the native struct's order; JNA lays fields out by this list, so any other order
 * misreads every buffer.
 */
@Structure.FieldOrder("capacity", "len", "data")
internal open class RustBuffer : Structure() {
    /**
     * Only len bytes are read; capacity is the size allocated.
     */
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    /**
     * ByValue makes JNA pass and return the struct itself, not a pointer to it.
     */
    class ByValue : RustBuffer(), Structure.ByValue

    /**
     * A null data pointer gives an empty buffer instead of failing. The order is set explicitly so
     * every read is big-endian. The view shares native memory, so it must not be used after free.
     */
    fun asByteBuffer(): ByteBuffer = (data?.getByteBuffer(0, len) ?: ByteBuffer.allocate(0)).order(ByteOrder.BIG_ENDIAN)

    companion object {
        // The native side allocates every buffer and frees the ones it is handed.
        fun of(bytes: ByteArray): ByValue =
            uniffiRustCall { UniffiLib.ffi_welverio_player_rustbuffer_alloc(bytes.size.toLong(), it) }.also {
                it.data?.write(0, bytes, 0, bytes.size)
                it.len = bytes.size.toLong()
            }

        // Only for buffers native code returned and not yet freed; a buffer passed into a call
        // belongs to the native side.
        fun free(buf: ByValue) = uniffiRustCall { UniffiLib.ffi_welverio_player_rustbuffer_free(buf, it) }
    }
}

// code: 0 success, otherwise failed, with the message in error_buf.
@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    /**
     * Starts at 0, so a call that leaves it untouched counts as a success.
     */
    @JvmField var code: Byte = 0
    /**
     * Read only when code is nonzero.
     */
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

/**
 * Thrown by uniffiRustCall on a failed call and by UniffiHandleMap.get on an unknown handle.
 */
class InternalException(message: String) : Exception(message)

internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    /**
     * A fresh status per call, so no earlier failure carries over.
     */
    val status = UniffiRustCallStatus()
    val ret = callback(status)
    /**
     * Any nonzero code throws, and the failed call's return value is dropped.
     */
    if (status.code != 0.toByte()) {
        // Lifting error_buf also frees it.
        throw InternalException(FfiConverterString.lift(status.error_buf))
    }
    return ret
}

// Runs a foreign-trait call for native code, recording a failure in callStatus.
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        // writeReturn is skipped when makeCall throws, so no partial result is written.
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Every caught exception sets the same code, 2, with its toString() as the message.
        callStatus.code = 2
        // The message buffer is allocated on the native side and left for it to free.
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

/**
 * JNA passes callback arguments by position, so each parameter list must match the native
 * signature exactly.
 */
internal interface UniffiCallbackInterfaceObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod1 : Callback {
    fun callback(uniffiHandle: Long, frameNo: Float, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod2 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod3 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod4 : Callback {
    fun callback(uniffiHandle: Long, loopCount: Int, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod5 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod6 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod7 : Callback {
    fun callback(uniffiHandle: Long, frameNo: Float, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceObserverMethod8 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceStateMachineObserverMethod0 : Callback {
    /**
     * Lifting enteringState frees it, so it may be lifted only once.
     */
    fun callback(uniffiHandle: Long, enteringState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceStateMachineObserverMethod1 : Callback {
    fun callback(uniffiHandle: Long, leavingState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceStateMachineObserverMethod2 : Callback {
    fun callback(uniffiHandle: Long, previousState: RustBuffer.ByValue, newState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

// Field order as in the native vtable struct, like UniffiVTableCallbackInterfaceStateMachineObserver.
@Structure.FieldOrder("onComplete", "onFrame", "onLoad", "onLoadError", "onLoop", "onPause", "onPlay", "onRender", "onStop", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceObserver(
    @JvmField internal var onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
    @JvmField internal var onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
    @JvmField internal var onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
    @JvmField internal var onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
    @JvmField internal var onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
    @JvmField internal var onPause: UniffiCallbackInterfaceObserverMethod5? = null,
    @JvmField internal var onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
    @JvmField internal var onRender: UniffiCallbackInterfaceObserverMethod7? = null,
    @JvmField internal var onStop: UniffiCallbackInterfaceObserverMethod8? = null,
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The ByValue form passes the vtable as the struct itself; arguments go to the parent in field
     * order.
     */
    internal class UniffiByValue(
        onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
        onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
        onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
        onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
        onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
        onPause: UniffiCallbackInterfaceObserverMethod5? = null,
        onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
        onRender: UniffiCallbackInterfaceObserverMethod7? = null,
        onStop: UniffiCallbackInterfaceObserverMethod8? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceObserver(onComplete, onFrame, onLoad, onLoadError, onLoop, onPause, onPlay, onRender, onStop, uniffiFree), Structure.ByValue
}
