package pt.up.fe.specs.fortran.ast.nodes;

/**
 * A specification statement kept as text.
 */
public class Statement extends TextNode {

    protected Statement() {
    }

    public Statement(String text) {
        super(text);
    }
}
