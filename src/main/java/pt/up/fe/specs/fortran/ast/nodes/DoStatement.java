package pt.up.fe.specs.fortran.ast.nodes;

import java.util.stream.Collectors;

/**
 * A do loop, named or not: an optional loop control, then its body.
 */
public class DoStatement extends ExecutableStatement {

    private final String name;

    /**
     * @param name
     *            the name written before "do", or null
     */
    public DoStatement(String name, LoopControl control) {
        this.name = name;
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
        String body = getChildren().stream().filter(child -> !(child instanceof LoopControl)).map(FortranNode::block)
                .collect(Collectors.joining());
        return (name == null ? "" : name + ": ") + "do" + control + "\n" + body + "end do"
                + (name == null ? "" : " " + name);
    }
}
