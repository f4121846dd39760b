/*
 * Most general OpenMP clause join point, holding just the clause node; the data-sharing, reduction
 * and ordered clause join points each wrap one as their parent view.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.OmpClause;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpClause;

public class FOmpClause extends AOmpClause {

    private final OmpClause ompClause;

    public FOmpClause(OmpClause ompClause) {
        this.ompClause = ompClause;
    }

    @Override
    public FortranNode getNode() {
        return ompClause;
    }
}
