/*
 * Join point that the factory picks for a program unit of kind subroutine; it holds the same
 * ProgramUnit as the FProgramUnit it uses as its parent view.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.ProgramUnit;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ASubroutine;

public class FSubroutine extends ASubroutine {

    private final ProgramUnit programUnit;

    public FSubroutine(ProgramUnit programUnit) {
        super(new FProgramUnit(programUnit));
        this.programUnit = programUnit;
    }

    @Override
    public FortranNode getNode() {
        return programUnit;
    }
}
