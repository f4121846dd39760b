/*
 * Provides the join point for a data-sharing attribute clause as a layer over an existing
 * AOmpClause. All tree queries and edits are forwarded to that wrapped clause. Type tests check
 * "ompDataSharingClause" before deferring to it. The class adds no attributes or actions of its
 * own.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * This join point is an data-sharing attribute clause.
 * 
 * Example: "shared(x, y, z)".
 * 
 */
public abstract class AOmpDataSharingClause extends AOmpClause {

    /**
     * Wrapped clause that receives every forwarded call and is returned by getSuper.
     */
    protected AOmpClause aOmpClause;

    /**
     * Only stores the wrapped clause. The parent constructor called is the implicit no-argument
     * one, so no state is passed up.
     */
    public AOmpDataSharingClause(AOmpClause aOmpClause) {
        this.aOmpClause = aOmpClause;
    }

    /**
     * Every Impl method from here on answers from the wrapped clause, so children, code text and
     * position in the tree are the wrapped clause's own.
     */
    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aOmpClause.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aOmpClause.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aOmpClause.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aOmpClause.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aOmpClause.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aOmpClause.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aOmpClause.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aOmpClause.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aOmpClause.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aOmpClause.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aOmpClause.getScopeNodesArrayImpl();
    }

    /**
     * Detaching, inserting and replacing all go through the wrapped clause's implementation rather
     * than through this object.
     */
    @Override
    public AJoinPoint detachImpl() {
        return aOmpClause.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aOmpClause.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aOmpClause.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aOmpClause.replaceWithImpl(node);
    }

    /**
     * Returns the wrapped clause, which is the next link in the chain that instanceOf follows.
     */
    public Optional<? extends AOmpClause> getSuper() {
        return Optional.of(aOmpClause);
    }

    @Override
    public final String get_class() {
        return "ompDataSharingClause";
    }

    @Override
    public final boolean instanceOf(String joinpointClass) {
        // "ompDataSharingClause" returns true here. Any other name, such as "ompClause", is passed
        // on to the wrapped clause.
        var isInstance = get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return aOmpClause.instanceOf(joinpointClass);
    }

    /**
     * The same attribute names as ompClause. fromString matches strings such as "leftJp", while
     * getNames yields identifiers such as LEFTJP.
     */
    protected static enum OmpDataSharingClauseAttributes {

        CHILDREN("children"), CODE("code"), CONTAINS("contains"), DESCENDANTS("descendants"), GETANCESTOR(
                "getAncestor"), INDEXOFSELF("indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"), RIGHTJP(
                        "rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        OmpDataSharingClauseAttributes(String name) {
            this.name = name;
        }

        /**
         * Unknown or null names give an empty Optional.
         */
        public static Optional<OmpDataSharingClauseAttributes> fromString(String name) {
            return Arrays.asList(OmpDataSharingClauseAttributes.values()).stream()
                    .filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            return Arrays.asList(OmpDataSharingClauseAttributes.values()).stream().map(Enum::name)
                    .collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }

    }

}
