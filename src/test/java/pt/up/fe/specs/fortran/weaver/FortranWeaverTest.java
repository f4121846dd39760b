/*
 * Tests the Fortran weaver end to end through its join point API. Each test writes one Fortran
 * source into a fresh temporary directory and starts a new FortranWeaver on it. It then finds join
 * points by class from the root, reads their attributes or calls actions on them, and where the
 * text matters closes the weaver and inspects the woven file. The helpers share the weaver field,
 * so begin must run before close or any event-trigger lookup in the same test.
 */
package pt.up.fe.specs.fortran.weaver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lara.interpreter.exception.ActionException;

import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ADoStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AExecution;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AJoinPoint;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ALiteral;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpBlockConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpLoopConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgram;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgramUnit;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ARangeLoopControl;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ASpecification;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatementBlock;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AUseStatement;

class FortranWeaverTest {

    /**
     * A module with the parameter n followed by a subroutine whose OpenMP parallel block wraps an
     * omp do loop, then a do while loop and a print; the trailing empty string ends the text with
     * a newline.
     */
    private static final String SAMPLE = String.join("\n",
            "module m",
            "  integer, parameter :: n = 4",
            "end module m",
            "subroutine work(a, s)",
            "  use m",
            "  real :: a(n), s",
            "  integer :: i",
            "  s = 1.5",
            "!$omp parallel default(shared)",
            "!$omp do private(i) reduction(+:s) ordered schedule(static)",
            "  do i = 1, n - 1",
            "    s = s + a(i)",
            "  end do",
            "!$omp end parallel",
            "  do while (s > 2 * n)",
            "    s = s / 2",
            "  end do",
            "  print *, 'done'",
            "end subroutine work",
            "");

    /**
     * A program with an omp do nested in an omp parallel and then a plain do loop, followed by
     * subroutine q (two use statements and no executable part) and subroutine r (implicit none and
     * one call); the join point tests pick them by index in this order.
     */
    private static final String OMP = String.join("\n",
            "program p",
            "  use m1",
            "  integer :: i, s",
            "!$omp parallel private(s)",
            "!$omp do reduction(+:s) schedule(static)",
            "  do i = 1, 10",
            "    s = s + i",
            "  end do",
            "!$omp end do",
            "!$omp end parallel",
            "  do i = 1, 3",
            "    print *, i",
            "  end do",
            "end program p",
            "subroutine q",
            "  use m2",
            "  use m3",
            "end subroutine q",
            "subroutine r",
            "  implicit none",
            "  call x()",
            "end subroutine r");

    /**
     * JUnit injects a new directory for each test method, so sources and woven output never carry
     * over between tests.
     */
    @TempDir
    Path dir;

    private FortranWeaver weaver;

    /**
     * Writes the source as work.f90, starts a new weaver on that one file with the output
     * directory out, and asserts begin reported success before returning the root join point.
     */
    private AProgram begin(String source) throws IOException {
        Path file = dir.resolve("work.f90");
        Files.writeString(file, source);
        weaver = new FortranWeaver();
        assertTrue(weaver.begin(List.of(file.toFile()), dir.resolve("out").toFile()));
        return (AProgram) weaver.getRootJp();
    }

    /**
     * Reads the woven file from out/work.f90, the same name the source had, so it only works after
     * begin has written work.f90.
     */
    private String close() throws IOException {
        assertTrue(weaver.close());
        return Files.readString(dir.resolve("out").resolve("work.f90"));
    }

    /**
     * getDescendants comes back as Object[] and is cast per element; instanceOf accepts a
     * supertype name too, so "statement" also matches useStatement and ompLoopConstruct, kept in
     * the order the weaver returns them.
     */
    private static List<AJoinPoint> all(AJoinPoint root, String type) {
        return Arrays.stream((Object[]) root.getDescendants()).map(AJoinPoint.class::cast)
                .filter(jp -> jp.instanceOf(type)).collect(Collectors.toList());
    }

