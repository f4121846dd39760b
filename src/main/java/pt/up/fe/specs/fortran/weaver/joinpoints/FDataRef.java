/*
 * Join point for a data reference: it keeps the DataRef node and gives its parent class an FExpr
 * over that same node, so expression-level calls reach it as well.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.expr.DataRef;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ADataRef;

public class FDataRef extends ADataRef {

    private final DataRef dataRef;

    public FDataRef(DataRef dataRef) {
        super(new FExpr(dataRef));
        this.dataRef = dataRef;
    }

    @Override
    public FortranNode getNode() {
        return dataRef;
    }
}
