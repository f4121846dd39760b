/*
 * Tests the Fortran parser and printer end to end. Each case parses source text and walks the node
 * tree to check how lines were grouped into program units, specification and execution parts,
 * OpenMP constructs, loop controls and literals. It then compares the printed code, often checking
 * that printing and re-parsing give the same text. Parse errors are checked by exception type and
 * message.
 */
package pt.up.fe.specs.fortran.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import pt.up.fe.specs.fortran.ast.nodes.DoStatement;
import pt.up.fe.specs.fortran.ast.nodes.ExecutableStatement;
import pt.up.fe.specs.fortran.ast.nodes.Execution;
import pt.up.fe.specs.fortran.ast.nodes.FortranNode;
import pt.up.fe.specs.fortran.ast.nodes.LoopControl;
import pt.up.fe.specs.fortran.ast.nodes.OmpClause;
import pt.up.fe.specs.fortran.ast.nodes.OmpConstruct;
import pt.up.fe.specs.fortran.ast.nodes.ProgramUnit;
import pt.up.fe.specs.fortran.ast.nodes.RangeLoopControl;
import pt.up.fe.specs.fortran.ast.nodes.Statement;
import pt.up.fe.specs.fortran.ast.nodes.UseStatement;
import pt.up.fe.specs.fortran.ast.nodes.expr.DataRef;
import pt.up.fe.specs.fortran.ast.nodes.expr.Expr;
import pt.up.fe.specs.fortran.ast.nodes.expr.IntLiteral;
import pt.up.fe.specs.fortran.ast.nodes.expr.Literal;
import pt.up.fe.specs.fortran.ast.nodes.expr.RealLiteral;
import pt.up.fe.specs.fortran.ast.nodes.expr.StringLiteral;

class FortranParserTest {

    /**
     * Covers a module with a contained function, a subroutine with a use statement, a comment
     * after code, a parallel region wrapping an OpenMP do loop closed by enddo, a do while loop,
     * and a print with a string.
     */
    private static final String SAMPLE = String.join("\n",
            "module m",
            "  integer, parameter :: n = 10",
            "contains",
            "  integer function twice(k)",
            "    integer :: k",
            "    twice = 2 * k",
            "  end function",
            "end module m",
            "SUBROUTINE work(a)",
            "  USE m",
            "  real :: a(n), s",
            "  integer :: i",
            "  s = 0.5e0 ! a comment",
            "  !$omp parallel shared(a)",
            "  !$omp do private(i) reduction(+:s)",
            "  do i = 1, n",
            "    s = s + a(i)",
            "  enddo",
            "  !$omp end parallel",
            "  do while (s > 1.0)",
            "    s = s / 2",
            "  end do",
            "  print *, \"s: \", s",
            "end subroutine work");

    /**
     * Parses with the file name test.f90, which appears in error messages, and returns the first
     * unit; source with no unit makes get(0) throw IndexOutOfBoundsException.
     */
    private static ProgramUnit unit(String source) {
        return FortranParser.parse(source, "test.f90").get(0);
    }