    /**
     * Throws IndexOutOfBoundsException when nothing of that class exists, which fails the test at
     * the lookup.
     */
    private static AJoinPoint first(AJoinPoint root, String type) {
        return all(root, type).get(0);
    }

    /**
     * Picks the first statement whose code begins with the prefix; findFirst().get() throws when
     * none matches.
     */
    private static AJoinPoint statement(AJoinPoint root, String start) {
        return all(root, "statement").stream().filter(jp -> ((String) jp.getCode()).startsWith(start)).findFirst().get();
    }

    private static List<String> codes(Object joinPoints) {
        return Arrays.stream((Object[]) joinPoints).map(jp -> (String) ((AJoinPoint) jp).getCode()).toList();
    }

    @Test
    void findsEveryJoinPointClassUnderTheRoot() throws IOException {
        AProgram root = begin(SAMPLE);
        assertEquals("program", root.get_class());
        List<String> classes = Arrays.stream((Object[]) root.getDescendants()).map(jp -> ((AJoinPoint) jp).get_class())
                .distinct().toList();
        assertEquals(List.of("programUnit", "specification", "statement", "intLiteral", "execution", "subroutine",
                "useStatement", "executableStatement", "realLiteral", "ompBlockConstruct", "ompDataSharingClause",
                "ompLoopConstruct", "ompReductionClause", "ompOrderedClause", "ompClause", "doStatement",
                "rangeLoopControl", "dataRef", "expr", "loopControl", "stringLiteral"), classes);
        AJoinPoint loop = first(root, "ompLoopConstruct");
        assertTrue(loop.instanceOf("ompConstruct") && loop.instanceOf("executableStatement")
                && loop.instanceOf("statement"));
        assertTrue(first(root, "intLiteral").instanceOf("literal") && first(root, "intLiteral").instanceOf("expr"));
        assertTrue(first(root, "subroutine").instanceOf("programUnit"));
    }

    @Test
    void givesEachOwnAttribute() throws IOException {
        AProgram root = begin(SAMPLE);
        AProgramUnit work = (AProgramUnit) first(root, "subroutine");
        AStatementBlock specification = (AStatementBlock) work.getSpecification();
        assertEquals(List.of("use m", "real :: a(n), s", "integer :: i"), codes(specification.getStmts()));
        assertEquals("m", ((AUseStatement) first(root, "useStatement")).getModuleName());
        AStatement use = (AStatement) first(root, "useStatement");
        assertEquals(List.of(true, false), List.of(use.getIsFirst(), use.getIsLast()));
        AStatement print = (AStatement) statement(work, "print");
        assertEquals(List.of(false, true), List.of(print.getIsFirst(), print.getIsLast()));
        assertEquals(List.of("private(i)", "reduction(+:s)", "ordered", "schedule(static)"),
                codes(((AOmpConstruct) first(root, "ompLoopConstruct")).getClauses()));
        ARangeLoopControl range = (ARangeLoopControl) first(root, "rangeLoopControl");
        assertEquals(List.of("dataRef i", "intLiteral 1", "expr n - 1"),
                List.of(range.getVar(), range.getLower(), range.getUpper()).stream()
                        .map(jp -> ((AJoinPoint) jp).get_class() + " " + ((AJoinPoint) jp).getCode()).toList());
        assertEquals(List.of("4", "1.5", "'done'"), List.of(first(root, "intLiteral"), first(root, "realLiteral"),
                first(root, "stringLiteral")).stream().map(jp -> ((ALiteral) jp).getLiteral()).toList());
    }

