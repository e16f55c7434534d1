// Stand-in for Fabric API's Event (host: Fabric API): the handlers registered for one event.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();

    public void register(T handler) {
        handlers.add(handler);
    }

    /** The handlers in the order registered, for the host that fires the event. */
    public List<T> handlers() {
        return handlers;
    }
}
