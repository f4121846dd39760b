/*
 * Join point for the declaration part of a program unit, built on a statement-block view of the
 * same node. It can place a use statement among the existing ones.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import java.util.List;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Specification;
import pt.up.fe.specs.fortran.ast.nodes.UseStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ASpecification;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AUseStatement;

public class FSpecification extends ASpecification {

    private final Specification specification;

    public FSpecification(Specification specification) {
        super(new FStatementBlock(specification));
        this.specification = specification;
    }

    @Override
    public FortranNode getNode() {
        return specification;
    }

    /**
     * The use statement goes after the last use statement, or first when there is none.
     */
    @Override
    public void addUseStmtImpl(AUseStatement stmt) {
        // Detaching before the scan keeps a statement that already sits here out of the index
        // count. For example, with the children use a, use b and implicit none, the last use is at
        // index 1, so the new one goes to index 2.
        FortranNode use = nodeOf(stmt).detach();
        List<UseStatement> uses = specification.getChildren(UseStatement.class);
        specification.addChild(uses.isEmpty() ? 0 : uses.get(uses.size() - 1).indexOfSelf() + 1, use);
    }
}
