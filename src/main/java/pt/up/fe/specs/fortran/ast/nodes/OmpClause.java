package pt.up.fe.specs.fortran.ast.nodes;

/**
 * An OpenMP clause: its name and its argument text, null when it has none.
 */
public class OmpClause extends FortranNode {

    private final String name;
    private final String arguments;

    public OmpClause(String name, String arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public String getArguments() {
        return arguments;
    }

    @Override
    public String getCode() {
        return arguments == null ? name : name + "(" + arguments + ")";
    }
}
