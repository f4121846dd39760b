/*
 * Provides the weaver join point for a block-structured OpenMP construct as a layer over an
 * existing AOmpConstruct instance. Every inherited query and action is forwarded to that wrapped
 * instance, so tree navigation, code text, clause access and edits all act on the same underlying
 * node. The only operation added here is setBody, which fires BEGIN and END listener events around
 * setBodyImpl and turns any failure into an ActionException. Type tests walk a chain: this class
 * name first, then whatever the wrapped construct accepts.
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
 * This join point is a top-level block structured OpenMP construct.
 * 
 */
public abstract class AOmpBlockConstruct extends AOmpConstruct {

    /**
     * Wrapped construct that receives every forwarded call. The constructor also hands the same
     * object to the parent constructor, so the inherited executable-statement field refers to it
     * as well.
     */
    protected AOmpConstruct aOmpConstruct;

    public AOmpBlockConstruct(AOmpConstruct aOmpConstruct) {
        super(aOmpConstruct);
        this.aOmpConstruct = aOmpConstruct;
    }

    /**
     * Changing the body is unsupported by default. setBody catches the
     * UnsupportedOperationException and rethrows it as an ActionException, so a subclass that can
     * replace the body must override this.
     */
    public void setBodyImpl(AExecution body) {
        throw new UnsupportedOperationException(get_class() + ": Action setBody not implemented ");
    }

    /**
     * Change the construct body (for instance, a do loop).
     */
    public final void setBody(AExecution body) {
        // If setBodyImpl throws, the END event is never fired. A listener that throws during BEGIN
        // also prevents the body change.
        try {
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.BEGIN, "setBody", this, Optional.empty(), body);
            }
            setBodyImpl(body);
            if (hasListeners()) {
                eventTrigger().triggerAction(Stage.END, "setBody", this, Optional.empty(), body);
            }
            return;
        } catch (Exception e) {
            throw new ActionException(get_class(), "setBody", e);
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
        aOmpConstruct.setClausesImpl(clauses);
    }

    @Override
    public void setDirectiveImpl(String directive) {
        aOmpConstruct.setDirectiveImpl(directive);
    }

    /**
     * Returns the wrapped construct, which is the next link in the chain that instanceOf also
     * follows.
     */
    @Override
    public Optional<? extends AOmpConstruct> getSuper() {
        return Optional.of(aOmpConstruct);
    }

    @Override
    public final String get_class() {
        return "ompBlockConstruct";
    }

    @Override
    public final boolean instanceOf(String joinpointClass) {
        // Matches "ompBlockConstruct" directly. Any other name, such as "ompConstruct", is
        // answered by the wrapped instance and so on down its own chain.
        var isInstance = get_class().equals(joinpointClass);
        if (isInstance) {
            return true;
        }
        return aOmpConstruct.instanceOf(joinpointClass);
    }

    /**
     * Names of the attributes readable on this join point. The set is the same as the one for
     * ompConstruct.
     */
    protected static enum OmpBlockConstructAttributes {

        CLAUSES("clauses"), ISFIRST("isFirst"), ISLAST("isLast"), CHILDREN("children"), CODE("code"), CONTAINS(
                "contains"), DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF(
                        "indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES(
                                "scopeNodes");

        private String name;

        OmpBlockConstructAttributes(String name) {
            this.name = name;
        }

        /**
         * Linear scan over the lookup strings, so "indexOfSelf" yields INDEXOFSELF. An unknown or
         * null name gives an empty Optional, because String.equals(null) is false.
         */
        public static Optional<OmpBlockConstructAttributes> fromString(String name) {
            return Arrays.asList(OmpBlockConstructAttributes.values()).stream()
                    .filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns the constant identifiers such as INDEXOFSELF, not the lookup strings such as
            // indexOfSelf that fromString matches.
            return Arrays.asList(OmpBlockConstructAttributes.values()).stream().map(Enum::name)
                    .collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }

    }

}
