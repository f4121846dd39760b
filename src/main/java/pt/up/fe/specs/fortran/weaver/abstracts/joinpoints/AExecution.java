/*
 * Join point type execution, layered over a statementBlock join point. stmts and all the common
 * attributes and actions pass straight to the wrapped AStatementBlock. Only the type name and the
 * type test are answered here, and both are final. instanceOf accepts "execution" and otherwise
 * asks the wrapped block.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for execution.
 */
public abstract class AExecution extends AStatementBlock {

    /**
     * Block that receives every call; the constructor sets it, and it must be non-null before any
     * attribute is read.
     */
    protected AStatementBlock aStatementBlock;

    public AExecution(AStatementBlock aStatementBlock) {
        this.aStatementBlock = aStatementBlock;
    }

    @Override
    public AStatement[] getStmtsArrayImpl() {
        // stmts comes back typed as AStatement join points from the block layer, not as generic
        // join points.
        return aStatementBlock.getStmtsArrayImpl();
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aStatementBlock.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aStatementBlock.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aStatementBlock.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aStatementBlock.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aStatementBlock.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aStatementBlock.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aStatementBlock.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aStatementBlock.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aStatementBlock.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aStatementBlock.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        // Scope nodes are whatever the wrapped block reports, so this adds no extra blocks.
        return aStatementBlock.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        return aStatementBlock.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aStatementBlock.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aStatementBlock.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        // The wrapped block performs the replacement and chooses the returned join point.
        return aStatementBlock.replaceWithImpl(node);
    }

    @Override
    public Optional<? extends AStatementBlock> getSuper() {
        // Narrowed to AStatementBlock, the view one level above execution.
        return Optional.of(aStatementBlock);
    }

    @Override
    public final String get_class() {
        // Final, so no subclass can rename this type.
        return "execution";
    }

    @Override
    public final boolean instanceOf(String joinpointClass) {
        // "execution" matches here; "statementBlock" or any other name is left to the wrapped
        // block's own test.
        if (get_class().equals(joinpointClass)) {
            return true;
        }
        return aStatementBlock.instanceOf(joinpointClass);
    }

    /**
     * Twelve script names: stmts plus the common eleven.
     */
    protected static enum ExecutionAttributes {

        STMTS("stmts"), CHILDREN("children"), CODE("code"), CONTAINS("contains"),
        DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"),
        LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        ExecutionAttributes(String name) {
            this.name = name;
        }

        public static Optional<ExecutionAttributes> fromString(String name) {
            // Exact, case-sensitive match on the script name; for example, "Stmts" finds nothing.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns names like STMTS, which fromString does not accept.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            // True only when an exact script name matches.
            return fromString(name).isPresent();
        }
    }
}
