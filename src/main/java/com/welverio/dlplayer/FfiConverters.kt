package com.welverio.dlplayer

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

// Values cross to the native side as primitives or as RustBuffers: big-endian, a String or list
// prefixed by its Int length, a Boolean as one byte, an enum or Event case by its Int index from 1.

// Reads a buffer the native side returned, then frees it.
internal inline fun <T> RustBuffer.ByValue.liftWith(read: (ByteBuffer) -> T): T =
    try { read(asByteBuffer()) } finally { RustBuffer.free(this) }

// Writes a buffer for the native side, which frees it.
internal inline fun lowerWith(write: (DataOutputStream) -> Unit): RustBuffer.ByValue =
    RustBuffer.of(ByteArrayOutputStream().also { write(DataOutputStream(it)) }.toByteArray())

internal object FfiConverterBoolean {
    // Any nonzero byte lifts to true; lower only ever sends 0 or 1.
    fun lift(value: Byte): Boolean = value.toInt() != 0
    fun lower(value: Boolean): Byte = if (value) 1 else 0
}

internal object FfiConverterInt {
    fun lift(value: Int): Int = value
    fun lower(value: Int): Int = value
}

internal object FfiConverterFloat {
    fun lift(value: Float): Float = value
    fun lower(value: Float): Float = value
}

internal object FfiConverterUInt {
    /**
     * The bits are kept: Int -1 lifts to 4294967295u and lowers back to -1.
     */
    fun lift(value: Int): UInt = value.toUInt()
    fun lower(value: UInt): Int = value.toInt()
}

internal object FfiConverterULong {
    /**
     * Same bit reinterpretation: Long -1 lifts to 18446744073709551615u.
     */
    fun lift(value: Long): ULong = value.toULong()
}

// A String on its own is the buffer's bytes (UTF-8); inside another value it is length-prefixed.
internal object FfiConverterString {
    fun lift(value: RustBuffer.ByValue): String = value.liftWith { Charsets.UTF_8.decode(it).toString() }
    /**
     * Kotlin's toByteArray() defaults to UTF-8, matching the decode in lift.
     */
    fun lower(value: String): RustBuffer.ByValue = RustBuffer.of(value.toByteArray())
    /**
     * Reads the Int length, then exactly that many bytes, leaving buf at the next value.
     */
    fun read(buf: ByteBuffer): String = ByteArray(buf.getInt()).also { buf.get(it) }.toString(Charsets.UTF_8)
    /**
     * The prefix counts bytes, not characters: "é" goes out as length 2 followed by two bytes.
     */
    fun write(value: String, out: DataOutputStream) = value.toByteArray().let { out.writeInt(it.size); out.write(it) }
}

internal object FfiConverterByteArray {
    /**
     * Unlike a lone String, bytes are length-prefixed even on their own: 3 bytes make a 7-byte
     * buffer.
     */
    fun lower(value: ByteArray): RustBuffer.ByValue = lowerWith { it.writeInt(value.size); it.write(value) }
}

internal object FfiConverterSequenceFloat {
    /**
     * Count first, then that many 4-byte floats; 2 floats take 12 bytes in all.
     */
    fun lift(value: RustBuffer.ByValue): List<Float> = value.liftWith { b -> List(b.getInt()) { b.getFloat() } }
}

internal object FfiConverterSequenceString {
    fun lift(value: RustBuffer.ByValue): List<String> = value.liftWith(::read)
    fun read(buf: ByteBuffer): List<String> = List(buf.getInt()) { FfiConverterString.read(buf) }
}

internal object FfiConverterSequenceTypeMarker {
    /**
     * Each marker is a String then two Floats; reading them in another order shifts every later
     * value.
     */
    fun lift(value: RustBuffer.ByValue): List<Marker> =
        value.liftWith { b -> List(b.getInt()) { Marker(FfiConverterString.read(b), b.getFloat(), b.getFloat()) } }
}

internal object FfiConverterOptionalTypeManifest {
    /**
     * A leading 0 byte means no manifest; after any other byte three string lists follow.
     */
    fun lift(value: RustBuffer.ByValue): Manifest? = value.liftWith { b ->
        if (b.get().toInt() == 0) null
        else Manifest(FfiConverterSequenceString.read(b), FfiConverterSequenceString.read(b), FfiConverterSequenceString.read(b))
    }
}

internal object FfiConverterTypeConfig {
    /**
     * Read in the order lower writes; the Mode index is 1-based, so 1 is Mode.values()[0].
     */
    fun lift(value: RustBuffer.ByValue): Config = value.liftWith { b ->
        Config(b.get().toInt() != 0, b.get().toInt() != 0, Mode.values()[b.getInt() - 1], b.getFloat(),
            b.get().toInt() != 0, b.getInt(), FfiConverterString.read(b))
    }

    fun lower(value: Config): RustBuffer.ByValue = lowerWith {
        it.writeBoolean(value.autoplay)
        it.writeBoolean(value.loop)
        // The + 1 mirrors the - 1 in lift; reordering Mode's cases changes what is sent.
        it.writeInt(value.mode.ordinal + 1)
        it.writeFloat(value.speed)
        it.writeBoolean(value.useFrameInterpolation)
        it.writeInt(value.backgroundColor)
        FfiConverterString.write(value.marker, it)
    }
}

internal object FfiConverterTypeEvent {
    fun lower(value: Event): RustBuffer.ByValue = lowerWith {
        // Each case is its index 1 to 9 then its fields; the indices must match the native case
        // order.
        when (value) {
            is Event.Bool -> { it.writeInt(1); it.writeBoolean(value.value) }
            is Event.Numeric -> { it.writeInt(2); it.writeFloat(value.value) }
            is Event.Str -> { it.writeInt(3); FfiConverterString.write(value.value, it) }
            is Event.PointerDown -> { it.writeInt(4); it.writeFloat(value.x); it.writeFloat(value.y) }
            is Event.PointerEnter -> { it.writeInt(5); it.writeFloat(value.x); it.writeFloat(value.y) }
            is Event.PointerExit -> { it.writeInt(6); it.writeFloat(value.x); it.writeFloat(value.y) }
            is Event.PointerMove -> { it.writeInt(7); it.writeFloat(value.x); it.writeFloat(value.y) }
            is Event.PointerUp -> { it.writeInt(8); it.writeFloat(value.x); it.writeFloat(value.y) }
            is Event.SetNumericContext -> { it.writeInt(9); FfiConverterString.write(value.key, it); it.writeFloat(value.value) }
        }
    }
}

// Foreign objects handed to native code, by the handle it gets in their place.
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    /**
     * getAndIncrement gives each insert its own handle, starting at 1, so 0 is never issued.
     */
    fun insert(obj: T): Long = counter.getAndIncrement().also { map[it] = obj }
    /**
     * A removed or unknown handle throws rather than returning null.
     */
    fun get(handle: Long): T = map[handle] ?: throw InternalException("no object for handle $handle")
    /**
     * A second remove of the same handle returns null.
     */
    fun remove(handle: Long): T? = map.remove(handle)
}

internal object FfiConverterTypeObserver {
    val handleMap = UniffiHandleMap<Observer>()
    /**
     * Each lower makes a new handle, even for the same observer, and the map keeps the object
     * reachable until that handle is removed.
     */
    fun lower(value: Observer): Long = handleMap.insert(value)
}

internal object FfiConverterTypeStateMachineObserver {
    val handleMap = UniffiHandleMap<StateMachineObserver>()
    fun lower(value: StateMachineObserver): Long = handleMap.insert(value)
}
