// Stand-in for the native renderer libwelverio_player, which can't be had here; chosen with
// -Dwelverio.player.renderer=com.welverio.dlplayer.StandInRenderer. It draws nothing. It takes the frame
// rate, first and last frame and size from the loaded animation's JSON (Lottie-like: fr, ip, op, w, h),
// the current frame and play state from the calls and the clock, and calls subscribed observers
// through the registered vtable. Every call it does not model fails with an error status.
package com.welverio.dlplayer

import com.google.gson.JsonParser
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.floor

internal class StandInRenderer : UniffiLib {
    private enum class State { STOPPED, PLAYING, PAUSED }

    private class Player(val handle: Memory, val config: Config) {
        var loaded = false
        var fr = 0f
        var ip = 0f
        var op = 0f
        var size = listOf(0f, 0f)
        var state = State.STOPPED
        var pos = 0f // frames played from the start frame, in the play direction
        var since = 0L // when pos was last moved on (System.nanoTime)
        var frame = 0f
        var loops = 0
        var complete = false
        val observers = mutableListOf<Long>()

        fun start() = if (config.mode == Mode.NORMAL) ip else op
    }

    private val players = ConcurrentHashMap<Long, Player>()
    private val buffers = ConcurrentHashMap<Long, Memory>()
    private lateinit var observerVtable: UniffiVTableCallbackInterfaceObserver
    private val outReturn = Memory(8)

