package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Specification;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ASpecification;

public class FSpecification extends ASpecification {

    private final Specification specification;

    public FSpecification(Specification specification) {
        super(new FStatementBlock(specification));
        this.specification = specification;
    }

    @Override
    public FortranNode getNode() {
        return specification;
    }
}
