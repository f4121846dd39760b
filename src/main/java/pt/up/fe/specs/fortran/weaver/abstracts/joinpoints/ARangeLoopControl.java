/*
 * Join point of type "rangeLoopControl" exposing a loop variable and its lower and upper bound
 * expressions, which concrete subclasses compute through the abstract Impl methods. Each public
 * getter wraps its Impl call the same way: BEGIN and END listener events, a null result turned
 * into the undefined value, and failures wrapped in AttributeException. Tree navigation, code text
 * and editing are forwarded to a wrapped loop control. instanceOf falls back to that wrapped
 * object for any name other than "rangeLoopControl".
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.AttributeException;
import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.Stage;

/**
 * Abstraction for rangeLoopControl.
 * 
 */
public abstract class ARangeLoopControl extends ALoopControl {

    /**
     * The loop control that all navigation, code and edit calls are forwarded to. It does not
     * supply lower, upper or var; those come from the subclass Impl methods.
     */
    protected ALoopControl aLoopControl;

    public ARangeLoopControl(ALoopControl aLoopControl) {
        this.aLoopControl = aLoopControl;
    }

    public abstract AExpr getLowerImpl();

    /**
     * Trace: if getLowerImpl returns null, END fires with an empty Optional and the caller
     * receives getUndefinedValue() instead of null. The string "lower" labels both events and any
     * AttributeException.
     */
    public final Object getLower() {
        try {
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.BEGIN, this, "lower", Optional.empty(), new Object[0]);
            }
            AExpr result = getLowerImpl();
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.END, this, "lower", Optional.ofNullable(result), new Object[0]);
            }
            return result != null ? result : getUndefinedValue();
        } catch (Exception e) {
            throw new AttributeException(get_class(), "lower", e);
        }

    }

    public abstract AExpr getUpperImpl();

    /**
     * Same flow as getLower but for the upper bound. Each getter calls only its own Impl method,
     * so reading one attribute does not compute the others.
     */
    public final Object getUpper() {
        try {
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.BEGIN, this, "upper", Optional.empty(), new Object[0]);
            }
            AExpr result = getUpperImpl();
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.END, this, "upper", Optional.ofNullable(result), new Object[0]);
            }
            return result != null ? result : getUndefinedValue();
        } catch (Exception e) {
            throw new AttributeException(get_class(), "upper", e);
        }

    }

    public abstract ADataRef getVarImpl();

    /**
     * Returns the loop variable as an ADataRef, or the undefined value when the Impl gives null.
     * An exception thrown inside getVarImpl, or by a listener, surfaces as AttributeException
     * tagged "var".
     */
    public final Object getVar() {
        try {
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.BEGIN, this, "var", Optional.empty(), new Object[0]);
            }
            ADataRef result = getVarImpl();
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.END, this, "var", Optional.ofNullable(result), new Object[0]);
            }
            return result != null ? result : getUndefinedValue();
        } catch (Exception e) {
            // get_class here returns "rangeLoopControl", so the exception names this type even
            // though the failure may have come from a subclass's Impl.
            throw new AttributeException(get_class(), "var", e);
        }

    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        // Children are those of the wrapped loop control, so the lower, upper and var nodes appear
        // here only if that object lists them.
        return this.aLoopControl.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return this.aLoopControl.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return this.aLoopControl.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return this.aLoopControl.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return this.aLoopControl.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return this.aLoopControl.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return this.aLoopControl.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return this.aLoopControl.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return this.aLoopControl.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return this.aLoopControl.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return this.aLoopControl.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        return this.aLoopControl.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        // Insertion goes through the wrapped loop control, and the join points it creates are
        // returned unchanged.
        return this.aLoopControl.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return this.aLoopControl.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        // Replacement acts on the wrapped loop control's node, and the returned join point is the
        // one that object reports.
        return this.aLoopControl.replaceWithImpl(node);
    }

    public Optional<? extends ALoopControl> getSuper() {
        // Optional.of rejects null, so this returns a present Optional or throws; it never returns
        // empty.
        return Optional.of(this.aLoopControl);
    }

    /**
     * The type of this join point
     * 
     * @return "rangeLoopControl"
     */
    @Override
    public final String get_class() {
        return "rangeLoopControl";
    }

    /**
     * Checks if this join point instance of the given target.
     * 
     * @return "true" if this join point is an instance of the given join point
     */
    @Override
    public final boolean instanceOf(String joinpointClass) {
        // For example, instanceOf("rangeLoopControl") is true immediately. Any other name,
        // including a parent type's name, is decided by the wrapped loop control.
        boolean isInstance = this.get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return this.aLoopControl.instanceOf(joinpointClass);
    }

    /* Attributes */
    protected static enum RangeLoopControlAttributes {
        /**
         * The three attributes specific to this type come first, followed by the same eleven names
         * that each of the other attribute enums here lists.
         */
        LOWER("lower"),

        UPPER("upper"),

        VAR("var"),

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

        RangeLoopControlAttributes(String name) {
            this.name = name;
        }

        public static Optional<RangeLoopControlAttributes> fromString(String name) {
            // Matches the lowercase strings, so "lower" returns LOWER and "LOWER" returns an empty
            // Optional. Because the strings are distinct, findAny can match at most one constant.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Produces the constant names, for example "UPPER" and "SCOPENODES", which do not
            // match the strings fromString accepts.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            // True only for one of the fourteen listed camelCase strings.
            return fromString(name).isPresent();
        }
    }

}
