// Stand-in for the weaver host API: only the members that the Fortran weaver uses.
package org.lara.interpreter.exception;

public class AttributeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AttributeException(String joinPointClass, String attribute, Throwable cause) {
        super("Problem in attribute '" + attribute + "' of join point '" + joinPointClass + "': " + cause, cause);
    }
}
