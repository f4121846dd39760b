/*
 * Literal join point that exposes the literal's text as the literal attribute. Every navigation
 * and editing call goes to the wrapped expression join point aExpr, so a concrete subclass only
 * supplies getLiteralImpl and getNode. It reports its class as literal and still matches every
 * class name that aExpr matches. The nested enum maps attribute strings to constants.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for literal.
 */
public abstract class ALiteral extends AExpr {

    /**
     * Expression join point for this same literal one level up; FLiteral builds it as an FExpr
     * over the same node, so every delegated call below acts on that node.
     */
    protected AExpr aExpr;

    public ALiteral(AExpr aExpr) {
        this.aExpr = aExpr;
    }

    /**
     * The literal as written in the source.
     */
    public abstract String getLiteralImpl();

    /**
     * The value goes through the inherited attribute helper under the name literal, with
     * getLiteralImpl supplying it, so callers receive it typed as Object.
     */
    public final Object getLiteral() {
        return attribute("literal", this::getLiteralImpl);
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aExpr.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aExpr.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aExpr.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aExpr.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aExpr.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aExpr.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aExpr.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aExpr.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aExpr.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aExpr.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aExpr.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        return aExpr.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aExpr.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aExpr.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aExpr.replaceWithImpl(node);
    }

    /**
     * The parent-level view is aExpr itself, the same object that instanceOf and the delegating
     * overrides fall back to.
     */
    @Override
    public Optional<? extends AExpr> getSuper() {
        return Optional.of(aExpr);
    }

    @Override
    public String get_class() {
        return "literal";
    }

    @Override
    public boolean instanceOf(String joinpointClass) {
        // The own class is checked first; any other name is passed down, so a literal answers true
        // for every class name that aExpr accepts.
        if (get_class().equals(joinpointClass)) {
            return true;
        }
        return aExpr.instanceOf(joinpointClass);
    }

    protected static enum LiteralAttributes {

        LITERAL("literal"), CHILDREN("children"), CODE("code"), CONTAINS("contains"),
        DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"),
        LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        LiteralAttributes(String name) {
            this.name = name;
        }

        /**
         * Linear search over the constants by attribute string. The names are distinct, so at most
         * one matches, and an unknown or null name gives an empty Optional because equals(null) is
         * false.
         */
        public static Optional<LiteralAttributes> fromString(String name) {
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        /**
         * Returns the constant names such as LITERAL and LEFTJP, not the attribute strings such as
         * leftJp that fromString compares.
         */
        public static List<String> getNames() {
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }
}
