/*
 * One app-wide bus, separate from EventBus.getDefault(). The sticky form of register also delivers
 * at once the last sticky event of each subscribed type, such as the event PermissionHelper posts.
 */
package core;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus.
 */
public class EventHub extends EventBus {

    private static final EventHub DEFAULT = new EventHub();

    public static EventHub getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber, boolean sticky, int priority) {
        if (sticky) {
            registerSticky(subscriber, priority);
        } else {
            register(subscriber, priority);
        }
    }
}
