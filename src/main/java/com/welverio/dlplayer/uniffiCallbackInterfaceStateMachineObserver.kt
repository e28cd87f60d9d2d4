/*
 * Routes native observer calls to Kotlin observer objects. Each method callback uses the handle it
 * receives to look up an observer in FfiConverterTypeStateMachineObserver.handleMap. It then
 * converts the native string buffers to Kotlin strings and invokes the matching observer method
 * through uniffiTraitInterfaceCall, which records the outcome in the call status. The free
 * callback removes entries from that same map. register hands the assembled vtable to the native
 * library.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

// Groups the callback implementations for the StateMachineObserver vtable
internal object uniffiCallbackInterfaceStateMachineObserver {
    internal object onStateEntered : UniffiCallbackInterfaceStateMachineObserverMethod0 {
        override fun callback(`uniffiHandle`: Long,`enteringState`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // The handle is the key for this observer in the map that uniffiFree later removes it
            // from.
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            // The buffer is lifted inside the lambda, so conversion runs only when
            // uniffiTraitInterfaceCall invokes makeCall.
            val makeCall = { -> uniffiObj.`onStateEntered`(FfiConverterString.lift(`enteringState`),) }
            // The observer methods return Unit, so nothing is written through uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object onStateExit : UniffiCallbackInterfaceStateMachineObserverMethod1 {
        override fun callback(`uniffiHandle`: Long,`leavingState`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`onStateExit`(FfiConverterString.lift(`leavingState`),) }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object onTransition : UniffiCallbackInterfaceStateMachineObserverMethod2 {
        override fun callback(`uniffiHandle`: Long,`previousState`: RustBuffer.ByValue,`newState`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            // The previous state is lifted before the new state, matching the observer method's
            // parameter order.
            val makeCall = { -> uniffiObj.`onTransition`(FfiConverterString.lift(`previousState`),FfiConverterString.lift(`newState`),) }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Only this map entry is removed, and the three method callbacks look up observers in
            // this same map.
            FfiConverterTypeStateMachineObserver.handleMap.remove(handle)
        }
    }

    /**
     * The slots are filled in the structure's declared field order: entered, exit, transition,
     * free.
     */
    internal var vtable = UniffiVTableCallbackInterfaceStateMachineObserver.UniffiByValue(
        onStateEntered,
        onStateExit,
        onTransition,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Because the vtable is ByValue, the structure's contents go to the native function rather
        // than a pointer.
        lib.uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable)
    }
}
