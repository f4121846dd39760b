/*
 * Join point type intLiteral, layered over a literal join point. The literal attribute and all
 * common attributes and actions are forwarded to the wrapped ALiteral, which is also passed to the
 * superclass constructor. Only the type name and the type test are decided here, and both are
 * final. A name other than "intLiteral" goes to the wrapped literal's own test.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for intLiteral.
 */
public abstract class AIntLiteral extends ALiteral {

    /**
     * Kept with its literal type so that getLiteralImpl can be forwarded; it is the same object
     * given to ALiteral's constructor.
     */
    protected ALiteral aLiteral;

    public AIntLiteral(ALiteral aLiteral) {
        // ALiteral receives the same wrapped object, so both layers delegate to one target.
        super(aLiteral);
        this.aLiteral = aLiteral;
    }

    @Override
    public String getLiteralImpl() {
        // The wrapped literal's text is returned as it is, without any conversion to a number.
        return aLiteral.getLiteralImpl();
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aLiteral.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aLiteral.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aLiteral.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aLiteral.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aLiteral.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aLiteral.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aLiteral.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aLiteral.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aLiteral.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aLiteral.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aLiteral.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        return aLiteral.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aLiteral.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aLiteral.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        // The replacement is carried out by the wrapped literal, and its returned join point is
        // passed back.
        return aLiteral.replaceWithImpl(node);
    }

    @Override
    public Optional<? extends ALiteral> getSuper() {
        // Narrowed to ALiteral, the type directly above intLiteral.
        return Optional.of(aLiteral);
    }

    @Override
    public final String get_class() {
        // Final, so no subtype can rename this type.
        return "intLiteral";
    }

    @Override
    public final boolean instanceOf(String joinpointClass) {
        // For example, instanceOf("intLiteral") is true, while "literal" or any other name is
        // decided by the wrapped literal.
        if (get_class().equals(joinpointClass)) {
            return true;
        }
        return aLiteral.instanceOf(joinpointClass);
    }

    /**
     * Twelve script names: literal first, then the common eleven.
     */
    protected static enum IntLiteralAttributes {

        LITERAL("literal"), CHILDREN("children"), CODE("code"), CONTAINS("contains"),
        DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"),
        LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        IntLiteralAttributes(String name) {
            this.name = name;
        }

        public static Optional<IntLiteralAttributes> fromString(String name) {
            // Exact, case-sensitive scan; a null or unknown name gives an empty Optional.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns constant names such as LITERAL, not script names such as literal.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            // True only for an exact script-facing name.
            return fromString(name).isPresent();
        }
    }
}
