/*
 * Wraps a RealLiteral AST node as a real-literal join point and exposes that node through getNode.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.expr.RealLiteral;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ARealLiteral;

public class FRealLiteral extends ARealLiteral {

    private final RealLiteral realLiteral;

    public FRealLiteral(RealLiteral realLiteral) {
        // The same node also backs the FLiteral handed to the parent constructor.
        super(new FLiteral(realLiteral));
        this.realLiteral = realLiteral;
    }

    @Override
    public FortranNode getNode() {
        return this.realLiteral;
    }

}
