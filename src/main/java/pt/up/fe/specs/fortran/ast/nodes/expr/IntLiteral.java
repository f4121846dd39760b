package pt.up.fe.specs.fortran.ast.nodes.expr;

public class IntLiteral extends Literal {

    public IntLiteral(String literal) {
        super(literal);
    }
}
