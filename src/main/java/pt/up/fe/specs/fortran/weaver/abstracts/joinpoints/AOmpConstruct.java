/*
 * Defines the weaver join point for an OpenMP construct as a layer over an AExecutableStatement it
 * wraps. Tree queries and edits are forwarded to that statement. Three construct-specific entries
 * are added: reading the clauses, replacing the clauses and replacing the directive. Each public
 * entry point follows the same sequence: fire a BEGIN event if listeners exist, call the matching
 * Impl method, fire an END event, and convert any exception into an AttributeException or an
 * ActionException. Subclasses for block and loop constructs stack another wrapper on top of this
 * one.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.ActionException;
import org.lara.interpreter.exception.AttributeException;
import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.Stage;

import pt.up.fe.specs.util.SpecsCollections;

/**
 * This join point is a top-level OpenMP construct.
 * 
 */
public abstract class AOmpConstruct extends AExecutableStatement {

    /**
     * Wrapped statement that receives every forwarded call and is returned by getSuper.
     */
    protected AExecutableStatement aExecutableStatement;

    public AOmpConstruct(AExecutableStatement aExecutableStatement) {
        super(aExecutableStatement);
        this.aExecutableStatement = aExecutableStatement;
    }

    /**
     * 
     * @return this term's OmpClauses
     */
    public abstract AOmpClause[] getClausesArrayImpl();

    /**
     * 
     * @return this term's OmpClauses
     */
    public Object getClausesImpl() {

        // The array is returned as is, typed as Object, so getClauses can pass it unchanged to
        // listeners and callers.
        return getClausesArrayImpl();
    }

    /**
     * {@link AOmpConstruct#getClausesImpl()}
     */
    public final Object getClauses() {

        // Any exception, whether it comes from a listener or from getClausesImpl, is reported as
        // an AttributeException naming the "clauses" attribute.
        try {
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.BEGIN, this, "clauses", Optional.empty());
            }
            var result = getClausesImpl();
            if (hasListeners()) {
                eventTrigger().triggerAttribute(Stage.END, this, "clauses", Optional.ofNullable(result));
            }
            // A null result reaches listeners as an empty Optional, but the caller gets
            // getUndefinedValue() in its place.
            return result != null ? result : getUndefinedValue();
        } catch (Exception e) {
            throw new AttributeException(get_class(), "clauses", e);
        }
    }

    /**
     * Unsupported by default; setClauses wraps the resulting UnsupportedOperationException in an
     * ActionException.
     */
    public void setClausesImpl(AOmpClause[] clauses) {
        throw new UnsupportedOperationException(get_class() + ": Action setClauses not implemented ");
    }

    /**
     * Set the list of clauses of the construct.
     */
    public final void setClauses(Object[] clauses) {
        try {
            if (hasListeners()) {
                // The clauses array is wrapped in a new Object[] so that listeners receive it as
                // one argument, not as one argument per clause.
                eventTrigger().triggerAction(Stage.BEGIN, "setClauses", this, Optional.empty(), new Object[] { clauses });
            }
            // SpecsCollections.cast converts the untyped array into AOmpClause[]. Any exception
            // here is caught below and rethrown as an ActionException, and the END event is then
            // skipped.
            setClausesImpl(SpecsCollections.cast(clauses, AOmpClause.class));
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.END, "setClauses", this, Optional.empty(), new Object[] { clauses });
            }
            return;
        } catch (Exception e) {
            throw new ActionException(get_class(), "setClauses", e);
        }
    }

    /**
     * Same unsupported default as setClausesImpl; the block and loop subclasses forward this call
     * to their wrapped construct.
     */
    public void setDirectiveImpl(String directive) {
        throw new UnsupportedOperationException(get_class() + ": Action setDirective not implemented ");
    }

    /**
     * Change the construct directive.
     * 
     * (For instance, turn a 'do' into a 'do simd').
     */
    public final void setDirective(String directive) {
        // Listener events receive the requested directive string both before and after
        // setDirectiveImpl runs. If setDirectiveImpl throws, only the BEGIN event has fired.
        try {
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.BEGIN, "setDirective", this, Optional.empty(), directive);
            }
            setDirectiveImpl(directive);
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.END, "setDirective", this, Optional.empty(), directive);
            }
            return;
        } catch (Exception e) {
            throw new ActionException(get_class(), "setDirective", e);
        }
    }

    /**
     * @return is the first child of its parent
     */
    @Override
    public Boolean getIsFirstImpl() {
        return aExecutableStatement.getIsFirstImpl();
    }

    /**
     * @return is the last child of its parent
     */
    @Override
    public Boolean getIsLastImpl() {
        return aExecutableStatement.getIsLastImpl();
    }

    /**
     * Every Impl method from here on delegates to the wrapped statement, so the construct shares
     * that statement's position, code and tree edits.
     */
    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aExecutableStatement.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aExecutableStatement.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aExecutableStatement.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aExecutableStatement.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aExecutableStatement.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aExecutableStatement.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aExecutableStatement.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aExecutableStatement.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aExecutableStatement.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aExecutableStatement.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aExecutableStatement.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        return aExecutableStatement.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aExecutableStatement.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aExecutableStatement.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aExecutableStatement.replaceWithImpl(node);
    }

    /**
     * Returns the wrapped statement, which is the next link that instanceOf consults.
     */
    @Override
    public Optional<? extends AExecutableStatement> getSuper() {
        return Optional.of(aExecutableStatement);
    }

    @Override
    public String get_class() {
        return "ompConstruct";
    }

    @Override
    public boolean instanceOf(String joinpointClass) {
        // Checks "ompConstruct" first and then asks the wrapped statement, so a construct also
        // reports true for every type that statement accepts.
        var isInstance = get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return aExecutableStatement.instanceOf(joinpointClass);
    }

    /**
     * Names of the attributes readable on this join point. fromString maps a lookup string such as
     * "scopeNodes" to SCOPENODES, while getNames returns identifiers such as SCOPENODES instead of
     * the lookup strings.
     */
    protected static enum OmpConstructAttributes {

        CLAUSES("clauses"), ISFIRST("isFirst"), ISLAST("isLast"), CHILDREN("children"), CODE("code"), CONTAINS(
                "contains"), DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF(
                        "indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES(
                                "scopeNodes");

        private String name;

        OmpConstructAttributes(String name) {
            this.name = name;
        }

        public static Optional<OmpConstructAttributes> fromString(String name) {
            return Arrays.asList(OmpConstructAttributes.values()).stream().filter(attr -> attr.name.equals(name))
                    .findAny();
        }

        public static List<String> getNames() {
            return Arrays.asList(OmpConstructAttributes.values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }

    }

}
