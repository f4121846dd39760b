/*
 * Literal kind whose text is stored and printed exactly as written.
 */
package pt.up.fe.specs.fortran.ast.nodes.expr;

public class RealLiteral extends Literal {

    public RealLiteral(String literal) {
        super(literal);
    }
}