    override fun ffi_welverio_player_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus) = RustBuffer.ByValue().apply {
        val memory = Memory(maxOf(size, 1))
        buffers[Pointer.nativeValue(memory)] = memory
        capacity = size
        len = size
        data = memory
    }

    override fun ffi_welverio_player_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus) {
        buf.data?.let { buffers.remove(Pointer.nativeValue(it)) }
    }

    override fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver) {
        observerVtable = vtable
    }

    // State machines are not modelled, so no StateMachineObserver is ever called.
    override fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable: UniffiVTableCallbackInterfaceStateMachineObserver) {}

    override fun uniffi_welverio_player_fn_constructor_dotlottieplayer_new(config: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer {
        val c = FfiConverterTypeConfig.lift(config)
        if (c.marker.isNotEmpty()) return fail(status, "markers are not modelled by the stand-in renderer", Pointer(0))
        val handle = Memory(1)
        players[Pointer.nativeValue(handle)] = Player(handle, c)
        return handle
    }

    override fun uniffi_welverio_player_fn_clone_dotlottieplayer(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, ptr) { ptr }

    override fun uniffi_welverio_player_fn_free_dotlottieplayer(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, Unit) { p ->
        players.remove(Pointer.nativeValue(ptr))
        p.observers.forEach { observerVtable.uniffiFree!!.callback(it) }
    }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_data(ptr: Pointer, animationData: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte = onPlayer(ptr, status, 0) { p ->
        val data = FfiConverterString.lift(animationData)
        try {
            val json = JsonParser.parseString(data).asJsonObject
            val fr = json["fr"].asFloat
            val ip = json["ip"].asFloat
            val op = json["op"].asFloat
            require(fr > 0 && op > ip) { "no frames to play" }
            p.size = listOf(json["w"].asFloat, json["h"].asFloat)
            p.fr = fr
            p.ip = ip
            p.op = op
        } catch (e: RuntimeException) {
            p.loaded = false
            notify(p) { onLoadError!!.callback(it, outReturn, status) }
            return@onPlayer 0
        }
        p.loaded = true
        p.complete = false
        stopAt(p)
        notify(p) { onLoad!!.callback(it, outReturn, status) }
        if (p.config.autoplay) play(p, status)
        1
    }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_total_frames(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0f) { it.op - it.ip }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_duration(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0f) { if (it.loaded) (it.op - it.ip) / it.fr else 0f }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_animation_size(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, RustBuffer.ByValue()) { p ->
        lowerWith { out -> out.writeInt(p.size.size); p.size.forEach(out::writeFloat) }
    }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_current_frame(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0f) { it.frame }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_loop_count(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { it.loops }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_is_loaded(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { FfiConverterBoolean.lower(it.loaded) }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_is_playing(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { FfiConverterBoolean.lower(it.state == State.PLAYING) }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_is_paused(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { FfiConverterBoolean.lower(it.state == State.PAUSED) }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_is_stopped(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { FfiConverterBoolean.lower(it.state == State.STOPPED) }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_is_complete(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { FfiConverterBoolean.lower(it.complete) }
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_play(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0) { play(it, status) }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_pause(ptr: Pointer, status: UniffiRustCallStatus): Byte = onPlayer(ptr, status, 0) { p ->
        advance(p, status)
        if (p.state != State.PLAYING) return@onPlayer 0
        p.state = State.PAUSED
        notify(p) { onPause!!.callback(it, outReturn, status) }
        1
    }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_stop(ptr: Pointer, status: UniffiRustCallStatus): Byte = onPlayer(ptr, status, 0) { p ->
        if (!p.loaded || p.state == State.STOPPED) return@onPlayer 0
        stopAt(p)
        notify(p) { onStop!!.callback(it, outReturn, status) }
        1
    }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_request_frame(ptr: Pointer, status: UniffiRustCallStatus) = onPlayer(ptr, status, 0f) { p ->
        advance(p, status)
        p.frame
    }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_subscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus) = onPlayer(ptr, status, Unit) {
        it.observers += observer
    }

    override fun uniffi_welverio_player_fn_method_dotlottieplayer_active_animation_id(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_active_theme_id(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_len(ptr: Pointer, status: UniffiRustCallStatus): Long = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_ptr(ptr: Pointer, status: UniffiRustCallStatus): Long = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_clear(ptr: Pointer, status: UniffiRustCallStatus) = unmodelled(status, Unit)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_config(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_get_layer_bounds(ptr: Pointer, layerName: RustBuffer.ByValue, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation(ptr: Pointer, animationId: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_path(ptr: Pointer, animationPath: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_welverio_data(ptr: Pointer, fileData: RustBuffer.ByValue, width: Int, height: Int, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine(ptr: Pointer, str: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine_data(ptr: Pointer, stateMachine: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_theme(ptr: Pointer, themeId: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_load_theme_data(ptr: Pointer, themeData: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest_string(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_markers(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_bool_event(ptr: Pointer, value: Byte, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_event(ptr: Pointer, event: RustBuffer.ByValue, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_numeric_event(ptr: Pointer, value: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_down_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_enter_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_exit_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_move_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_up_event(ptr: Pointer, x: Float, y: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_set_numeric_context(ptr: Pointer, key: RustBuffer.ByValue, value: Float, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_post_string_event(ptr: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus): Int = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_render(ptr: Pointer, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_resize(ptr: Pointer, width: Int, height: Int, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_seek(ptr: Pointer, no: Float, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_segment_duration(ptr: Pointer, status: UniffiRustCallStatus): Float = unmodelled(status, 0f)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_set_config(ptr: Pointer, config: RustBuffer.ByValue, status: UniffiRustCallStatus) = unmodelled(status, Unit)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_set_frame(ptr: Pointer, no: Float, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_boolean_context(ptr: Pointer, key: RustBuffer.ByValue, value: Byte, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_numeric_context(ptr: Pointer, key: RustBuffer.ByValue, value: Float, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_string_context(ptr: Pointer, key: RustBuffer.ByValue, value: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_set_viewport(ptr: Pointer, x: Int, y: Int, w: Int, h: Int, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_start_state_machine(ptr: Pointer, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_framework_setup(ptr: Pointer, status: UniffiRustCallStatus): RustBuffer.ByValue = unmodelled(status, RustBuffer.ByValue())
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_subscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_unsubscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_stop_state_machine(ptr: Pointer, status: UniffiRustCallStatus): Byte = unmodelled(status, 0)
    override fun uniffi_welverio_player_fn_method_dotlottieplayer_unsubscribe(ptr: Pointer, observer: Long, status: UniffiRustCallStatus) = unmodelled(status, Unit)

    private fun play(p: Player, status: UniffiRustCallStatus): Byte {
        if (!p.loaded || p.state == State.PLAYING) return 0
        if (p.complete) {
            p.complete = false
            stopAt(p)
        }
        p.state = State.PLAYING
        p.since = System.nanoTime()
        notify(p) { onPlay!!.callback(it, outReturn, status) }
        return 1
    }

    private fun stopAt(p: Player) {
        p.state = State.STOPPED
        p.pos = 0f
        p.loops = 0
        p.frame = p.start()
    }

    // Moves a playing animation on by the time since the last move: fr frames a second, times speed.
    private fun advance(p: Player, status: UniffiRustCallStatus) {
        if (p.state != State.PLAYING) return
        val now = System.nanoTime()
        val total = p.op - p.ip
        p.pos += (now - p.since) / 1e9f * p.fr * p.config.speed
        p.since = now
        if (p.pos >= total && p.config.loop) {
            p.loops += (p.pos / total).toInt()
            p.pos %= total
            notify(p) { onLoop!!.callback(it, p.loops, outReturn, status) }
        } else if (p.pos >= total) {
            p.pos = total
            p.state = State.STOPPED
            p.complete = true
            notify(p) { onComplete!!.callback(it, outReturn, status) }
        }
        val exact = if (p.config.mode == Mode.NORMAL) p.ip + p.pos else p.op - p.pos
        val frame = if (p.config.useFrameInterpolation) exact else floor(exact)
        if (frame != p.frame) {
            p.frame = frame
            notify(p) { onFrame!!.callback(it, frame, outReturn, status) }
        }
    }

    // An observer that throws leaves its failure in the status, so the call fails with it.
    private fun notify(p: Player, call: UniffiVTableCallbackInterfaceObserver.(Long) -> Unit) =
        p.observers.forEach { observerVtable.call(it) }

    private fun <T> onPlayer(ptr: Pointer, status: UniffiRustCallStatus, failed: T, block: (Player) -> T): T {
        val player = players[Pointer.nativeValue(ptr)] ?: return fail(status, "no player at $ptr", failed)
        return synchronized(player) { block(player) }
    }

    private fun <T> unmodelled(status: UniffiRustCallStatus, failed: T): T {
        val caller = StackWalker.getInstance().walk { it.skip(1).findFirst().get().methodName }
        return fail(status, "$caller is not modelled by the stand-in renderer", failed)
    }

    private fun <T> fail(status: UniffiRustCallStatus, message: String, failed: T): T {
        status.code = 2
        status.error_buf = FfiConverterString.lower(message)
        return failed
    }
}
