/*
 * Join point for a range loop control such as i = 1, n, layered on an FLoopControl over the same
 * node. The bounds and the variable are wrapped by the factory on each call, so a bound comes back
 * as the most specific expression join point, for example an FDataRef for n.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.RangeLoopControl;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AExpr;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ADataRef;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ARangeLoopControl;

public class FRangeLoopControl extends ARangeLoopControl {

    private final RangeLoopControl rangeLoopControl;

    public FRangeLoopControl(RangeLoopControl rangeLoopControl) {
        super(new FLoopControl(rangeLoopControl));
        this.rangeLoopControl = rangeLoopControl;
    }

    @Override
    public FortranNode getNode() {
        return rangeLoopControl;
    }

    @Override
    public AExpr getLowerImpl() {
        return (AExpr) JoinPointFactory.create(rangeLoopControl.getLower());
    }

    @Override
    public AExpr getUpperImpl() {
        return (AExpr) JoinPointFactory.create(rangeLoopControl.getUpper());
    }

    @Override
    public ADataRef getVarImpl() {
        // Works only while the variable node is a DataRef, from which the factory makes an
        // FDataRef; any other node fails the cast.
        return (ADataRef) JoinPointFactory.create(rangeLoopControl.getVar());
    }
}
