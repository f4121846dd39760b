/*
 * Implements the common join point attributes and actions on the FortranNode that each subclass
 * returns from getNode. Reads wrap nodes in new join points through JoinPointFactory. The edit
 * actions change the node tree in place, so later reads through any join point over that tree see
 * the change. Join points passed in by scripts are unwrapped with nodeOf.
 */
package pt.up.fe.specs.fortran.weaver.abstracts;

import java.util.List;

import org.lara.interpreter.weaver.interf.JoinPoint;

import pt.up.fe.specs.fortran.ast.FortranParser;
import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Program;
import pt.up.fe.specs.fortran.ast.nodes.StatementBlock;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AJoinPoint;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgram;
import pt.up.fe.specs.fortran.weaver.joinpoints.JoinPointFactory;

/**
 * The attributes and actions common to every Fortran join point, computed from its node.
 */
public abstract class AFortranWeaverJoinPoint extends AJoinPoint {

    public abstract FortranNode getNode();

    protected static FortranNode nodeOf(JoinPoint joinPoint) {
        // Unchecked cast, so a join point of another kind fails with ClassCastException, which the
        // AJoinPoint wrappers report as an attribute or action failure.
        return ((AFortranWeaverJoinPoint) joinPoint).getNode();
    }

    private static AJoinPoint joinPoint(FortranNode node) {
        // A missing node, such as the root's parent, becomes null, and the attribute wrapper turns
        // null into the undefined value.
        return node == null ? null : JoinPointFactory.create(node);
    }

    private static AJoinPoint[] joinPoints(List<? extends FortranNode> nodes) {
        return nodes.stream().map(JoinPointFactory::create).toArray(AJoinPoint[]::new);
    }

    @Override
    public AJoinPoint[] getChildrenArrayImpl() {
        return joinPoints(getNode().getChildren());
    }

    @Override
    public String getCodeImpl() {
        return getNode().getCode();
    }

    @Override
    public Boolean containsImpl(AJoinPoint jp) {
        // Starts at jp's parent, so a join point never contains itself. It walks up to the top and
        // matches this node by identity only.
        for (FortranNode node = nodeOf(jp).getParent(); node != null; node = node.getParent()) {
            if (node == getNode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AJoinPoint[] getDescendantsArrayImpl() {
        return joinPoints(getNode().getDescendants());
    }

    @Override
    public AJoinPoint getAncestorImpl(String type) {
        // Wraps each ancestor in turn, nearest first, and returns the first whose type test
        // accepts the name. If none matches, it returns null.
        for (FortranNode node = getNode().getParent(); node != null; node = node.getParent()) {
            AJoinPoint ancestor = JoinPointFactory.create(node);
            if (ancestor.instanceOf(type)) {
                return ancestor;
            }
        }
        return null;
    }

    @Override
    public Integer getIndexOfSelfImpl() {
        return getNode().indexOfSelf();
    }

    @Override
    public AJoinPoint getLeftJpImpl() {
        return sibling(-1);
    }

    @Override
    public AJoinPoint getParentImpl() {
        return joinPoint(getNode().getParent());
    }

    @Override
    public AJoinPoint getRightJpImpl() {
        return sibling(1);
    }

    private AJoinPoint sibling(int offset) {
        FortranNode parent = getNode().getParent();
        // Neighbour index; for example, the first child asks for index -1 on its left, and the
        // range check below turns that into null, as it does for the last child's right side or a
        // node without a parent.
        int index = getNode().indexOfSelf() + offset;
        return parent == null || index < 0 || index >= parent.getChildren().size() ? null
                : joinPoint(parent.getChildren().get(index));
    }

    @Override
    public AProgram getRootImpl() {
        FortranNode root = getNode();
        // Climbs to the topmost node; in a detached subtree that node is not a Program, so the
        // root is null.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root instanceof Program ? (AProgram) joinPoint(root) : null;
    }

    @Override
    public AJoinPoint[] getScopeNodesArrayImpl() {
        // Only direct children that are statement blocks, not blocks nested deeper.
        return joinPoints(getNode().getChildren(StatementBlock.class));
    }

    @Override
    public AJoinPoint detachImpl() {
        return joinPoint(getNode().detach());
    }

    @Override
    public AJoinPoint[] insertImpl(String position, String code) {
        // The code goes through parseStatements, so the text must parse as statements.
        return insertNodes(position, FortranParser.parseStatements(code));
    }

    @Override
    public AJoinPoint[] insertImpl(String position, JoinPoint code) {
        return insertNodes(position, List.of(nodeOf(code)));
    }

    /**
     * Puts the nodes, in order, before or after this node.
     */
    private AJoinPoint[] insertNodes(String position, List<FortranNode> nodes) {
        // Exact, case-sensitive match, so "Before" is rejected with the exception below.
        boolean before = position.equals("before");
        if (!before && !position.equals("after")) {
            throw new IllegalArgumentException("position must be 'before' or 'after', not '" + position + "'");
        }
        FortranNode anchor = getNode();
        for (FortranNode node : nodes) {
            // Each node is detached from wherever it sits first, so a node already in the tree is
            // moved here.
            node.detach();
            // With before, each node goes at the anchor's current index, which pushes the anchor
            // right, so A, B before X gives A, B, X. With after, the anchor becomes the node just
            // placed, so A, B after X gives X, A, B, not X, B, A.
            anchor.getParent().addChild(anchor.indexOfSelf() + (before ? 0 : 1), node);
            anchor = before ? anchor : node;
        }
        return joinPoints(nodes);
    }

    @Override
    public AJoinPoint replaceWithImpl(AJoinPoint node) {
        // The returned join point wraps the replacement node, not this one.
        getNode().replaceWith(nodeOf(node));
        return joinPoint(nodeOf(node));
    }
}
