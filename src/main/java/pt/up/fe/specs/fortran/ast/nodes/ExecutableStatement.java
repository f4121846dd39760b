package pt.up.fe.specs.fortran.ast.nodes;

/**
 * An executable statement kept as text, such as an assignment, a call or an if line.
 */
public class ExecutableStatement extends Statement {

    protected ExecutableStatement() {
    }

    public ExecutableStatement(String text) {
        super(text);
    }
}
