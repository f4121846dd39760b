/*
 * Join point for a program unit such as a module or function, and also the parent view that
 * FSubroutine wraps.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.ProgramUnit;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ASpecification;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgramUnit;

public class FProgramUnit extends AProgramUnit {

    private final ProgramUnit programUnit;

    public FProgramUnit(ProgramUnit programUnit) {
        this.programUnit = programUnit;
    }

    @Override
    public FortranNode getNode() {
        return programUnit;
    }

    @Override
    public ASpecification getSpecificationImpl() {
        // The factory turns the specification node into an FSpecification; a null specification
        // reaches the factory's last line and fails in getClass.
        return (ASpecification) JoinPointFactory.create(programUnit.getSpecification());
    }
}
