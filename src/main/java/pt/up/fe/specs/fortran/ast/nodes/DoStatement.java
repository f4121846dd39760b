package pt.up.fe.specs.fortran.ast.nodes;

/**
 * A do loop: an optional loop control, then its body.
 */
public class DoStatement extends ExecutableStatement {

    public DoStatement(LoopControl control) {
        if (control != null) {
            addChild(control);
        }
        addChild(new Execution());
    }

    public Execution getBody() {
        return getChildren(Execution.class).get(0);
    }

    @Override
    public String getCode() {
        String control = getChildren(LoopControl.class).stream().map(c -> " " + c.getCode()).findFirst().orElse("");
        return "do" + control + "\n" + block(getBody()) + "end do";
    }
}