    /**
     * Filters getDescendants by type and keeps its order, so index 0 is the first match in that
     * order.
     */
    private static <T extends FortranNode> List<T> find(FortranNode node, Class<T> type) {
        return node.getDescendants().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void parsesTheSampleAndItsCodeParsesToTheSameCode() {
        List<ProgramUnit> units = FortranParser.parse(SAMPLE, "test.f90");
        assertEquals(List.of("module", "subroutine"), units.stream().map(ProgramUnit::getKind).toList());
        // The module's function is a child ProgramUnit of the module, not a third top-level unit.
        assertEquals("function", units.get(0).getChildren(ProgramUnit.class).get(0).getKind());
        ProgramUnit work = units.get(1);
        assertEquals("m", work.getSpecification().getChildren(UseStatement.class).get(0).getModuleName());
        OmpConstruct parallel = work.getExecution().getChildren(OmpConstruct.class).get(0);
        // The parallel body is an Execution block, and the do directive inside it is a construct
        // whose body is the loop.
        OmpConstruct loop = ((Execution) parallel.getBody()).getChildren(OmpConstruct.class).get(0);
        assertInstanceOf(DoStatement.class, loop.getBody());
        assertEquals(List.of("i", "1", "n"), ((DoStatement) loop.getBody()).getChildren(RangeLoopControl.class).get(0)
                .getChildren().stream().map(FortranNode::getCode).toList());
        // Index 1, because the range control of do i = 1, n is also a LoopControl and comes first.
        assertEquals("while (s > 1.0)", find(work, LoopControl.class).get(1).getCode());
        // Traced order: 0.5e0 is real, then the 1 of the range, 1.0 in the while test, the 2 in s
        // / 2, and finally the print string; n and a(i) are not literals.
        assertEquals(List.of(RealLiteral.class, IntLiteral.class, RealLiteral.class, IntLiteral.class,
                StringLiteral.class), find(work.getExecution(), Literal.class).stream().map(Object::getClass).toList());

        String code = units.stream().map(ProgramUnit::getCode).collect(Collectors.joining("\n"));
        // Printing is a fixed point: re-parsing the printed code under another file name prints
        // the same text.
        assertEquals(code, FortranParser.parse(code, "again.f90").stream().map(ProgramUnit::getCode)
                .collect(Collectors.joining("\n")));
        // The printed form indents two spaces per level, nests the do directive inside parallel,
        // and writes enddo as end do.
        assertTrue(code.contains("  !$omp parallel shared(a)\n    !$omp do private(i) reduction(+:s)\n    do i = 1, n\n"
                + "      s = s + a(i)\n    end do\n  !$omp end parallel\n"), code);
        assertTrue(code.endsWith("  print *, \"s: \", s\nend subroutine work"), code);
        // The trailing ! comment is dropped from the printed code.
        assertFalse(code.contains("comment"));
    }

    @Test
    void splitsTheSpecificationFromTheExecution() {
        // real = 1 assigns to a variable named real, so it starts the execution part, and integer
        // :: late after it stays there.
        ProgramUnit unit = unit(String.join("\n", "program p", "use a", "!$ use omp_lib", "implicit none",
                "double precision :: d", "character(len=3) :: c", "real = 1", "integer :: late", "end program p"));
        List<Statement> specification = unit.getSpecification().getChildren(Statement.class);
        // Five statements: use a, the !$ line, implicit none and the two declarations.
        assertEquals(5, specification.size());
        assertEquals("!$ use omp_lib", specification.get(1).getCode());
        // A conditional-compilation line is kept as a plain statement, not as a UseStatement.
        assertFalse(specification.get(1) instanceof UseStatement);
        List<FortranNode> execution = unit.getExecution().getChildren();
        assertEquals(List.of("real = 1", "integer :: late"), execution.stream().map(FortranNode::getCode).toList());
        assertInstanceOf(ExecutableStatement.class, execution.get(0));

        String blocks = String.join("\n", "module m", "  real :: w", "  !$omp threadprivate(w)", "  integer :: k",
                "  type :: box", "  real :: side", "  contains", "  procedure :: area", "  end type box",
                "  abstract interface", "  subroutine f(x)", "  real :: x", "  end subroutine f",
                "  end interface", "  interface g", "  module procedure area", "  end interface", "contains",
                "  real function area(b)", "    !$omp declare simd(area)", "    class(box) :: b", "    area = 1",
                "  end function area", "end module m");
        ProgramUnit module = unit(blocks);
        // This module is already in printed form, so its code comes back unchanged.
        assertEquals(blocks, module.getCode());
        // 16 equals the number of lines before the module's own contains, so neither the contains
        // inside type box nor the subroutine in the abstract interface ends the specification or
        // starts a unit.
        assertEquals(16, module.getSpecification().getChildren().size());
        // The threadprivate directive stands alone in the specification as an OmpConstruct.
        assertInstanceOf(OmpConstruct.class, module.getSpecification().getChildren().get(1));
        assertTrue(module.getExecution().getChildren().isEmpty());
        ProgramUnit area = module.getChildren(ProgramUnit.class).get(0);
        // declare simd stays in the function's specification, while area = 1 is its execution.
        assertEquals(List.of("!$omp declare simd(area)", "class(box) :: b"),
                area.getSpecification().getChildren().stream().map(FortranNode::getCode).toList());
    }

    @Test
    void directivesMakeLoopStandaloneOrBlockConstructs() {
        // Checks a labeled loop nest under PARALLEL DO with no end line, simd with an end line,
        // barrier with no body, and a named critical region.
        ProgramUnit unit = unit(String.join("\n", "subroutine s", "!$OMP PARALLEL DO", "rows: do i = 1, 2",
                "cols: do j = 1, 2", "cycle rows", "end do cols", "end do rows",
                "!$omp simd", "do", "exit", "end do", "!$omp end simd", "!$omp barrier", "!$omp critical (upd)",
                "x = 1", "!$omp end critical (upd)", "end subroutine"));
        List<OmpConstruct> constructs = unit.getExecution().getChildren(OmpConstruct.class);
        // Directive text keeps its letter case, and critical (upd) is printed without the space.
        assertEquals(List.of("PARALLEL DO", "simd", "barrier", "critical(upd)"),
                constructs.stream().map(OmpConstruct::getDirective).toList());
        // The sentinel prints as lowercase !$omp even for !$OMP; the construct ends with the outer
        // loop, and the inner loop is indented.
        assertEquals("!$omp PARALLEL DO\nrows: do i = 1, 2\n  cols: do j = 1, 2\n    cycle rows\n  end do cols\n"
                + "end do rows", constructs.get(0).getCode());
        assertEquals("!$omp simd\ndo\n  exit\nend do\n!$omp end simd", constructs.get(1).getCode());
        // barrier takes no body.
        assertNull(constructs.get(2).getBody());
        assertEquals("!$omp critical(upd)\n  x = 1\n!$omp end critical(upd)", constructs.get(3).getCode());

        // End lines that carry clauses, such as end single copyprivate(t) and end do nowait, must
        // round-trip, and so must atomic with or without end atomic.
        String endLinesAndAtomics = String.join("\n", "module m", "  real :: w", "  !$omp threadprivate(w)", "contains",
                "  subroutine s", "    !$omp declare simd(s)", "    !$omp single", "      t = 1",
                "    !$omp end single copyprivate(t)", "    !$omp do", "    do i = 1, 2", "    end do",
                "    !$omp end do nowait", "    !$omp atomic", "    x = x + 1", "    y = x", "    !$omp atomic update",
                "    x = x + 1", "    !$omp end atomic", "    !$omp taskloop grainsize(4)", "    do i = 1, 2",
                "    end do", "  end subroutine s", "end module m");
        ProgramUnit module = unit(endLinesAndAtomics);
        assertEquals(endLinesAndAtomics, module.getCode());
        List<FortranNode> execution = module.getChildren(ProgramUnit.class).get(0).getExecution().getChildren();
        assertEquals(List.of("single", "do", "atomic", "atomic update", "taskloop"),
                execution.stream().filter(OmpConstruct.class::isInstance)
                        .map(construct -> ((OmpConstruct) construct).getDirective()).toList());
        // The children are single, do, atomic, y = x, atomic update and taskloop; an atomic
        // without an end line takes only the next statement as its body, so y = x sits at index 3.
        assertEquals("y = x", execution.get(3).getCode());
        // Index 5 is taskloop, whose loop body needs no end line.
        assertInstanceOf(DoStatement.class, ((OmpConstruct) execution.get(5)).getBody());

        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> unit("subroutine s\n!$omp parallel\nx = 1\nend subroutine"));
        // The message gives the file name and the line of the unclosed directive.
        assertEquals("test.f90:2: missing !$omp end parallel", error.getMessage());
        // A do directive must be followed by a loop, so an assignment after it is rejected.
        assertThrows(IllegalArgumentException.class, () -> unit("subroutine s\n!$omp do\nx = 1\nend subroutine"));
    }

