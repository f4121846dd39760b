// Stand-in for the weaver host API: only the members that the Fortran weaver uses.
package org.lara.interpreter.weaver.interf.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.lara.interpreter.weaver.interf.JoinPoint;

public class EventTrigger {

    /** Receives every attribute and action event, with the attribute or action name. */
    public interface Listener {
        void onEvent(Stage stage, String name, JoinPoint joinPoint, Optional<?> result, Object[] args);
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public void triggerAttribute(Stage stage, JoinPoint joinPoint, String attribute, Optional<?> result,
            Object... args) {
        listeners.forEach(listener -> listener.onEvent(stage, attribute, joinPoint, result, args));
    }

    public void triggerAction(Stage stage, String action, JoinPoint joinPoint, Optional<?> result, Object... args) {
        listeners.forEach(listener -> listener.onEvent(stage, action, joinPoint, result, args));
    }
}
