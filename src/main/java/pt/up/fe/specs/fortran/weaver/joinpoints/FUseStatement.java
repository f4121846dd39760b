/*
 * Join point for a use statement, layered on an FStatement over the same node. Its module name is
 * read from the node, for example m for USE m.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.UseStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AUseStatement;

public class FUseStatement extends AUseStatement {

    private final UseStatement useStatement;

    public FUseStatement(UseStatement useStatement) {
        super(new FStatement(useStatement));
        this.useStatement = useStatement;
    }

    @Override
    public FortranNode getNode() {
        return useStatement;
    }

    @Override
    public String getModuleNameImpl() {
        return useStatement.getModuleName();
    }
}
