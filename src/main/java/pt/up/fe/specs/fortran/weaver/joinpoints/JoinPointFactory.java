/*
 * Turns an AST node into a new join point of the most specific class. It tries node types from
 * narrow to broad, and for program units, OpenMP constructs and clauses it also looks at the kind,
 * the body or the name. The getters for clauses, statements, loop bounds and the specification
 * call it, so each call builds new objects. A node of no listed type raises
 * IllegalArgumentException.
 */
package pt.up.fe.specs.fortran.weaver.joinpoints;

import java.util.Set;

import pt.up.fe.specs.fortran.ast.nodes.DoStatement;
import pt.up.fe.specs.fortran.ast.nodes.ExecutableStatement;
import pt.up.fe.specs.fortran.ast.nodes.Execution;
import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.LoopControl;
import pt.up.fe.specs.fortran.ast.nodes.OmpClause;
import pt.up.fe.specs.fortran.ast.nodes.OmpConstruct;
import pt.up.fe.specs.fortran.ast.nodes.Program;
import pt.up.fe.specs.fortran.ast.nodes.ProgramUnit;
import pt.up.fe.specs.fortran.ast.nodes.RangeLoopControl;
import pt.up.fe.specs.fortran.ast.nodes.Specification;
import pt.up.fe.specs.fortran.ast.nodes.Statement;
import pt.up.fe.specs.fortran.ast.nodes.StatementBlock;
import pt.up.fe.specs.fortran.ast.nodes.UseStatement;
import pt.up.fe.specs.fortran.ast.nodes.expr.DataRef;
import pt.up.fe.specs.fortran.ast.nodes.expr.Expr;
import pt.up.fe.specs.fortran.ast.nodes.expr.IntLiteral;
import pt.up.fe.specs.fortran.ast.nodes.expr.RealLiteral;
import pt.up.fe.specs.fortran.ast.nodes.expr.StringLiteral;
import pt.up.fe.specs.fortran.weaver.abstracts.AFortranWeaverJoinPoint;

/**
 * Maps a node to its most specific join point.
 */
public class JoinPointFactory {

    /**
     * Lowercase clause names that map to the data-sharing join point; names are lowered before the
     * lookup, so PRIVATE matches as well.
     */
    private static final Set<String> DATA_SHARING_CLAUSES = Set.of("private", "firstprivate", "lastprivate",
            "shared", "default");

    /**
     * Order matters: each subtype is tested before its supertype. UseStatement, DoStatement and
     * OmpConstruct come before ExecutableStatement and Statement, RangeLoopControl comes before
     * LoopControl, and the literals and DataRef come before Expr. Moving a broader check up would
     * give those nodes a plainer join point.
     */
    public static AFortranWeaverJoinPoint create(FortranNode node) {
        if (node instanceof Program program) {
            return new FProgram(program);
        }
        if (node instanceof ProgramUnit unit) {
            // Case-sensitive match on the kind. The parser gives subroutine for SUBROUTINE
            // work(a), and any other kind, such as module or function, gets an FProgramUnit.
            return unit.getKind().equals("subroutine") ? new FSubroutine(unit) : new FProgramUnit(unit);
        }
        if (node instanceof Specification specification) {
            return new FSpecification(specification);
        }
        if (node instanceof Execution execution) {
            return new FExecution(execution);
        }
        if (node instanceof StatementBlock block) {
            return new FStatementBlock(block);
        }
        if (node instanceof UseStatement use) {
            return new FUseStatement(use);
        }
        if (node instanceof DoStatement loop) {
            return new FDoStatement(loop);
        }
        if (node instanceof OmpConstruct construct) {
            // A DO body gives a loop construct and an Execution body gives a block construct. A
            // null body, as for barrier, fails both instanceof tests and gives the plain
            // construct.
            FortranNode body = construct.getBody();
            return body instanceof DoStatement ? new FOmpLoopConstruct(construct)
                    : body instanceof Execution ? new FOmpBlockConstruct(construct) : new FOmpConstruct(construct);
        }
        if (node instanceof OmpClause clause) {
            // The name is lowered once, so reduction, REDUCTION and Reduction pick the same class;
            // names such as schedule or nowait fall through to FOmpClause.
            String name = clause.getName().toLowerCase();
            return DATA_SHARING_CLAUSES.contains(name) ? new FOmpDataSharingClause(clause)
                    : name.equals("reduction") ? new FOmpReductionClause(clause)
                            : name.equals("ordered") ? new FOmpOrderedClause(clause) : new FOmpClause(clause);
        }
        if (node instanceof ExecutableStatement statement) {
            return new FExecutableStatement(statement);
        }
        if (node instanceof Statement statement) {
            return new FStatement(statement);
        }
        if (node instanceof RangeLoopControl control) {
            return new FRangeLoopControl(control);
        }
        if (node instanceof LoopControl control) {
            return new FLoopControl(control);
        }
        if (node instanceof IntLiteral literal) {
            return new FIntLiteral(literal);
        }
        if (node instanceof RealLiteral literal) {
            return new FRealLiteral(literal);
        }
        if (node instanceof StringLiteral literal) {
            return new FStringLiteral(literal);
        }
        if (node instanceof DataRef dataRef) {
            return new FDataRef(dataRef);
        }
        if (node instanceof Expr expr) {
            return new FExpr(expr);
        }
        // A null node also ends here, but as a NullPointerException from getClass.
        throw new IllegalArgumentException("No join point for " + node.getClass().getSimpleName());
    }
}
