/*
 * Join point for a statement block. It lists its Statement children, skipping any other kind of
 * child, as the most specific join points the factory makes.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.Statement;
import pt.up.fe.specs.fortran.ast.nodes.StatementBlock;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatementBlock;

public class FStatementBlock extends AStatementBlock {

    private final StatementBlock statementBlock;

    public FStatementBlock(StatementBlock statementBlock) {
        this.statementBlock = statementBlock;
    }

    @Override
    public FortranNode getNode() {
        return statementBlock;
    }

    @Override
    public AStatement[] getStmtsArrayImpl() {
        // Each result must be an AStatement, because storing anything else into the AStatement
        // array throws ArrayStoreException.
        return statementBlock.getChildren(Statement.class).stream().map(JoinPointFactory::create)
                .toArray(AStatement[]::new);
    }
}