    @Test
    void givesTheCommonAttributes() throws IOException {
        AProgram root = begin(SAMPLE);
        AJoinPoint work = first(root, "subroutine");
        AJoinPoint loop = first(root, "ompLoopConstruct");
        // The first intLiteral inside the loop is the lower bound 1 of do i = 1, n - 1.
        AJoinPoint literal = first(loop, "intLiteral");
        assertEquals(List.of("module m", "subroutine work(a, s)"),
                codes(root.getChildren()).stream().map(code -> code.lines().findFirst().get()).toList());
        // The omp do sits in the execution that forms the parallel block's body, not directly
        // under the block construct.
        assertEquals("execution", ((AJoinPoint) loop.getParent()).get_class());
        assertNull(root.getParent());
        assertEquals("program", ((AJoinPoint) literal.getRoot()).get_class());
        assertEquals("subroutine", ((AJoinPoint) literal.getAncestor("programUnit")).get_class());
        // getAncestor matches supertypes too and returns the nearest one, so asking for
        // ompConstruct stops at the loop construct before the block construct.
        assertEquals("ompLoopConstruct", ((AJoinPoint) literal.getAncestor("ompConstruct")).get_class());
        assertEquals("ompBlockConstruct", ((AJoinPoint) literal.getAncestor("ompBlockConstruct")).get_class());
        assertNull(literal.getAncestor("useStatement"));
        AJoinPoint ordered = first(loop, "ompOrderedClause");
        // The clauses are private(i), reduction(+:s), ordered and schedule(static), so ordered
        // sits at index 2 between its two neighbours; the first clause found has no left
        // neighbour.
        assertEquals(2, ordered.getIndexOfSelf());
        assertEquals("reduction(+:s)", ((AJoinPoint) ordered.getLeftJp()).getCode());
        assertEquals("schedule(static)", ((AJoinPoint) ordered.getRightJp()).getCode());
        assertNull(((AJoinPoint) first(loop, "ompClause")).getLeftJp());
        assertEquals(true, work.contains(literal));
        assertEquals(false, literal.contains(work));
        // contains is strict: a node does not contain itself.
        assertEquals(false, work.contains(work));
        assertEquals(List.of("specification", "execution"), Arrays.stream((Object[]) work.getScopeNodes())
                .map(jp -> ((AJoinPoint) jp).get_class()).toList());
        // A do statement has one scope, its body, while a subroutine has a specification and an
        // execution.
        assertEquals(1, ((Object[]) first(root, "doStatement").getScopeNodes()).length);
        assertTrue(((String) loop.getCode()).startsWith("!$omp do private(i)"));
    }

    @Test
    void actionsChangeTheWovenCode() throws IOException {
        AProgram root = begin(SAMPLE);
        AJoinPoint print = statement(root, "print");
        // Code with two lines is parsed into two statements, and both are returned.
        AJoinPoint[] inserted = print.insert("before", "x = 1\ny = 'two'");
        assertEquals(List.of("executableStatement", "executableStatement"),
                Arrays.stream(inserted).map(AJoinPoint::get_class).toList());
        print.insert("after", "call done()");
        // The first executable statement is s = 1.5, the opening statement of the execution, so it
        // has no left neighbour.
        AJoinPoint assignment = first(root, "executableStatement");
        assertNull(assignment.getLeftJp());
        AJoinPoint loop = first(root, "ompLoopConstruct");
        // Passing a join point rather than text puts that node after the loop construct, which the
        // output shows as s = 1.5 following end do inside the parallel block.
        loop.insert("after", assignment);
        assertEquals("doStatement", statement(root, "do while").detach().get_class());
        // Child 2 of the range control is the upper bound n - 1; replacing it with the first
        // intLiteral, the 4 from the module, turns the loop header into do i = 1, 4.
        AJoinPoint bound = (AJoinPoint) ((Object[]) first(root, "rangeLoopControl").getChildren())[2];
        AJoinPoint replaced = bound.replaceWith(first(root, "intLiteral"));
        assertEquals("4", replaced.getCode());

        String code = close();
        // The module line now ends at "n = " because its literal was taken by the replace. Program
        // units are separated by a blank line and bodies are re-indented two spaces per level.
        assertTrue(code.startsWith("module m\n  integer, parameter :: n = \nend module m\n\nsubroutine work(a, s)\n"), code);
        assertTrue(code.contains("    end do\n    s = 1.5\n  !$omp end parallel\n  x = 1\n  y = 'two'\n"
                + "  print *, 'done'\n  call done()\nend subroutine work\n"), code);
        assertTrue(code.contains("  do i = 1, 4\n"), code);
        assertFalse(code.contains("while"), code);
    }

