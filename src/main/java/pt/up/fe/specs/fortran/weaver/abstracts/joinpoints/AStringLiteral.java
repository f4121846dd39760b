package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * A string literal join point; everything except its class name and instanceOf is forwarded to the
 * wrapped ALiteral.
 */
public abstract class AStringLiteral extends ALiteral {

    protected ALiteral aLiteral;

    public AStringLiteral(ALiteral aLiteral) {
        // The same literal goes to the parent constructor and to the field below, which the
        // forwarding methods use.
        super(aLiteral);

        this.aLiteral = aLiteral;
    }

    @Override
    public String getLiteralImpl() {
        // No string-specific handling: the value is exactly what the wrapped literal reports.
        return aLiteral.getLiteralImpl();
    }

    /**
     * Returns the children join points of the current join point.
     */
    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aLiteral.getChildrenArrayImpl();
    }

    /**
     * Returns the code of the current join point.
     */
    @Override
    public String getCodeImpl() {
        return aLiteral.getCodeImpl();
    }

    /**
     * Returns true if the join point is a descendent of the given join point, and false otherwise.
     */
    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aLiteral.containsImpl(jp);
    }

    /**
     * Returns the descendants of the current join point.
     */
    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aLiteral.getDescendantsArrayImpl();
    }

    /**
     * Gets ancestor of join point with the given type.
     */
    @Override
    public AJoinPoint getAncestorImpl(String _class) {
        return aLiteral.getAncestorImpl(_class);
    }

    /**
     * Returns the index position of the current node, that is, the index of the array of children nodes in which it resides.
     */
    @Override
    public Integer getIndexOfSelfImpl() {
        return aLiteral.getIndexOfSelfImpl();
    }

    /**
     * Returns the neighbor joinpoint on the left or null, if it is the leftmost node.
     */
    @Override
    public AJoinPoint getLeftJpImpl() {
        return aLiteral.getLeftJpImpl();
    }

    /**
     * Returns the parent joinpoint.
     */
    @Override
    public AJoinPoint getParentImpl() {
        return aLiteral.getParentImpl();
    }

    /**
     * Returns the neighbor joinpoint on the right or null, if it is the rightmost node.
     */
    @Override
    public AJoinPoint getRightJpImpl() {
        return aLiteral.getRightJpImpl();
    }

    /**
     * Returns the program associated with the join point tree.
     */
    @Override
    public AProgram getRootImpl() {
        return aLiteral.getRootImpl();
    }

    /**
     * Join points that form a scope with the given statement.
     */
    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aLiteral.getScopeNodesArrayImpl();
    }

    /**
     * Detach.
     */
    @Override
    public AJoinPoint detachImpl() {
        return aLiteral.detachImpl();
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aLiteral.insertImpl(position, code);
    }

    /**
     * Inserts the given code before or after the current join point.
     */
    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aLiteral.insertImpl(position, code);
    }

    /**
     * Replace with.
     */
    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aLiteral.replaceWithImpl(node);
    }

    @Override
    public Optional<? extends ALiteral> getSuper() {
        // Narrows the parent's getSuper to ALiteral and returns the wrapped literal; Optional.of
        // throws NullPointerException if that is null.
        return Optional.of(aLiteral);
    }

    /**
     * Get join point class name.
     */
    @Override
    public final String get_class() {
        return "stringLiteral";
    }

    /**
     * Check if join point is inherited by given class name.
     */
    @Override
    public final boolean instanceOf(String _class) {
        // "stringLiteral" matches here; any other name is decided by the wrapped literal's own
        // instanceOf.
        boolean isInstance = this.get_class().equals(_class);
        if (isInstance) {
            return isInstance;
        }

        return aLiteral.instanceOf(_class);
    }

    /**
     * Attributes this join point exposes: "literal" and the generic tree attributes. None is
     * specific to string literals.
     */
    protected enum StringLiteralAttributes {
        LITERAL("literal"),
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

        StringLiteralAttributes(String name) {

            this.name = name;
        }

        /**
         * Case-sensitive match on the script-facing name; an unknown or null name gives an empty
         * Optional.
         */
        public static Optional<StringLiteralAttributes> fromString(String name) {
            return Arrays.asList(StringLiteralAttributes.values()).stream()
                    .filter(attr -> attr.name.equals(name))
                    .findAny();
        }

        /**
         * Yields constant names such as "INDEXOFSELF", which fromString would not accept.
         */
        public static List<String> getNames() {
            return Arrays.asList(StringLiteralAttributes.values()).stream()
                    .map(Enum::name)
                    .collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return StringLiteralAttributes.fromString(name).isPresent();
        }
    }
}