    @Test
    void clausesKeepTheirNamesAndArguments() {
        // parseStatements reads bare statements with no program unit around them.
        OmpConstruct construct = (OmpConstruct) FortranParser.parseStatements(
                "!$omp do private(a, b), reduction(+:s) ordered schedule ( static, 4 ) nowait\ndo i = 1, n\nend do")
                .get(0);
        assertEquals("do", construct.getDirective());
        // The comma between clauses is optional, ordered and nowait have null arguments, and
        // spaces inside the parentheses of schedule are trimmed.
        assertEquals(List.of("private|a, b", "reduction|+:s", "ordered|null", "schedule|static, 4", "nowait|null"),
                construct.getClauses().stream().map(clause -> clause.getName() + "|" + clause.getArguments()).toList());
        // Printing drops the comma between clauses and the spaces around the argument list of
        // schedule.
        assertEquals("!$omp do private(a, b) reduction(+:s) ordered schedule(static, 4) nowait",
                construct.getCode().lines().findFirst().get());
        // Clauses are children of the construct, the first at index 0.
        assertInstanceOf(OmpClause.class, construct.getChildren().get(0));
    }

    @Test
    void findsLiteralsOfEachKindButNoDigitsInNames() {
        FortranNode statement = FortranParser.parseStatements(
                "x1 = 'it''s' // \"q\" + 1.0e-3 + 2.5d0 + 1.0_dp + 3_8 + .5 + 7. + a_2(10) + 1.eq.k").get(0);
        // The statement's children are only these literals. The doubled quote stays inside one
        // string, and a d exponent or a _dp kind gives a real, while 3_8 stays an integer. The 1
        // in 1.eq.k is an integer because the dot starts the operator, and the digits in x1 and
        // a_2 belong to names.
        assertEquals(List.of("'it''s'", "\"q\"", "1.0e-3", "2.5d0", "1.0_dp", "3_8", ".5", "7.", "10", "1"),
                statement.getChildren().stream().map(FortranNode::getCode).toList());
        assertEquals(List.of(StringLiteral.class, StringLiteral.class, RealLiteral.class, RealLiteral.class,
                RealLiteral.class, IntLiteral.class, RealLiteral.class, RealLiteral.class, IntLiteral.class,
                IntLiteral.class), statement.getChildren().stream().map(Object::getClass).toList());

        // Replacing the 10 inside a_2(10) changes the printed code in place.
        statement.getChildren().get(8).replaceWith(new IntLiteral("20"));
        assertTrue(statement.getCode().endsWith("+ a_2(20) + 1.eq.k"), statement.getCode());
        // Child 9 still sits at index 9, so the replacement kept the positions.
        assertEquals(9, statement.getChildren().indexOf(statement.getChildren().get(9)));
    }

