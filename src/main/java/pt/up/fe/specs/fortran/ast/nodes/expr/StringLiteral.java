/*
 * Literal kind whose source text is kept and printed back verbatim.
 */
package pt.up.fe.specs.fortran.ast.nodes.expr;

public class StringLiteral extends Literal {

    public StringLiteral(String literal) {
        super(literal);
    }
}
