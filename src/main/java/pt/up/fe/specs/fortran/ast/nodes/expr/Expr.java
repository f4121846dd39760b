package pt.up.fe.specs.fortran.ast.nodes.expr;

import pt.up.fe.specs.fortran.ast.nodes.TextNode;

/**
 * An expression kept as text.
 */
public class Expr extends TextNode {

    protected Expr() {
    }

    public Expr(String text) {
        super(text);
    }
}
