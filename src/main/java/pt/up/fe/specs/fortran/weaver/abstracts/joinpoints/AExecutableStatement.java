/*
 * Join point type executableStatement, layered over a statement join point. All attributes and
 * actions, isFirst and isLast among them, go to the wrapped AStatement. get_class and instanceOf
 * are not final here, which lets doStatement supply its own name and extend the type test. Every
 * forwarded call needs the wrapped statement to be set first.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for executableStatement.
 */
public abstract class AExecutableStatement extends AStatement {

    /**
     * Forwarding target for every Impl method below; the constructor sets it, and a null target
     * would fail on the first call.
     */
    protected AStatement aStatement;

    public AExecutableStatement(AStatement aStatement) {
        this.aStatement = aStatement;
    }

    @Override
    public Boolean getIsFirstImpl() {
        // isFirst and isLast come from the statement layer; this class only relays them.
        return aStatement.getIsFirstImpl();
    }

    @Override
    public Boolean getIsLastImpl() {
        return aStatement.getIsLastImpl();
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aStatement.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aStatement.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        // Containment is decided by the wrapped statement, so this wrapper and the wrapped object
        // answer alike for the same jp.
        return aStatement.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aStatement.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aStatement.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aStatement.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aStatement.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aStatement.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aStatement.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aStatement.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aStatement.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        // Detaching is done by the wrapped statement, and its result is returned unchanged.
        return aStatement.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aStatement.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aStatement.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aStatement.replaceWithImpl(node);
    }

    @Override
    public Optional<? extends AStatement> getSuper() {
        // Narrowed to AStatement, the type directly above executableStatement.
        return Optional.of(aStatement);
    }

    @Override
    public String get_class() {
        // Left open so that subtypes such as doStatement can report their own name.
        return "executableStatement";
    }

    @Override
    public boolean instanceOf(String joinpointClass) {
        // Checks its own name first and then defers to the wrapped statement, so nested wrappers
        // are tested from the outermost inward.
        if (get_class().equals(joinpointClass)) {
            return true;
        }
        return aStatement.instanceOf(joinpointClass);
    }

    /**
     * Same thirteen script names as doStatement: isFirst, isLast and the common eleven.
     */
    protected static enum ExecutableStatementAttributes {

        ISFIRST("isFirst"), ISLAST("isLast"), CHILDREN("children"), CODE("code"), CONTAINS("contains"),
        DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"),
        LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        ExecutableStatementAttributes(String name) {
            this.name = name;
        }

        public static Optional<ExecutableStatementAttributes> fromString(String name) {
            // Exact, case-sensitive lookup by script name; a null or unknown name yields an empty
            // Optional.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns the constant names, not the camel-case script names.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            // True only for an exact script name.
            return fromString(name).isPresent();
        }
    }
}
