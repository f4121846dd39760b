/*
 * Join point that only holds the Program node and returns it from getNode; it wraps no parent join
 * point.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Program;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgram;

public class FProgram extends AProgram {

    private final Program program;

    public FProgram(Program program) {
        this.program = program;
    }

    @Override
    public FortranNode getNode() {
        return program;
    }
}
