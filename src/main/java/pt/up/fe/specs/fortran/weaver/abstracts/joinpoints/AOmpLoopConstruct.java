/*
 * Provides the join point for an OpenMP loop construct as a layer over an existing AOmpConstruct
 * instance. Every inherited query and action, including clause and directive changes, is forwarded
 * to that wrapped construct, so both views act on the same node. The one addition is setLoop,
 * which fires BEGIN and END listener events around setLoopImpl and reports any failure as an
 * ActionException. Type tests check "ompLoopConstruct" first and then whatever the wrapped
 * construct accepts.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.lara.interpreter.exception.ActionException;
import org.lara.interpreter.weaver.interf.JoinPoint;
import org.lara.interpreter.weaver.interf.events.Stage;

/**
 * This join point is a loop OpenMP construct.
 * 
 */
public abstract class AOmpLoopConstruct extends AOmpConstruct {

    /**
     * Wrapped construct for all forwarded calls. The same object is also passed to the parent
     * constructor, which stores it as the wrapped executable statement.
     */
    protected AOmpConstruct aOmpConstruct;

    public AOmpLoopConstruct(AOmpConstruct aOmpConstruct) {
        super(aOmpConstruct);
        this.aOmpConstruct = aOmpConstruct;
    }

    /**
     * Unsupported by default. setLoop turns the UnsupportedOperationException into an
     * ActionException, so only subclasses that override this can swap the loop.
     */
    public void setLoopImpl(ADoStatement loop) {
        throw new UnsupportedOperationException(get_class() + ": Action setLoop not implemented ");
    }

    /**
     * Change the construct loop.
     */
    public final void setLoop(ADoStatement loop) {
        // Listeners see the requested ADoStatement in both events. If setLoopImpl throws, the END
        // event is skipped and the error surfaces as an ActionException naming "setLoop".
        try {
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.BEGIN, "setLoop", this, Optional.empty(), loop);
            }
            setLoopImpl(loop);
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.END, "setLoop", this, Optional.empty(), loop);
            }
            return;
        } catch (Exception e) {
            throw new ActionException(get_class(), "setLoop", e);
        }
    }

    /**
     * Clauses come from the wrapped construct because AOmpConstruct leaves this method abstract.
     */
    @Override
    public AOmpClause[] getClausesArrayImpl() {
        return aOmpConstruct.getClausesArrayImpl();
    }

    @Override
    public Boolean getIsFirstImpl() {
        return aOmpConstruct.getIsFirstImpl();
    }

    @Override
    public Boolean getIsLastImpl() {
        return aOmpConstruct.getIsLastImpl();
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return aOmpConstruct.getChildrenArrayImpl();
    }

    @Override
    public String getCodeImpl() {
        return aOmpConstruct.getCodeImpl();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        return aOmpConstruct.containsImpl(jp);
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return aOmpConstruct.getDescendantsArrayImpl();
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        return aOmpConstruct.getAncestorImpl(type);
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return aOmpConstruct.getIndexOfSelfImpl();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return aOmpConstruct.getLeftJpImpl();
    }

    @Override
    public AJoinPoint getParentImpl() {
        return aOmpConstruct.getParentImpl();
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return aOmpConstruct.getRightJpImpl();
    }

    @Override
    public AProgram getRootImpl() {
        return aOmpConstruct.getRootImpl();
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        return aOmpConstruct.getScopeNodesArrayImpl();
    }

    @Override
    public AJoinPoint detachImpl() {
        return aOmpConstruct.detachImpl();
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        return aOmpConstruct.insertImpl(position, code);
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return aOmpConstruct.insertImpl(position, code);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        return aOmpConstruct.replaceWithImpl(node);
    }

    @Override
    public void setClausesImpl(AOmpClause[] clauses) {
        // Forwards to the wrapped construct's Impl method, not to its public action. As a result,
        // setClauses and setDirective inherited from AOmpConstruct fire their events only once, on
        // this join point.
        aOmpConstruct.setClausesImpl(clauses);
    }

    @Override
    public void setDirectiveImpl(String directive) {
        aOmpConstruct.setDirectiveImpl(directive);
    }

    @Override
    public Optional<? extends AOmpConstruct> getSuper() {
        // Returns the wrapped construct, which is the next link that instanceOf also consults.
        return Optional.of(aOmpConstruct);
    }

    @Override
    public final String get_class() {
        return "ompLoopConstruct";
    }

    @Override
    public final boolean instanceOf(String joinpointClass) {
        // "ompLoopConstruct" matches here. "ompConstruct" and statement types are passed down the
        // wrapped chain.
        var isInstance = get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return aOmpConstruct.instanceOf(joinpointClass);
    }

    /**
     * Same attribute names as ompConstruct, with no separate entry for the loop.
     */
    protected static enum OmpLoopConstructAttributes {

        CLAUSES("clauses"), ISFIRST("isFirst"), ISLAST("isLast"), CHILDREN("children"), CODE("code"), CONTAINS(
                "contains"), DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF(
                        "indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES(
                                "scopeNodes");

        private String name;

        OmpLoopConstructAttributes(String name) {
            this.name = name;
        }

        /**
         * Returns the constant whose lookup string equals the argument, so "rightJp" gives
         * RIGHTJP. Unknown or null names give an empty Optional.
         */
        public static Optional<OmpLoopConstructAttributes> fromString(String name) {
            return Arrays.asList(OmpLoopConstructAttributes.values()).stream().filter(attr -> attr.name.equals(name))
                    .findAny();
        }

        public static List<String> getNames() {
            return Arrays.asList(OmpLoopConstructAttributes.values()).stream().map(Enum::name)
                    .collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }

    }

}
