package pt.up.fe.specs.fortran.ast.nodes;

import java.util.stream.Collectors;

/**
 * Statements, one a line.
 */
public abstract class StatementBlock extends FortranNode {

    @Override
    public String getCode() {
        return getChildren().stream().map(FortranNode::getCode).collect(Collectors.joining("\n"));
    }
}
