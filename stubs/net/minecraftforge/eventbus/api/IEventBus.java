// Stand-in for Forge's IEventBus, not its code.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; any other object: its non-static ones. */
    void register(Object target);

    /** Calls each listener whose parameter type the event is; true if a cancelable event was cancelled. */
    boolean post(Event event);
}
