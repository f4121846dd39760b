/*
 * Join point for an OpenMP construct whose body is a DO loop, layered over an FOmpConstruct on the
 * same node. Setting the loop puts the node behind the given DO join point in place as the
 * construct's body.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.OmpConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ADoStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpLoopConstruct;

public class FOmpLoopConstruct extends AOmpLoopConstruct {

    private final OmpConstruct ompConstruct;

    public FOmpLoopConstruct(OmpConstruct ompConstruct) {
        super(new FOmpConstruct(ompConstruct));
        this.ompConstruct = ompConstruct;
    }

    @Override
    public FortranNode getNode() {
        return ompConstruct;
    }

    @Override
    public void setLoopImpl(ADoStatement loop) {
        ompConstruct.setBody(nodeOf(loop));
    }
}
