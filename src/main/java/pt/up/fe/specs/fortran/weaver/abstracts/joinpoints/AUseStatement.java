package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.AttributeException;
import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.Stage;

/**
 * A use statement join point. Only moduleName is its own; everything else is forwarded to the
 * wrapped AStatement.
 */
public abstract class AUseStatement extends AStatement {

    protected AStatement aStatement;

    public AUseStatement(AStatement aStatement) {
        // Only this field holds the wrapped statement; every forwarding method below reads it.
        this.aStatement = aStatement;
    }

    /**
     * The name of the module used in the "use" statement.
     */
    public abstract String getModuleNameImpl();

    /**
     * The name of the module used in the "use" statement.
     */
    public final Object getModuleName() {
        // Order is BEGIN event, implementation, then END event with the result. END fires only if
        // the implementation returns normally. Any exception from listeners or the implementation
        // becomes an AttributeException naming "useStatement" and "moduleName".
        try {

            if (hasListeners()) {
                eventTrigger().triggerAttribute(
                        Stage.BEGIN,
                        this,
                        "moduleName",
                        Optional.empty(),
                        new Object[0]);
            }
            String _result = getModuleNameImpl();
            if (hasListeners()) {

                // Listeners get Optional.empty() when the name is null, not the undefined value
                // the caller receives.
                eventTrigger().triggerAttribute(
                        Stage.END,
                        this,
                        "moduleName",
                        Optional.ofNullable(_result),
                        new Object[0]);
            }
            // A null name is returned as getUndefinedValue() instead of null, which is why the
            // return type is Object rather than String.
            return _result != null ? _result : getUndefinedValue();
        } catch (Exception e) {
            throw new AttributeException(get_class(), "moduleName", e);
        }
    }

    /**
     * Returns true if the join point is first statement in the block it is inserted.
     */
    @Override
    public Boolean getIsFirstImpl() {
        // Whether this is the first statement is decided entirely by the wrapped statement.
        return aStatement.getIsFirstImpl();
    }

    /**
     * Returns true if the join point is last statement in the block it is inserted.
     */
    @Override
    public Boolean getIsLastImpl() {
        return aStatement.getIsLastImpl();
    }

    /**
     * Returns the children join points of the current join point.
     */
    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aStatement.getChildrenArrayImpl();
    }

    /**
     * Returns the code of the current join point.
     */
    @Override
    public String getCodeImpl() {
        return aStatement.getCodeImpl();
    }

    /**
     * Returns true if the join point is a descendent of the given join point, and false otherwise.
     */
    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aStatement.containsImpl(jp);
    }

    /**
     * Returns the descendants of the current join point.
     */
    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aStatement.getDescendantsArrayImpl();
    }

    /**
     * Gets ancestor of join point with the given type.
     */
    @Override
    public AJoinPoint getAncestorImpl(String _class) {
        return aStatement.getAncestorImpl(_class);
    }

    /**
     * Returns the index position of the current node, that is, the index of the array of children nodes in which it resides.
     */
    @Override
    public Integer getIndexOfSelfImpl() {
        return aStatement.getIndexOfSelfImpl();
    }

    /**
     * Returns the neighbor joinpoint on the left or null, if it is the leftmost node.
     */
    @Override
    public AJoinPoint getLeftJpImpl() {
        return aStatement.getLeftJpImpl();
    }

    /**
     * Returns the parent joinpoint.
     */
    @Override
    public AJoinPoint getParentImpl() {
        return aStatement.getParentImpl();
    }

    /**
     * Returns the neighbor joinpoint on the right or null, if it is the rightmost node.
     */
    @Override
    public AJoinPoint getRightJpImpl() {
        return aStatement.getRightJpImpl();
    }

    /**
     * Returns the program associated with the join point tree.
     */
    @Override
    public AProgram getRootImpl() {
        return aStatement.getRootImpl();
    }

    /**
     * Join points that form a scope with the given statement.
     */
    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aStatement.getScopeNodesArrayImpl();
    }

    /**
     * Detach.
     */
    @Override
    public AJoinPoint detachImpl() {
        return aStatement.detachImpl();
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aStatement.insertImpl(position, code);
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aStatement.insertImpl(position, code);
    }

    /**
     * Replace with.
     */
    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aStatement.replaceWithImpl(node);
    }

    /**
     * Returns the wrapped statement; Optional.of throws NullPointerException if it is null.
     */
    public Optional<? extends AStatement> getSuper() {
        return Optional.of(aStatement);
    }

    /**
     * Get join point class name.
     */
    @Override
    public final String get_class() {
        return "useStatement";
    }

    /**
     * Check if join point is inherited by given class name.
     */
    @Override
    public final boolean instanceOf(String _class) {
        // True for "useStatement"; otherwise the wrapped statement's instanceOf decides.
        boolean isInstance = this.get_class().equals(_class);
        if (isInstance) {
            return isInstance;
        }

        return aStatement.instanceOf(_class);
    }

    /**
     * Attribute names scripts can query: moduleName plus those forwarded to the wrapped statement.
     */
    protected enum UseStatementAttributes {
        MODULENAME("moduleName"),
        ISFIRST("isFirst"),
        ISLAST("isLast"),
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

        UseStatementAttributes(String name) {

            this.name = name;
        }

        /**
         * Exact, case-sensitive lookup by script-facing name such as "moduleName"; null or unknown
         * names give an empty Optional.
         */
        public static Optional<UseStatementAttributes> fromString(String name) {
            return Arrays.asList(UseStatementAttributes.values()).stream()
                    .filter(attr -> attr.name.equals(name))
                    .findAny();
        }

        /**
         * Returns constant names like "MODULENAME", which fromString and contains do not accept.
         */
        public static List<String> getNames() {
            return Arrays.asList(UseStatementAttributes.values()).stream()
                    .map(Enum::name)
                    .collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return UseStatementAttributes.fromString(name).isPresent();
        }
    }
}
