package pt.up.fe.specs.fortran.ast.nodes;

/**
 * A loop control kept as text, such as "while (i < n)".
 */
public class LoopControl extends TextNode {

    protected LoopControl() {
    }

    public LoopControl(String text) {
        super(text);
    }
}