    @Test
    void loopBoundsAreSingleNodesOrExpressions() {
        // Of the bounds, n is a single DataRef and 2 * m is a plain Expr of exactly that class.
        DoStatement loop = (DoStatement) FortranParser.parseStatements("do k = n, 2 * m, -1\nend do").get(0);
        List<FortranNode> bounds = loop.getChildren(RangeLoopControl.class).get(0).getChildren();
        // Index 0 is k, the loop variable, so the first bound is at index 1.
        assertInstanceOf(DataRef.class, bounds.get(1));
        assertEquals(Expr.class, bounds.get(2).getClass());
        assertEquals("do k = n, 2 * m, -1\nend do", loop.getCode());
    }

    @Test
    void joinsContinuationLines() {
        // Covers a free-form & with a trailing comment, a comment line between continuations, a
        // leading & on the next line, an !$omp& continuation, and an !$ line continued on another
        // !$ line.
        List<FortranNode> statements = FortranParser.parseStatements(String.join("\n",
                "call f(a, &   ! first", "       b, &", "! between", "     &c)", "!$omp parallel &",
                "!$omp& private(i)", "!$omp end parallel", "!$ print *, 'threads', &", "!$    nt"));
        // The pieces join with single spaces, with both & marks and both comments gone.
        assertEquals("call f(a, b, c)", statements.get(0).getCode());
        // The clause on the !$omp& line belongs to the parallel directive above it.
        assertEquals("private(i)", ((OmpConstruct) statements.get(1)).getClauses().get(0).getCode());
        // Index 2, because the parallel construct with its end line counts as one statement.
        assertEquals("!$ print *, 'threads', nt", statements.get(2).getCode());
    }
}
