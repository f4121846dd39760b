package pt.up.fe.specs.fortran.ast.nodes;

public class Execution extends StatementBlock {
}
