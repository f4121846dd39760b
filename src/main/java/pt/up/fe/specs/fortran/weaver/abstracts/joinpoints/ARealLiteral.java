/*
 * Join point of type "realLiteral" that wraps another literal join point. It hands that literal to
 * the ALiteral constructor and also keeps it in its own field for forwarding. The literal text,
 * code, tree navigation and edits all come from the wrapped literal, and getSuper exposes that
 * object. get_class returns "realLiteral", and instanceOf checks this name before delegating to
 * the wrapped literal.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for realLiteral.
 * 
 */
public abstract class ARealLiteral extends ALiteral {

    /**
     * The wrapped literal that this class forwards each call to, stored in addition to being
     * passed to the parent constructor.
     */
    protected ALiteral aLiteral;

    public ARealLiteral(ALiteral aLiteral) {
        // The wrapped literal goes to ALiteral's constructor before it is stored here, so the
        // parent class is set up around the same object.
        super(aLiteral);
        this.aLiteral = aLiteral;
    }

    @Override
    public String getLiteralImpl() {
        // The literal text is taken directly from the wrapped literal, so this type applies no
        // conversion of its own.
        return this.aLiteral.getLiteralImpl();
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return this.aLiteral.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return this.aLiteral.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return this.aLiteral.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return this.aLiteral.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return this.aLiteral.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return this.aLiteral.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return this.aLiteral.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return this.aLiteral.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return this.aLiteral.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return this.aLiteral.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return this.aLiteral.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        // Detaching acts on the wrapped literal's node and returns whatever that literal returns.
        return this.aLiteral.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return this.aLiteral.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return this.aLiteral.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return this.aLiteral.replaceWithImpl(node);
    }

    @Override
    public Optional<? extends ALiteral> getSuper() {
        // Overrides the parent's getSuper to return this class's own field. Optional.of throws if
        // that field is null, so an empty Optional is never returned.
        return Optional.of(this.aLiteral);
    }

    /**
     * The type of this join point
     * 
     * @return "realLiteral"
     */
    @Override
    public final String get_class() {
        return "realLiteral";
    }

    /**
     * Checks if this join point instance of the given target.
     * 
     * @return "true" if this join point is an instance of the given join point
     */
    @Override
    public final boolean instanceOf(String joinpointClass) {
        // For example, "realLiteral" matches here at once. Any other name, such as a parent type's
        // name, is passed to the wrapped literal's instanceOf.
        boolean isInstance = this.get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return this.aLiteral.instanceOf(joinpointClass);
    }

    /* Attributes */
    protected static enum RealLiteralAttributes {
        /**
         * "literal" is the one attribute listed beyond the eleven shared names found in the other
         * enums.
         */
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

        RealLiteralAttributes(String name) {
            this.name = name;
        }

        public static Optional<RealLiteralAttributes> fromString(String name) {
            // Compares against the camelCase strings, so "literal" yields LITERAL and an unknown
            // name gives an empty Optional.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns the constant names, such as "LITERAL", which differ in case from the strings
            // that contains checks.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }

}
