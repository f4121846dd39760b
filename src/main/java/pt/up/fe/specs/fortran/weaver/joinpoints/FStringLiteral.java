/*
 * Wraps a StringLiteral AST node as a string-literal join point and exposes that node through
 * getNode.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.expr.StringLiteral;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStringLiteral;

public class FStringLiteral extends AStringLiteral {

    private final StringLiteral stringLiteral;

    public FStringLiteral(StringLiteral stringLiteral) {
        // The same node also backs the FLiteral handed to the parent constructor.
        super(new FLiteral(stringLiteral));
        this.stringLiteral = stringLiteral;
    }

    @Override
    public FortranNode getNode() {
        return this.stringLiteral;
    }
}
