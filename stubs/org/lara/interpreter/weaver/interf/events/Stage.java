// Stand-in for the weaver host API: only the members that the Fortran weaver uses.
package org.lara.interpreter.weaver.interf.events;

public enum Stage {
    BEGIN,
    END
}
