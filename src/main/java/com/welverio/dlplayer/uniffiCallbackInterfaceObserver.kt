/*
 * Lets native code call back into Kotlin Observer objects. Each nested object fills one slot of
 * the callback vtable. When called, a slot looks up the Kotlin observer by the handle the native
 * side passes and converts any argument with its FfiConverter. It then hands the call to
 * uniffiTraitInterfaceCall along with the native call status. The only shared state is
 * FfiConverterTypeObserver.handleMap: a handle must be in it before any slot runs, and uniffiFree
 * takes it out again. register must run before the native library can reach any of these slots.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceObserver {
    internal object onComplete: UniffiCallbackInterfaceObserverMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            // Resolves the native handle to the Kotlin observer registered under it in the shared
            // map; once uniffiFree has removed that handle, it no longer resolves here.
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // The observer call is wrapped in a lambda rather than made directly, so
            // uniffiTraitInterfaceCall runs it against uniffiCallStatus and the outcome goes back
            // to native code through that status.
            val makeCall = { ->
                uniffiObj.`onComplete`()
            }
            // The observer methods return Unit, so there is nothing to write and uniffiOutReturn
            // stays untouched; the same holds for every slot below.
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onFrame: UniffiCallbackInterfaceObserverMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `frameNo`: Float,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            // Same lookup as onComplete; only the frame number argument differs.
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onFrame`(FfiConverterFloat.lift(`frameNo`))
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onLoad: UniffiCallbackInterfaceObserverMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onLoad`()
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onLoadError: UniffiCallbackInterfaceObserverMethod3 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onLoadError`()
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onLoop: UniffiCallbackInterfaceObserverMethod4 {
        override fun callback(
            `uniffiHandle`: Long,
            `loopCount`: Int,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // loopCount reaches Kotlin as a signed Int carrying an unsigned native value;
            // FfiConverterUInt.lift turns it into the UInt that onLoop expects, so a count of
            // 3000000000 arrives as -1294967296 and is read back as 3000000000.
            val makeCall = { ->
                uniffiObj.`onLoop`(FfiConverterUInt.lift(`loopCount`))
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onPause: UniffiCallbackInterfaceObserverMethod5 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onPause`()
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onPlay: UniffiCallbackInterfaceObserverMethod6 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onPlay`()
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onRender: UniffiCallbackInterfaceObserverMethod7 {
        override fun callback(
            `uniffiHandle`: Long,
            `frameNo`: Float,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onRender`(FfiConverterFloat.lift(`frameNo`))
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object onStop: UniffiCallbackInterfaceObserverMethod8 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        )  {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onStop`()
            }
            val writeReturn = { _: Unit -> }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    /**
     * Native code calls this slot when it drops its last use of a handle. Removing the handle here
     * means the map stops holding the observer, and later callbacks with that handle will not
     * resolve to it.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeObserver.handleMap.remove(handle)
        }
    }

    /**
     * The arguments are positional and must follow the field order of
     * UniffiVTableCallbackInterfaceObserver, because native code calls each slot by position;
     * swapping two entries would route, say, onPause events to onPlay. Keeping the struct in this
     * object's field leaves it reachable for as long as the object exists.
     */
    internal var vtable = UniffiVTableCallbackInterfaceObserver.UniffiByValue(
        onComplete,
        onFrame,
        onLoad,
        onLoadError,
        onLoop,
        onPause,
        onPlay,
        onRender,
        onStop,
        uniffiFree,
    )

    // Hands the callback vtable to the native library.
    internal fun register(lib: UniffiLib) {
        // Passes the by-value vtable into the native init function; this must happen before native
        // code fires any observer event.
        lib.`uniffi_welverio_player_fn_init_callback_vtable_observer`(vtable)
    }
}
