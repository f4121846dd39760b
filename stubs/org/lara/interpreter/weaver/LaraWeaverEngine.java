// Stand-in for the weaver host API: only the members that the Fortran weaver uses.
package org.lara.interpreter.weaver;

import java.io.File;
import java.util.List;

import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.EventTrigger;

public abstract class LaraWeaverEngine {

    private static final ThreadLocal<LaraWeaverEngine> THREAD_WEAVER = new ThreadLocal<>();

    private final EventTrigger eventTrigger = new EventTrigger();

    /** The engine created last on a thread is that thread's weaver. */
    protected LaraWeaverEngine() {
        THREAD_WEAVER.set(this);
    }

    public static LaraWeaverEngine getThreadLocalWeaver() {
        return THREAD_WEAVER.get();
    }

    public EventTrigger getEventTrigger() {
        return eventTrigger;
    }

    public abstract boolean begin(List<File> sources, File outputDir);

    public abstract JoinPoint getRootJp();

    public abstract boolean close();

    public abstract List<String> getActions();

    public abstract String getRoot();

    public abstract List<Class<?>> getImportableClasses();

    public abstract boolean implementsEvents();
}