    @Test
    void listenersGetTheEventsOfAttributesAndActions() throws IOException {
        AProgram root = begin(SAMPLE);
        AUseStatement use = (AUseStatement) first(root, "useStatement");
        AJoinPoint print = statement(root, "print");
        List<String> events = new ArrayList<>();
        // Registered only after the lookups above, so their attribute calls leave no events in the
        // list.
        weaver.getEventTrigger().addListener((stage, name, jp, result, args) -> events
                .add(stage + " " + name + " " + jp.get_class() + " " + result.map(Object::toString).orElse("-") + " "
                        + Arrays.toString(args)));
        use.getModuleName();
        print.insert("after", "stop");
        // An attribute gives BEGIN with an empty result and END with its value. An action gives
        // BEGIN with its arguments.
        assertEquals(List.of("BEGIN moduleName useStatement - []", "END moduleName useStatement m []",
                "BEGIN insert executableStatement - [after, stop]"), events.subList(0, 3));
        // The END result of insert is an array of join points, whose default toString starts with
        // "[L" and the class name.
        assertTrue(events.get(3).startsWith("END insert executableStatement [Lpt.up"), events.get(3));
    }

    @Test
    void codeInsertedBesideALoopOrABlockIsWoven() throws IOException {
        AProgram root = begin(OMP);
        // Inserting before the do inside the omp do puts the call between the directive and the
        // loop. Inserting before the execution of the second do makes the call the loop body's
        // first statement. Specification 1 belongs to q, which has no executable statements, so
        // the call lands after use m3.
        first(first(root, "ompLoopConstruct"), "doStatement").insert("before", "call tic()");
        first(all(root, "doStatement").get(1), "execution").insert("before", "call step()");
        all(root, "specification").get(1).insert("after", "call init()");
        String code = close();
        assertTrue(code.contains("    !$omp do reduction(+:s) schedule(static)\n    call tic()\n    do i = 1, 10\n"
                + "      s = s + i\n    end do\n    !$omp end do\n"), code);
        assertTrue(code.contains("  do i = 1, 3\n    call step()\n    print *, i\n"), code);
        assertTrue(code.contains("  use m3\n  call init()\nend subroutine q\n"), code);
    }

    @Test
    void insertAtAnotherPositionFailsNamingTheAction() throws IOException {
        AProgram root = begin(SAMPLE);
        AJoinPoint print = statement(root, "print");
        // Captured before the failing call, to show below that a rejected position leaves the code
        // unchanged.
        Object code = root.getCode();
        ActionException error = assertThrows(ActionException.class, () -> print.insert("inside", "x = 1"));
        assertTrue(error.getMessage().contains("insert") && error.getMessage().contains("executableStatement")
                && error.getMessage().contains("inside"), error.getMessage());
        // The weaver wraps the underlying IllegalArgumentException in ActionException, with the
        // action, the join point class and the position in its message.
        assertInstanceOf(IllegalArgumentException.class, error.getCause());
        assertEquals(code, root.getCode());
    }

    @Test
    void setClausesMovesTheGivenClausesInTheirOrder() throws IOException {
        AProgram root = begin(OMP);
        AOmpConstruct block = (AOmpConstruct) first(root, "ompBlockConstruct");
        AOmpConstruct loop = (AOmpConstruct) first(root, "ompLoopConstruct");
        // The new list is schedule(static), taken from the loop itself, then private(s), taken
        // from the block before the block's clauses are cleared. The loop's reduction clause is
        // dropped because it is not in the list.
        loop.setClauses(new Object[] { ((Object[]) loop.getClauses())[1], first(block, "ompDataSharingClause") });
        block.setClauses(new Object[0]);
        String code = close();
        assertTrue(code.contains("  !$omp parallel\n    !$omp do schedule(static) private(s)\n    do i"), code);
    }

