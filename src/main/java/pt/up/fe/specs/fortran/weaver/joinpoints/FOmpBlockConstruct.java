/*
 * Join point for an OpenMP construct whose body is a block of statements. It shares the construct
 * node with an FOmpConstruct parent view, and setting the body hands the node behind the given
 * execution join point to the construct.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.OmpConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AExecution;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpBlockConstruct;

public class FOmpBlockConstruct extends AOmpBlockConstruct {

    private final OmpConstruct ompConstruct;

    public FOmpBlockConstruct(OmpConstruct ompConstruct) {
        super(new FOmpConstruct(ompConstruct));
        this.ompConstruct = ompConstruct;
    }

    @Override
    public FortranNode getNode() {
        return ompConstruct;
    }

    @Override
    public void setBodyImpl(AExecution body) {
        ompConstruct.setBody(nodeOf(body));
    }
}
