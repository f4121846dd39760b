package pt.up.fe.specs.fortran.ast.nodes;

import java.util.List;

/**
 * An OpenMP construct: its clauses, then its body, an Execution for a block construct, a
 * DoStatement for a loop construct and none for a standalone one.
 */
public class OmpConstruct extends ExecutableStatement {

    private String directive;
    private final boolean endLine;

    /**
     * @param endLine
     *            whether a loop construct prints its "!$omp end" line; a block construct always does
     */
    public OmpConstruct(String directive, boolean endLine) {
        this.directive = directive;
        this.endLine = endLine;
    }

    public String getDirective() {
        return directive;
    }

    public void setDirective(String directive) {
        this.directive = directive;
    }

    public List<OmpClause> getClauses() {
        return getChildren(OmpClause.class);
    }

    public FortranNode getBody() {
        return getChildren().stream().filter(child -> !(child instanceof OmpClause)).findFirst().orElse(null);
    }

    /**
     * The given node, an Execution or a DoStatement, takes the place of the body.
     */
    public void setBody(FortranNode body) {
        FortranNode old = getBody();
        if (old == null) {
            addChild(body);
        } else {
            old.replaceWith(body);
        }
    }

    @Override
    public String getCode() {
        StringBuilder code = new StringBuilder("!$omp ").append(directive);
        getClauses().forEach(clause -> code.append(" ").append(clause.getCode()));
        FortranNode body = getBody();
        if (body instanceof Execution) {
            return code.append("\n").append(block(body)).append("!$omp end ").append(directive).toString();
        }
        if (body != null) {
            code.append("\n").append(body.getCode());
            if (endLine) {
                code.append("\n!$omp end ").append(directive);
            }
        }
        return code.toString();
    }
}
