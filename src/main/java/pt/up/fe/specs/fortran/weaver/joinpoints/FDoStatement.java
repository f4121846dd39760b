/*
 * Join point for a DO loop. It holds the DoStatement and passes its parent class an
 * executable-statement join point over the same node, so inherited statement calls act on this
 * loop.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.DoStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ADoStatement;

public class FDoStatement extends ADoStatement {

    private final DoStatement doStatement;

    public FDoStatement(DoStatement doStatement) {
        super(new FExecutableStatement(doStatement));
        this.doStatement = doStatement;
    }

    @Override
    public FortranNode getNode() {
        return doStatement;
    }
}
