package pt.up.fe.specs.fortran.ast.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A node of the Fortran tree: a parent, ordered children and the code they stand for.
 */
public abstract class FortranNode {

    private FortranNode parent;
    private final List<FortranNode> children = new ArrayList<>();

    public abstract String getCode();

    public FortranNode getParent() {
        return parent;
    }

    public List<FortranNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public <T extends FortranNode> List<T> getChildren(Class<T> type) {
        return children.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    public void addChild(FortranNode child) {
        addChild(children.size(), child);
    }

    /**
     * The child leaves its old parent first; the index counts the children after that.
     */
    public void addChild(int index, FortranNode child) {
        child.detach();
        children.add(index, child);
        child.parent = this;
    }

    public FortranNode detach() {
        if (parent != null) {
            parent.children.remove(indexOfSelf());
            parent = null;
        }
        return this;
    }

    /**
     * Puts the given node in this node's place, which leaves this node without a parent.
     */
    public void replaceWith(FortranNode node) {
        node.detach();
        FortranNode oldParent = parent;
        int index = indexOfSelf();
        detach();
        oldParent.addChild(index, node);
    }

    /**
     * The index of this node among its parent's children, or -1 without a parent.
     */
    public int indexOfSelf() {
        return parent == null ? -1 : parent.children.indexOf(this);
    }

    /**
     * All nodes under this one, in pre-order.
     */
    public List<FortranNode> getDescendants() {
        List<FortranNode> descendants = new ArrayList<>();
        for (FortranNode child : children) {
            descendants.add(child);
            descendants.addAll(child.getDescendants());
        }
        return descendants;
    }

    /**
     * The code of the node indented by one level, one line a line, or nothing for empty code.
     */
    protected static String block(FortranNode node) {
        String code = node.getCode();
        return code.isEmpty() ? "" : code.lines().map(line -> "  " + line).collect(Collectors.joining("\n", "", "\n"));
    }
}
