/*
 * Defines a JNA structure of four callback pointers that native code reads as one table, for state
 * entered, state exit, transition and free. A by-value subclass lets the table be passed directly
 * as a native argument, and uniffiSetValue copies all four slots from another instance.
 */
package com.welverio.dlplayer

import com.sun.jna.Structure

/**
 * This order fixes the native memory layout, so reordering these names would make native code
 * invoke the wrong callback.
 */
@Structure.FieldOrder("onStateEntered", "onStateExit", "onTransition", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceStateMachineObserver(
    @JvmField internal var onStateEntered: UniffiCallbackInterfaceStateMachineObserverMethod0? = null,
    @JvmField internal var onStateExit: UniffiCallbackInterfaceStateMachineObserverMethod1? = null,
    @JvmField internal var onTransition: UniffiCallbackInterfaceStateMachineObserverMethod2? = null,
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The ByValue marker makes JNA pass the structure's contents rather than a pointer to it.
     */
    internal class UniffiByValue(
        onStateEntered: UniffiCallbackInterfaceStateMachineObserverMethod0? = null,
        onStateExit: UniffiCallbackInterfaceStateMachineObserverMethod1? = null,
        onTransition: UniffiCallbackInterfaceStateMachineObserverMethod2? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceStateMachineObserver(onStateEntered,onStateExit,onTransition,uniffiFree,), Structure.ByValue

   /**
    * The fields are reassigned by reference, so both instances end up sharing the same four
    * callback objects.
    */
   internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceStateMachineObserver) {
        onStateEntered = other.onStateEntered
        onStateExit = other.onStateExit
        onTransition = other.onTransition
        uniffiFree = other.uniffiFree
   }

}
