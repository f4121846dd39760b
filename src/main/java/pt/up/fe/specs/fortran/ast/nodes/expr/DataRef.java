package pt.up.fe.specs.fortran.ast.nodes.expr;

public class DataRef extends Expr {

    private final String name;

    public DataRef(String name) {
        this.name = name;
    }

    @Override
    public String getCode() {
        return name;
    }
}
