/*
 * Join point of type "ompOrderedClause" that wraps another clause join point and passes each
 * navigation, code and tree-editing call on to it. As a result it reports the same children, code,
 * parent, position and root as the wrapped clause. Only its type name is its own: get_class gives
 * "ompOrderedClause", and instanceOf checks that name before asking the wrapped clause. The nested
 * enum lists the attribute names this type answers to.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for ompOrderedClause.
 * 
 */
public abstract class AOmpOrderedClause extends AOmpClause {

    /**
     * The wrapped clause that receives every forwarded call. The constructor stores it as given,
     * so a null argument leads to a NullPointerException in the forwarding methods and in
     * getSuper.
     */
    protected AOmpClause aOmpClause;

    public AOmpOrderedClause(AOmpClause aOmpClause) {
        this.aOmpClause = aOmpClause;
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return this.aOmpClause.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return this.aOmpClause.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return this.aOmpClause.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return this.aOmpClause.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return this.aOmpClause.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return this.aOmpClause.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return this.aOmpClause.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return this.aOmpClause.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return this.aOmpClause.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return this.aOmpClause.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return this.aOmpClause.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        // The wrapped clause does the detaching, so the returned join point is whatever that
        // clause gives back, not this wrapper.
        return this.aOmpClause.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        // Insertion is done relative to the wrapped clause's node, and the join points it creates
        // are returned unchanged.
        return this.aOmpClause.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return this.aOmpClause.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return this.aOmpClause.replaceWithImpl(node);
    }

    /**
     * Optional.of throws when the wrapped clause is null, so this method never returns an empty
     * Optional.
     */
    public Optional<? extends AOmpClause> getSuper() {
        return Optional.of(this.aOmpClause);
    }

    /**
     * The type of this join point
     * 
     * @return "ompOrderedClause"
     */
    @Override
    public final String get_class() {
        return "ompOrderedClause";
    }

    /**
     * Checks if this join point instance of the given target.
     * 
     * @return "true" if this join point is an instance of the given join point
     */
    @Override
    public final boolean instanceOf(String joinpointClass) {
        // For example, instanceOf("ompOrderedClause") returns true here at once. Any other name,
        // such as a parent type's name, is answered by the wrapped clause's own instanceOf, so the
        // check climbs through the wrapped chain.
        boolean isInstance = this.get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return this.aOmpClause.instanceOf(joinpointClass);
    }

    /* Attributes */
    protected static enum OmpOrderedClauseAttributes {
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

        OmpOrderedClauseAttributes(String name) {
            this.name = name;
        }

        public static Optional<OmpOrderedClauseAttributes> fromString(String name) {
            // Matches the camelCase string given to each constant, not the constant's name, so
            // "getAncestor" is found but "GETANCESTOR" is not. The strings are distinct, so at
            // most one constant can match.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns the upper-case constant names such as "SCOPENODES", not the camelCase
            // strings that fromString and contains compare against.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }

}
