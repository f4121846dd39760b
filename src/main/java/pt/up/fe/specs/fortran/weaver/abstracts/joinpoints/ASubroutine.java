package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * A subroutine join point that forwards every attribute and action, including its specification,
 * to the wrapped AProgramUnit.
 */
public abstract class ASubroutine extends AProgramUnit {

    protected AProgramUnit aProgramUnit;

    public ASubroutine(AProgramUnit aProgramUnit) {
        // Only this field receives the wrapped unit; all forwarding below goes through it.
        this.aProgramUnit = aProgramUnit;
    }

    /**
     * The specification of this subroutine.
     */
    @Override
    public ASpecification getSpecificationImpl() {
        // The subroutine's specification is whatever the wrapped program unit returns; nothing
        // subroutine-specific is added.
        return aProgramUnit.getSpecificationImpl();
    }

    /**
     * Returns the children join points of the current join point.
     */
    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aProgramUnit.getChildrenArrayImpl();
    }

    /**
     * Returns the code of the current join point.
     */
    @Override
    public String getCodeImpl() {
        return aProgramUnit.getCodeImpl();
    }

    /**
     * Returns true if the join point is a descendent of the given join point, and false otherwise.
     */
    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aProgramUnit.containsImpl(jp);
    }

    /**
     * Returns the descendants of the current join point.
     */
    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aProgramUnit.getDescendantsArrayImpl();
    }

    /**
     * Gets ancestor of join point with the given type.
     */
    @Override
    public AJoinPoint getAncestorImpl(String _class) {
        return aProgramUnit.getAncestorImpl(_class);
    }

    /**
     * Returns the index position of the current node, that is, the index of the array of children nodes in which it resides.
     */
    @Override
    public Integer getIndexOfSelfImpl() {
        return aProgramUnit.getIndexOfSelfImpl();
    }

    /**
     * Returns the neighbor joinpoint on the left or null, if it is the leftmost node.
     */
    @Override
    public AJoinPoint getLeftJpImpl() {
        return aProgramUnit.getLeftJpImpl();
    }

    /**
     * Returns the parent joinpoint.
     */
    @Override
    public AJoinPoint getParentImpl() {
        return aProgramUnit.getParentImpl();
    }

    /**
     * Returns the neighbor joinpoint on the right or null, if it is the rightmost node.
     */
    @Override
    public AJoinPoint getRightJpImpl() {
        return aProgramUnit.getRightJpImpl();
    }

    /**
     * Returns the program associated with the join point tree.
     */
    @Override
    public AProgram getRootImpl() {
        return aProgramUnit.getRootImpl();
    }

    /**
     * Join points that form a scope with the given statement.
     */
    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aProgramUnit.getScopeNodesArrayImpl();
    }

    /**
     * Detach.
     */
    @Override
    public AJoinPoint detachImpl() {
        return aProgramUnit.detachImpl();
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aProgramUnit.insertImpl(position, code);
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aProgramUnit.insertImpl(position, code);
    }

    /**
     * Replace with.
     */
    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aProgramUnit.replaceWithImpl(node);
    }

    /**
     * Returns the wrapped unit; Optional.of throws NullPointerException if it is null.
     */
    public Optional<? extends AProgramUnit> getSuper() {
        return Optional.of(aProgramUnit);
    }

    /**
     * Get join point class name.
     */
    @Override
    public final String get_class() {
        // Final, so subclasses cannot change the name used by instanceOf.
        return "subroutine";
    }

    /**
     * Check if join point is inherited by given class name.
     */
    @Override
    public final boolean instanceOf(String _class) {
        // True for "subroutine"; for any other name the wrapped program unit's instanceOf decides.
        boolean isInstance = this.get_class().equals(_class);
        if (isInstance) {
            return isInstance;
        }

        return aProgramUnit.instanceOf(_class);
    }

    /**
     * Attribute names scripts can query on a subroutine, matched exactly by fromString.
     */
    protected enum SubroutineAttributes {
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

        SubroutineAttributes(String name) {

            this.name = name;
        }

        /**
         * String.equals never matches null, so a null or unknown name yields an empty Optional.
         * Matching is case-sensitive.
         */
        public static Optional<SubroutineAttributes> fromString(String name) {
            return Arrays.asList(SubroutineAttributes.values()).stream()
                    .filter(attr -> attr.name.equals(name))
                    .findAny();
        }

        /**
         * Returns constant names, e.g. "SCOPENODES" not "scopeNodes", so contains("SCOPENODES") is
         * false.
         */
        public static List<String> getNames() {
            return Arrays.asList(SubroutineAttributes.values()).stream()
                    .map(Enum::name)
                    .collect(Collectors.toList());
        }

        /**
         * Checks script-facing names only.
         */
        public static boolean contains(String name) {
            return SubroutineAttributes.fromString(name).isPresent();
        }
    }
}
