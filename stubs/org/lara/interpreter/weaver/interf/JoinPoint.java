// Stand-in for the weaver host API: only the members that the Fortran weaver uses.
package org.lara.interpreter.weaver.interf;

import java.util.Optional;

import org.lara.interpreter.weaver.LaraWeaverEngine;
import org.lara.interpreter.weaver.interf.events.EventTrigger;

/**
 * Here instanceOf matches only the exact class name, while the real one also checks super join
 * points.
 */
public abstract class JoinPoint {

    public abstract String get_class();

    public boolean instanceOf(String joinPointClass) {
        return get_class().equals(joinPointClass);
    }

    public Optional<? extends JoinPoint> getSuper() {
        return Optional.empty();
    }

    public boolean hasListeners() {
        LaraWeaverEngine weaver = LaraWeaverEngine.getThreadLocalWeaver();
        return weaver != null && weaver.getEventTrigger().hasListeners();
    }

    public EventTrigger eventTrigger() {
        return LaraWeaverEngine.getThreadLocalWeaver().getEventTrigger();
    }

    public Object getUndefinedValue() {
        return null;
    }
}
