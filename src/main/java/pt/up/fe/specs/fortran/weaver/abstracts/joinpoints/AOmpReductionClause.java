/*
 * Join point of type "ompReductionClause" built around a wrapped clause join point, which does all
 * the real work. Every Impl method here returns the wrapped clause's answer, so code text,
 * children, descendants, siblings and edits all belong to that object. This type's identity shows
 * only in get_class and in instanceOf, which checks "ompReductionClause" first and then defers to
 * the wrapped clause. The nested enum lists the accepted attribute names.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

/**
 * Abstraction for ompReductionClause.
 * 
 */
public abstract class AOmpReductionClause extends AOmpClause {

    /**
     * Holds the clause that every forwarded call goes to. It is set once, in the constructor, and
     * is not replaced afterwards in this class.
     */
    protected AOmpClause aOmpClause;

    public AOmpReductionClause(AOmpClause aOmpClause) {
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
        // The ancestor search starts from the wrapped clause's node, so the result matches what
        // that clause would return for the same type string.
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
        // Detach, insert and replace all act on the wrapped clause's node, so edits made through
        // this join point change the same tree position as edits made through the wrapped one.
        return this.aOmpClause.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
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

    public Optional<? extends AOmpClause> getSuper() {
        // Always present when the field is set. With a null field, Optional.of throws a
        // NullPointerException instead of returning empty.
        return Optional.of(this.aOmpClause);
    }

    /**
     * The type of this join point
     * 
     * @return "ompReductionClause"
     */
    @Override
    public final String get_class() {
        return "ompReductionClause";
    }

    /**
     * Checks if this join point instance of the given target.
     * 
     * @return "true" if this join point is an instance of the given join point
     */
    @Override
    public final boolean instanceOf(String joinpointClass) {
        // A name other than "ompReductionClause" falls through to the wrapped clause. For example,
        // a query for that clause's own type name is decided there, not here.
        boolean isInstance = this.get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return this.aOmpClause.instanceOf(joinpointClass);
    }

    /* Attributes */
    protected static enum OmpReductionClauseAttributes {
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

        OmpReductionClauseAttributes(String name) {
            this.name = name;
        }

        public static Optional<OmpReductionClauseAttributes> fromString(String name) {
            // Scans all constants and compares the string passed to each constructor. For example,
            // "rightJp" yields RIGHTJP, while an unknown name yields an empty Optional.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Gives the Java constant names (for example "INDEXOFSELF"), which differ in case from
            // the strings that fromString accepts.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }

}
