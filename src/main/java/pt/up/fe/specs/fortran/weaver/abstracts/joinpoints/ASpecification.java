package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.ActionException;
import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.Stage;

/**
 * A specification join point that extends AStatementBlock yet forwards every inherited attribute
 * and action to the AStatementBlock it wraps, so results describe that wrapped node.
 */
public abstract class ASpecification extends AStatementBlock {

    protected AStatementBlock aStatementBlock;

    public ASpecification(AStatementBlock aStatementBlock) {
        this.aStatementBlock = aStatementBlock;
    }

    /**
     * Add a "use" statement to this specification.
     */
    public void addUseStmtImpl(AUseStatement stmt) {
        // Default for the addUseStmt action; a subclass must override it for the action to work.
        // Called through addUseStmt, this exception reaches the caller wrapped in an
        // ActionException.
        throw new UnsupportedOperationException(
                get_class() + ": Action addUseStmt not implemented ");
    }

    /**
     * Add a "use" statement to this specification.
     */
    public final void addUseStmt(AUseStatement stmt) {

        // Order is BEGIN event, then the implementation, then END. END fires only when the
        // implementation returns normally. Any exception from listeners or the implementation is
        // rethrown as an ActionException naming "specification" and "addUseStmt".
        try {
            if (hasListeners()) {
                eventTrigger().triggerAction(
                        Stage.BEGIN,
                        "addUseStmt",
                        this,
                        Optional.empty(),
                        new Object[]{stmt});
            }
            addUseStmtImpl(stmt);
            if (hasListeners()) {

                eventTrigger().triggerAction(
                        Stage.END,
                        "addUseStmt",
                        this,
                        Optional.empty(),
                        new Object[]{stmt});
            }

            return;

        } catch (Exception e) {
            throw new ActionException(get_class(), "addUseStmt", e);

        }

    }

    /**
     * Statements present inside this scope.
     */
    @Override
    public AStatement[] getStmtsArrayImpl() {
        return aStatementBlock.getStmtsArrayImpl();
    }

    /**
     * Returns the children join points of the current join point.
     */
    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aStatementBlock.getChildrenArrayImpl();
    }

    /**
     * Returns the code of the current join point.
     */
    @Override
    public String getCodeImpl() {
        return aStatementBlock.getCodeImpl();
    }

    /**
     * Returns true if the join point is a descendent of the given join point, and false otherwise.
     */
    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aStatementBlock.containsImpl(jp);
    }

    /**
     * Returns the descendants of the current join point.
     */
    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aStatementBlock.getDescendantsArrayImpl();
    }

    /**
     * Gets ancestor of join point with the given type.
     */
    @Override
    public AJoinPoint getAncestorImpl(String _class) {
        return aStatementBlock.getAncestorImpl(_class);
    }

    /**
     * Returns the index position of the current node, that is, the index of the array of children nodes in which it resides.
     */
    @Override
    public Integer getIndexOfSelfImpl() {
        return aStatementBlock.getIndexOfSelfImpl();
    }

    /**
     * Returns the neighbor joinpoint on the left or null, if it is the leftmost node.
     */
    @Override
    public AJoinPoint getLeftJpImpl() {
        return aStatementBlock.getLeftJpImpl();
    }

    /**
     * Returns the parent joinpoint.
     */
    @Override
    public AJoinPoint getParentImpl() {
        return aStatementBlock.getParentImpl();
    }

    /**
     * Returns the neighbor joinpoint on the right or null, if it is the rightmost node.
     */
    @Override
    public AJoinPoint getRightJpImpl() {
        return aStatementBlock.getRightJpImpl();
    }

    /**
     * Returns the program associated with the join point tree.
     */
    @Override
    public AProgram getRootImpl() {
        return aStatementBlock.getRootImpl();
    }

    /**
     * Join points that form a scope with the given statement.
     */
    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aStatementBlock.getScopeNodesArrayImpl();
    }

    /**
     * Detach.
     */
    @Override
    public AJoinPoint detachImpl() {
        return aStatementBlock.detachImpl();
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aStatementBlock.insertImpl(position, code);
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aStatementBlock.insertImpl(position, code);
    }

    /**
     * Replace with.
     */
    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aStatementBlock.replaceWithImpl(node);
    }

    /**
     * Exposes the wrapped block; Optional.of throws NullPointerException if this was constructed
     * with null.
     */
    public Optional<? extends AStatementBlock> getSuper() {
        return Optional.of(aStatementBlock);
    }

    /**
     * Get join point class name.
     */
    @Override
    public final String get_class() {
        // Final, so this name is always what instanceOf matches first and what labels wrapped
        // exceptions.
        return "specification";
    }

    /**
     * Check if join point is inherited by given class name.
     */
    @Override
    public final boolean instanceOf(String _class) {
        // Matches "specification" exactly, otherwise defers to the wrapped block, so every name
        // that block accepts is accepted here too.
        boolean isInstance = this.get_class().equals(_class);
        if (isInstance) {
            return isInstance;
        }

        return aStatementBlock.instanceOf(_class);
    }

    protected enum SpecificationAttributes {
        STMTS("stmts"),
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

        SpecificationAttributes(String name) {

            this.name = name;
        }

        /**
         * Exact, case-sensitive match on the script-facing name such as "getAncestor".
         * String.equals never matches null, so an unknown or null name gives an empty Optional.
         */
        public static Optional<SpecificationAttributes> fromString(String name) {
            return Arrays.asList(SpecificationAttributes.values()).stream()
                    .filter(attr -> attr.name.equals(name))
                    .findAny();
        }

        /**
         * Returns constant names, e.g. "GETANCESTOR" rather than "getAncestor", so these do not
         * round-trip through fromString or contains.
         */
        public static List<String> getNames() {
            return Arrays.asList(SpecificationAttributes.values()).stream()
                    .map(Enum::name)
                    .collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return SpecificationAttributes.fromString(name).isPresent();
        }
    }
}
