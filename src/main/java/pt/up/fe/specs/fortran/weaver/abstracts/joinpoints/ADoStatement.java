/*
 * Join point type doStatement, layered over an executableStatement join point. Every attribute and
 * action, including isFirst and isLast, is forwarded to the wrapped AExecutableStatement. That
 * same object also goes to the superclass constructor, so both layers refer to one wrapped join
 * point. Only get_class and instanceOf answer for doStatement itself, and both are final here.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for doStatement.
 */
public abstract class ADoStatement extends AExecutableStatement {

    /**
     * Same object the superclass constructor receives; it is kept with its executable-statement
     * type so that the forwarding below can reach it.
     */
    protected AExecutableStatement aExecutableStatement;

    public ADoStatement(AExecutableStatement aExecutableStatement) {
        // AExecutableStatement's constructor stores the argument as its own statement target, so
        // both fields point to this one object.
        super(aExecutableStatement);
        this.aExecutableStatement = aExecutableStatement;
    }

    @Override
    public Boolean getIsFirstImpl() {
        // isFirst and isLast are not computed at this level; the wrapped statement decides them.
        return aExecutableStatement.getIsFirstImpl();
    }

    @Override
    public Boolean getIsLastImpl() {
        return aExecutableStatement.getIsLastImpl();
    }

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
        // The replacement is done by the wrapped join point, and what it returns is passed back
        // unchanged.
        return aExecutableStatement.replaceWithImpl(node);
    }

    @Override
    public Optional<? extends AExecutableStatement> getSuper() {
        // Narrowed to AExecutableStatement, the type directly above doStatement.
        return Optional.of(aExecutableStatement);
    }

    @Override
    public final String get_class() {
        // Final here, whereas AExecutableStatement leaves get_class open, so no type below this
        // one can rename it.
        return "doStatement";
    }

    @Override
    public final boolean instanceOf(String joinpointClass) {
        // "doStatement" matches at once, and any other name, such as "statement", is passed to the
        // wrapped executable statement's test.
        if (get_class().equals(joinpointClass)) {
            return true;
        }
        return aExecutableStatement.instanceOf(joinpointClass);
    }

    /**
     * Thirteen script names, isFirst and isLast followed by the common eleven, the same list as
     * executableStatement.
     */
    protected static enum DoStatementAttributes {

        ISFIRST("isFirst"), ISLAST("isLast"), CHILDREN("children"), CODE("code"), CONTAINS("contains"),
        DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"),
        LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        DoStatementAttributes(String name) {
            this.name = name;
        }

        public static Optional<DoStatementAttributes> fromString(String name) {
            // Compares script names exactly; an unknown name such as "body", or null, gives an
            // empty Optional.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns constant names like ISFIRST rather than script names like isFirst.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            // True only when fromString finds an exact script-name match.
            return fromString(name).isPresent();
        }
    }
}
