/*
 * Join point of type "programUnit" that adds a specification attribute on top of the shared weaver
 * base. Subclasses supply the value through getSpecificationImpl, and getSpecification wraps that
 * call with listener events and error handling. get_class returns "programUnit" but is not final,
 * so subclasses may report another name.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.AttributeException;
import org.lara.interpreter.weaver.interf.events.Stage;

import pt.up.fe.specs.fortran.weaver.abstracts.AFortranWeaverJoinPoint;

/**
 * Abstraction for programUnit.
 * 
 */
public abstract class AProgramUnit extends AFortranWeaverJoinPoint {

    public abstract ASpecification getSpecificationImpl();

    /**
     * Fires a BEGIN event before getSpecificationImpl and an END event carrying its result
     * afterwards, but only when listeners exist. A null result becomes the value of
     * getUndefinedValue(). Any exception, including one thrown by a listener, is rethrown as
     * AttributeException naming this class and "specification".
     */
    public final Object getSpecification() {
        try {
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.BEGIN, this, "specification", Optional.empty(), new Object[0]);
            }
            ASpecification result = getSpecificationImpl();
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.END, this, "specification", Optional.ofNullable(result),
                        new Object[0]);
            }
            return result != null ? result : getUndefinedValue();
        } catch (Exception e) {
            throw new AttributeException(get_class(), "specification", e);
        }

    }

    /**
     * The type of this join point
     * 
     * @return "programUnit"
     */
    @Override
    public String get_class() {
        return "programUnit";
    }

    /* Attributes */
    protected static enum ProgramUnitAttributes {
        SPECIFICATION("specification"),

        CHILDREN("children"),

        CODE("code"),

        CONTAINS("contains"),

        DESCENDANTS("descendants"),

        GETANCESTOR("getAncestor"),

        INDEXOFSELF("indexOfSelf"),

        LEFTJP("leftJp"),

        PARENT("parent"),

        RIGHTJP("rightJp"),

        ROOT("root"),

        SCOPENODES("scopeNodes");

        private String name;

        ProgramUnitAttributes(String name) {
            this.name = name;
        }

        public static Optional<ProgramUnitAttributes> fromString(String name) {
            // Looks up by the camelCase attribute string, so "specification" yields SPECIFICATION,
            // while "SPECIFICATION" finds nothing.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns the constant names, so the list holds "SPECIFICATION" rather than
            // "specification".
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }

}
