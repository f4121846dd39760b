package pt.up.fe.specs.fortran.ast.nodes;

import java.util.List;

/**
 * A program, subroutine, function or module: its specification, its execution, then the units
 * after "contains".
 */
public class ProgramUnit extends FortranNode {

    private final String kind;
    private final String name;
    private final String header;
    private final String fileName;

    public ProgramUnit(String kind, String name, String header, String fileName) {
        this.kind = kind;
        this.name = name;
        this.header = header;
        this.fileName = fileName;
        addChild(new Specification());
        addChild(new Execution());
    }

    public String getKind() {
        return kind;
    }

    public String getFileName() {
        return fileName;
    }

    public Specification getSpecification() {
        return getChildren(Specification.class).stream().findFirst().orElse(null);
    }

    public Execution getExecution() {
        return getChildren(Execution.class).stream().findFirst().orElse(null);
    }

    @Override
    public String getCode() {
        StringBuilder code = new StringBuilder(header).append("\n");
        getChildren().stream().filter(part -> !(part instanceof ProgramUnit)).forEach(part -> code.append(block(part)));
        List<ProgramUnit> units = getChildren(ProgramUnit.class);
        if (!units.isEmpty()) {
            code.append("contains\n");
            units.forEach(unit -> code.append(block(unit)));
        }
        return code.append("end ").append(kind).append(" ").append(name).toString();
    }
}
