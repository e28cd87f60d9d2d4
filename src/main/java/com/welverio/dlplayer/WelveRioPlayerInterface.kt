package com.welverio.dlplayer

// The public side of the player binding: what WelveRioPlayer implements and the values it passes.

interface Disposable {
    fun destroy()
}

// Marks a WelveRioPlayer built without a native object behind it.
object NoPointer

/**
 * Frame values are Float throughout (currentFrame, totalFrames, seek, setFrame, Marker), so
 * fractional frames can be passed. Sizes are UInt, so a negative width or height cannot be.
 */
interface WelveRioPlayerInterface {
    fun activeAnimationId(): String
    fun activeThemeId(): String
    fun animationSize(): List<Float>
    fun bufferLen(): ULong
    fun bufferPtr(): ULong
    fun clear()
    fun config(): Config
    fun currentFrame(): Float
    fun duration(): Float
    fun getLayerBounds(layerName: String): List<Float>
    fun isComplete(): Boolean
    fun isLoaded(): Boolean
    fun isPaused(): Boolean
    fun isPlaying(): Boolean
    fun isStopped(): Boolean
    fun loadAnimation(animationId: String, width: UInt, height: UInt): Boolean
    fun loadAnimationData(animationData: String, width: UInt, height: UInt): Boolean
    fun loadAnimationPath(animationPath: String, width: UInt, height: UInt): Boolean
    fun loadWelverioData(fileData: ByteArray, width: UInt, height: UInt): Boolean
    fun loadStateMachine(str: String): Boolean
    fun loadStateMachineData(stateMachine: String): Boolean
    fun loadTheme(themeId: String): Boolean
    fun loadThemeData(themeData: String): Boolean
    fun loopCount(): UInt
    /**
     * Nullable, so callers must handle a file that gives no manifest, while manifestString always
     * returns a String.
     */
    fun manifest(): Manifest?
    fun manifestString(): String
    fun markers(): List<Marker>
    fun pause(): Boolean
    fun play(): Boolean
    fun postBoolEvent(value: Boolean): Int
    /**
     * Each Event case matches one post…Event method here, so adding either one means adding the
     * other.
     */
    fun postEvent(event: Event): Int
    fun postNumericEvent(value: Float): Int
    fun postPointerDownEvent(x: Float, y: Float): Int
    fun postPointerEnterEvent(x: Float, y: Float): Int
    fun postPointerExitEvent(x: Float, y: Float): Int
    fun postPointerMoveEvent(x: Float, y: Float): Int
    fun postPointerUpEvent(x: Float, y: Float): Int
    fun postSetNumericContext(key: String, value: Float): Int
    fun postStringEvent(value: String): Int
    fun render(): Boolean
    fun requestFrame(): Float
    fun resize(width: UInt, height: UInt): Boolean
    fun seek(no: Float): Boolean
    fun segmentDuration(): Float
    fun setConfig(config: Config)
    fun setFrame(no: Float): Boolean
    fun setStateMachineBooleanContext(key: String, value: Boolean): Boolean
    fun setStateMachineNumericContext(key: String, value: Float): Boolean
    fun setStateMachineStringContext(key: String, value: String): Boolean
    /**
     * Unlike the load and resize sizes, the viewport takes signed Int values.
     */
    fun setViewport(x: Int, y: Int, w: Int, h: Int): Boolean
    fun startStateMachine(): Boolean
    fun stateMachineFrameworkSetup(): List<String>
    /**
     * These return Boolean, while subscribe and unsubscribe for Observer return nothing.
     */
    fun stateMachineSubscribe(observer: StateMachineObserver): Boolean
    fun stateMachineUnsubscribe(observer: StateMachineObserver): Boolean
    fun stop(): Boolean
    fun stopStateMachine(): Boolean
    fun subscribe(observer: Observer)
    fun totalFrames(): Float
    fun unsubscribe(observer: Observer)
}

// Player events, called by the native side through the registered vtable.
interface Observer {
    /**
     * These are called from native code through the registered vtable, so their signatures must
     * stay as that vtable expects.
     */
    fun onComplete()
    fun onFrame(frameNo: Float)
    fun onLoad()
    fun onLoadError()
    fun onLoop(loopCount: UInt)
    fun onPause()
    fun onPlay()
    fun onRender(frameNo: Float)
    fun onStop()
}

interface StateMachineObserver {
    fun onStateEntered(enteringState: String)
    fun onStateExit(leavingState: String)
    fun onTransition(previousState: String, newState: String)
}

// The options of the WelveRioAnimation styleable (welveRio_src is what gets loaded, not an option).
data class Config(
    val autoplay: Boolean,
    val loop: Boolean,
    val mode: Mode,
    val speed: Float,
    val useFrameInterpolation: Boolean,
    val backgroundColor: Int,
    val marker: String,
)

// welveRio_playMode: normal or reverse.
enum class Mode { NORMAL, REVERSE }

// The ids a loaded file offers to loadAnimation, loadTheme and loadStateMachine.
data class Manifest(val animations: List<String>, val themes: List<String>, val stateMachines: List<String>)

// A named segment of an animation (Config.marker names one), from its time for its duration, in frames.
data class Marker(val name: String, val time: Float, val duration: Float)

// What postEvent sends to the state machine; one case per post…Event method.
sealed class Event {
    data class Bool(val value: Boolean) : Event()
    data class Numeric(val value: Float) : Event()
    data class Str(val value: String) : Event()
    data class PointerDown(val x: Float, val y: Float) : Event()
    data class PointerEnter(val x: Float, val y: Float) : Event()
    data class PointerExit(val x: Float, val y: Float) : Event()
    data class PointerMove(val x: Float, val y: Float) : Event()
    data class PointerUp(val x: Float, val y: Float) : Event()
    /**
     * This is posted as an event, apart from setStateMachineNumericContext, which returns Boolean
     * rather than Int.
     */
    data class SetNumericContext(val key: String, val value: Float) : Event()
}
