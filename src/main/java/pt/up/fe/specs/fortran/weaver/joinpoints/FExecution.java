/*
 * Join point for the executable part of a program unit. It keeps the Execution node and gives its
 * parent class a statement-block join point over the same node, which lists its statements.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Execution;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AExecution;

public class FExecution extends AExecution {

    private final Execution execution;

    public FExecution(Execution execution) {
        super(new FStatementBlock(execution));
        this.execution = execution;
    }

    @Override
    public FortranNode getNode() {
        return execution;
    }
}
