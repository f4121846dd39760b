package pt.up.fe.specs.fortran.ast.nodes;

public class Specification extends StatementBlock {
}
