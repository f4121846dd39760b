package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.ActionException;
import org.lara.interpreter.exception.AttributeException;
import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.Stage;

/**
 * Abstraction for joinpoint: the attributes and actions that every join point has. Each final
 * wrapper fires the BEGIN and END events around its Impl method and wraps any failure.
 */
public abstract class AJoinPoint extends JoinPoint {

    public abstract AJoinPoint[] getChildrenArrayImpl();

    public final Object getChildren() {
        return attribute("children", this::getChildrenArrayImpl);
    }

    public abstract String getCodeImpl();

    public final Object getCode() {
        return attribute("code", this::getCodeImpl);
    }

    /**
     * True if the given join point is a descendant of this one.
     */
    public abstract Boolean containsImpl(AJoinPoint jp);

    public final Object contains(AJoinPoint jp) {
        return attribute("contains", () -> containsImpl(jp), jp);
    }

    public abstract AJoinPoint[] getDescendantsArrayImpl();

    public final Object getDescendants() {
        return attribute("descendants", this::getDescendantsArrayImpl);
    }

    /**
     * The nearest ancestor that is an instance of the given join point type.
     */
    public abstract AJoinPoint getAncestorImpl(String type);

    public final Object getAncestor(String type) {
        return attribute("getAncestor", () -> getAncestorImpl(type), type);
    }

    public abstract Integer getIndexOfSelfImpl();

    public final Object getIndexOfSelf() {
        return attribute("indexOfSelf", this::getIndexOfSelfImpl);
    }

    public abstract AJoinPoint getLeftJpImpl();

    public final Object getLeftJp() {
        return attribute("leftJp", this::getLeftJpImpl);
    }

    public abstract AJoinPoint getParentImpl();

    public final Object getParent() {
        return attribute("parent", this::getParentImpl);
    }

    public abstract AJoinPoint getRightJpImpl();

    public final Object getRightJp() {
        return attribute("rightJp", this::getRightJpImpl);
    }

    public abstract AProgram getRootImpl();

    public final Object getRoot() {
        return attribute("root", this::getRootImpl);
    }

    /**
     * The statement blocks right under this join point.
     */
    public abstract AJoinPoint[] getScopeNodesArrayImpl();

    public final Object getScopeNodes() {
        return attribute("scopeNodes", this::getScopeNodesArrayImpl);
    }

    public abstract AJoinPoint detachImpl();

    public final AJoinPoint detach() {
        return action("detach", this::detachImpl);
    }

    /**
     * Inserts the given code "before" or "after" this join point.
     */
    public abstract AJoinPoint[] insertImpl(String position, String code);

    public final AJoinPoint[] insert(String position, String code) {
        return action("insert", () -> insertImpl(position, code), position, code);
    }

    public abstract AJoinPoint[] insertImpl(String position, JoinPoint code);

    public final AJoinPoint[] insert(String position, JoinPoint code) {
        return action("insert", () -> insertImpl(position, code), position, code);
    }

    public abstract AJoinPoint replaceWithImpl(AJoinPoint node);

    public final AJoinPoint replaceWith(AJoinPoint node) {
        return action("replaceWith", () -> replaceWithImpl(node), node);
    }

    /**
     * Listeners get BEGIN before the read and END with the result; a null result is returned as
     * the undefined value. Any failure becomes an AttributeException naming the attribute.
     */
    protected final Object attribute(String name, Supplier<?> impl, Object... args) {
        try {
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.BEGIN, this, name, Optional.empty(), args);
            }
            Object result = impl.get();
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.END, this, name, Optional.ofNullable(result), args);
            }
            return result != null ? result : getUndefinedValue();
        } catch (Exception e) {
            throw new AttributeException(get_class(), name, e);
        }
    }

    /**
     * Same event order for an action; END fires only when the action succeeds, and any failure
     * becomes an ActionException naming the action.
     */
    protected final <T> T action(String name, Supplier<T> impl, Object... args) {
        try {
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.BEGIN, name, this, Optional.empty(), args);
            }
            T result = impl.get();
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.END, name, this, Optional.ofNullable(result), args);
            }
            return result;
        } catch (Exception e) {
            throw new ActionException(get_class(), name, e);
        }
    }

    protected static enum JoinPointAttributes {

        CHILDREN("children"), CODE("code"), CONTAINS("contains"), DESCENDANTS("descendants"), GETANCESTOR(
                "getAncestor"), INDEXOFSELF("indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"), RIGHTJP(
                        "rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        JoinPointAttributes(String name) {
            this.name = name;
        }

        public static Optional<JoinPointAttributes> fromString(String name) {
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }
}
