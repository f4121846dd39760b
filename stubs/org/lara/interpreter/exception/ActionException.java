// Stand-in for the weaver host API: only the members that the Fortran weaver uses.
package org.lara.interpreter.exception;

public class ActionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ActionException(String joinPointClass, String action, Throwable cause) {
        super("Problem in action '" + action + "' of join point '" + joinPointClass + "': " + cause, cause);
    }
}
