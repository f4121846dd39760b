/*
 * Wraps an executable statement and hands an FStatement over the same node to its parent class;
 * the DO-loop and OpenMP construct join points build on this one in turn.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.ExecutableStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AExecutableStatement;

public class FExecutableStatement extends AExecutableStatement {

    private final ExecutableStatement executableStatement;

    public FExecutableStatement(ExecutableStatement executableStatement) {
        super(new FStatement(executableStatement));
        this.executableStatement = executableStatement;
    }

    @Override
    public FortranNode getNode() {
        return executableStatement;
    }
}
