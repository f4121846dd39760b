/*
 * Basic statement join point that answers isFirst and isLast from the node's position among all of
 * its parent's children, not only among statements.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Statement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatement;

public class FStatement extends AStatement {

    private final Statement statement;

    public FStatement(Statement statement) {
        this.statement = statement;
    }

    @Override
    public FortranNode getNode() {
        return statement;
    }

    @Override
    public Boolean getIsFirstImpl() {
        return statement.indexOfSelf() == 0;
    }

    @Override
    public Boolean getIsLastImpl() {
        FortranNode parent = statement.getParent();
        // A node without a parent is never last; with three children, index 2 gives true.
        return parent != null && statement.indexOfSelf() == parent.getChildren().size() - 1;
    }
}
