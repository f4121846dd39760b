package pt.up.fe.specs.fortran.weaver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lara.interpreter.exception.ActionException;

import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AJoinPoint;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AOmpConstruct;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgram;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AProgramUnit;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ARangeLoopControl;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AStatementBlock;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AUseStatement;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.ALiteral;

class FortranWeaverTest {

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

    @TempDir
    Path dir;

    private FortranWeaver weaver;

    private AProgram begin(String source) throws IOException {
        Path file = dir.resolve("work.f90");
        Files.writeString(file, source);
        weaver = new FortranWeaver();
        assertTrue(weaver.begin(List.of(file.toFile()), dir.resolve("out").toFile()));
        return (AProgram) weaver.getRootJp();
    }

    private String close() throws IOException {
        assertTrue(weaver.close());
        return Files.readString(dir.resolve("out").resolve("work.f90"));
    }

    private static List<AJoinPoint> all(AJoinPoint root, String type) {
        return Arrays.stream((Object[]) root.getDescendants()).map(AJoinPoint.class::cast)
                .filter(jp -> jp.instanceOf(type)).collect(Collectors.toList());
    }

    private static AJoinPoint first(AJoinPoint root, String type) {
        return all(root, type).get(0);
    }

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
        AJoinPoint literal = first(loop, "intLiteral");
        assertEquals(List.of("module m", "subroutine work(a, s)"),
                codes(root.getChildren()).stream().map(code -> code.lines().findFirst().get()).toList());
        assertEquals("execution", ((AJoinPoint) loop.getParent()).get_class());
        assertNull(root.getParent());
        assertEquals("program", ((AJoinPoint) literal.getRoot()).get_class());
        assertEquals("subroutine", ((AJoinPoint) literal.getAncestor("programUnit")).get_class());
        assertEquals("ompLoopConstruct", ((AJoinPoint) literal.getAncestor("ompConstruct")).get_class());
        assertEquals("ompBlockConstruct", ((AJoinPoint) literal.getAncestor("ompBlockConstruct")).get_class());
        assertNull(literal.getAncestor("useStatement"));
        AJoinPoint ordered = first(loop, "ompOrderedClause");
        assertEquals(2, ordered.getIndexOfSelf());
        assertEquals("reduction(+:s)", ((AJoinPoint) ordered.getLeftJp()).getCode());
        assertEquals("schedule(static)", ((AJoinPoint) ordered.getRightJp()).getCode());
        assertNull(((AJoinPoint) first(loop, "ompClause")).getLeftJp());
        assertEquals(true, work.contains(literal));
        assertEquals(false, literal.contains(work));
        assertEquals(false, work.contains(work));
        assertEquals(List.of("specification", "execution"), Arrays.stream((Object[]) work.getScopeNodes())
                .map(jp -> ((AJoinPoint) jp).get_class()).toList());
        assertEquals(1, ((Object[]) first(root, "doStatement").getScopeNodes()).length);
        assertTrue(((String) loop.getCode()).startsWith("!$omp do private(i)"));
    }

    @Test
    void actionsChangeTheWovenCode() throws IOException {
        AProgram root = begin(SAMPLE);
        AJoinPoint print = statement(root, "print");
        AJoinPoint[] inserted = print.insert("before", "x = 1\ny = 'two'");
        assertEquals(List.of("executableStatement", "executableStatement"),
                Arrays.stream(inserted).map(AJoinPoint::get_class).toList());
        print.insert("after", "call done()");
        AJoinPoint assignment = first(root, "executableStatement");
        assertSame(null, assignment.getLeftJp());
        AJoinPoint loop = first(root, "ompLoopConstruct");
        loop.insert("after", assignment);
        assertEquals("doStatement", statement(root, "do while").detach().get_class());
        AJoinPoint bound = (AJoinPoint) ((Object[]) first(root, "rangeLoopControl").getChildren())[2];
        AJoinPoint replaced = bound.replaceWith(first(root, "intLiteral"));
        assertEquals("4", replaced.getCode());

        String code = close();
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
        weaver.getEventTrigger().addListener((stage, name, jp, result, args) -> events
                .add(stage + " " + name + " " + jp.get_class() + " " + result.map(Object::toString).orElse("-") + " "
                        + Arrays.toString(args)));
        use.getModuleName();
        print.insert("after", "stop");
        assertEquals(List.of("BEGIN moduleName useStatement - []", "END moduleName useStatement m []",
                "BEGIN insert executableStatement - [after, stop]"), events.subList(0, 3));
        assertTrue(events.get(3).startsWith("END insert executableStatement [Lpt.up"), events.get(3));
        assertEquals(Optional.empty(), Optional.ofNullable(root.getUndefinedValue()));
    }

    @Test
    void insertAtAnotherPositionFailsNamingTheAction() throws IOException {
        AProgram root = begin(SAMPLE);
        AJoinPoint print = statement(root, "print");
        Object code = root.getCode();
        ActionException error = assertThrows(ActionException.class, () -> print.insert("inside", "x = 1"));
        assertTrue(error.getMessage().contains("insert") && error.getMessage().contains("executableStatement")
                && error.getMessage().contains("inside"), error.getMessage());
        assertInstanceOf(IllegalArgumentException.class, error.getCause());
        assertEquals(code, root.getCode());
    }
}
