package pt.up.fe.specs.fortran.ast.nodes;

public class UseStatement extends Statement {

    private final String moduleName;

    public UseStatement(String text, String moduleName) {
        super(text);
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
