/*
 * Join point that the factory picks for a clause named ordered, in any letter case; it shares the
 * clause node with an FOmpClause parent view.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.OmpClause;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpOrderedClause;

public class FOmpOrderedClause extends AOmpOrderedClause {

    private final OmpClause ompClause;

    public FOmpOrderedClause(OmpClause ompClause) {
        super(new FOmpClause(ompClause));
        this.ompClause = ompClause;
    }

    @Override
    public FortranNode getNode() {
        return ompClause;
    }
}
