/*
 * Holds an expression literal's source text unchanged and prints that same text back as its code,
 * so a literal's output matches its input.
 */
package pt.up.fe.specs.fortran.ast.nodes.expr;

/**
 * A literal as written in the source.
 */
public abstract class Literal extends Expr {

    private final String literal;

    protected Literal(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    public String getCode() {
        return literal;
    }
}
