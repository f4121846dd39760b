package pt.up.fe.specs.fortran.ast.nodes;

import java.util.stream.Collectors;

/**
 * The root: all program units of all source files.
 */
public class Program extends FortranNode {

    @Override
    public String getCode() {
        return getChildren().stream().map(FortranNode::getCode).collect(Collectors.joining("\n\n"));
    }
}
