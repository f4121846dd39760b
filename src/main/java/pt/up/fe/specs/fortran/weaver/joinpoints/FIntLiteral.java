/*
 * Wraps an IntLiteral AST node as an integer-literal join point and exposes that node through
 * getNode.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.expr.IntLiteral;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AIntLiteral;

public class FIntLiteral extends AIntLiteral {

    private final IntLiteral intLiteral;

    public FIntLiteral(IntLiteral intLiteral) {
        // The same node also backs the FLiteral handed to the parent constructor.
        super(new FLiteral(intLiteral));
        this.intLiteral = intLiteral;
    }

    @Override
    public FortranNode getNode() {
        return this.intLiteral;
    }
}
