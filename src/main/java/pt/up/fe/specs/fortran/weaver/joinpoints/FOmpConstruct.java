/*
 * Join point for any OpenMP directive construct, layered on an executable-statement view of the
 * same node. Clauses are read and replaced as join points made by the factory, and the directive
 * text is set directly on the node.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.OmpConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpClause;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpConstruct;

public class FOmpConstruct extends AOmpConstruct {

    private final OmpConstruct ompConstruct;

    public FOmpConstruct(OmpConstruct ompConstruct) {
        super(new FExecutableStatement(ompConstruct));
        this.ompConstruct = ompConstruct;
    }

    @Override
    public FortranNode getNode() {
        return ompConstruct;
    }

    @Override
    public AOmpClause[] getClausesArrayImpl() {
        // Each clause node goes through the factory, so a private clause, for example, comes back
        // as its data-sharing join point.
        return ompConstruct.getClauses().stream().map(JoinPointFactory::create).toArray(AOmpClause[]::new);
    }

    /**
     * The given clauses, moved here in their order, take the place of all the construct's clauses.
     */
    @Override
    public void setClausesImpl(AOmpClause[] clauses) {
        // The old clauses are detached first, so the new ones land at the front: with three
        // clauses given, they take indices 0, 1 and 2, ahead of the body.
        ompConstruct.getClauses().forEach(FortranNode::detach);
        for (int i = 0; i < clauses.length; i++) {
            ompConstruct.addChild(i, nodeOf(clauses[i]));
        }
    }

    @Override
    public void setDirectiveImpl(String directive) {
        ompConstruct.setDirective(directive);
    }
}
