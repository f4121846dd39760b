/*
 * Plainest expression join point: it only holds the Expr and returns it from getNode, and the
 * literal and data-reference join points use one as their parent-level view.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.expr.Expr;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AExpr;

public class FExpr extends AExpr {

    private final Expr expr;

    public FExpr(Expr expr) {
        this.expr = expr;
    }

    @Override
    public FortranNode getNode() {
        return expr;
    }
}