    @Test
    void setDirectiveChangesTheDirectiveAndItsEndLine() throws IOException {
        AProgram root = begin(OMP);
        ((AOmpConstruct) first(root, "ompLoopConstruct")).setDirective("do simd");
        String code = close();
        assertTrue(code.contains("    !$omp do simd reduction(+:s) schedule(static)\n    do i = 1, 10\n"), code);
        assertTrue(code.contains("    end do\n    !$omp end do simd\n  !$omp end parallel\n"), code);
    }

    @Test
    void setBodyMovesTheExecutionIntoTheBlockConstruct() throws IOException {
        AProgram root = begin(OMP);
        // Subroutines in OMP are q then r, so index 1 is r. Its execution, call x(), replaces the
        // parallel block's body and leaves r with only implicit none.
        AJoinPoint r = all(root, "subroutine").get(1);
        ((AOmpBlockConstruct) first(root, "ompBlockConstruct")).setBody((AExecution) first(r, "execution"));
        String code = close();
        assertTrue(code.contains("  !$omp parallel private(s)\n    call x()\n  !$omp end parallel\n"), code);
        assertTrue(code.endsWith("subroutine r\n  implicit none\nend subroutine r\n"), code);
    }

    @Test
    void setLoopMovesTheDoLoopIntoTheLoopConstruct() throws IOException {
        AProgram root = begin(OMP);
        // Index 1 is the plain do i = 1, 3. After setLoop it sits between the omp do and end do
        // lines, and nothing follows the parallel block before end program p.
        ADoStatement plain = (ADoStatement) all(root, "doStatement").get(1);
        ((AOmpLoopConstruct) first(root, "ompLoopConstruct")).setLoop(plain);
        String code = close();
        assertTrue(code.contains("    !$omp do reduction(+:s) schedule(static)\n    do i = 1, 3\n      print *, i\n"
                + "    end do\n    !$omp end do\n  !$omp end parallel\nend program p\n"), code);
    }

    @Test
    void addUseStmtGoesAfterTheLastUseOrFirst() throws IOException {
        AProgram root = begin(OMP);
        List<AJoinPoint> specifications = all(root, "specification");
        // Specifications come in the order p, q, r, and the uses of q are m2 then m3. use m3 goes
        // after p's last use, use m1. r has no use statement, so use m2 goes first, ahead of
        // implicit none, and q ends empty.
        List<AJoinPoint> uses = all(specifications.get(1), "useStatement");
        ((ASpecification) specifications.get(0)).addUseStmt((AUseStatement) uses.get(1));
        ((ASpecification) specifications.get(2)).addUseStmt((AUseStatement) uses.get(0));
        String code = close();
        assertTrue(code.startsWith("program p\n  use m1\n  use m3\n  integer :: i, s\n"), code);
        assertTrue(code.contains("subroutine q\nend subroutine q\n\nsubroutine r\n  use m2\n  implicit none\n"), code);
    }

    @Test
    void setClausesWithANonClauseFailsNamingTheAction() throws IOException {
        AProgram root = begin(OMP);
        AOmpConstruct loop = (AOmpConstruct) first(root, "ompLoopConstruct");
        // The second element is a do statement, not a clause, so converting the array fails with a
        // ClassCastException. The clause count stays at 2, showing the construct is left as it
        // was.
        Object[] clauses = { first(loop, "ompClause"), first(root, "doStatement") };
        ActionException error = assertThrows(ActionException.class, () -> loop.setClauses(clauses));
        assertTrue(error.getMessage().contains("setClauses"), error.getMessage());
        assertInstanceOf(ClassCastException.class, error.getCause());
        assertEquals(2, ((Object[]) loop.getClauses()).length);
    }
}
