package pt.up.fe.specs.fortran.ast.nodes;

import java.util.List;

/**
 * An OpenMP construct: its clauses, then its body, an Execution for a block construct, a
 * DoStatement for a loop construct, the statement for an atomic one and none for a standalone one.
 */
public class OmpConstruct extends ExecutableStatement {

    private String directive;
    private final String endClauses;

    /**
     * @param endClauses
     *            the clauses that the "!$omp end" line wrote after the directive, each after a space, or null
     *            when the construct has no end line
     */
    public OmpConstruct(String directive, String endClauses) {
        this.directive = directive;
        this.endClauses = endClauses;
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
        for (FortranNode body : getChildren()) {
            if (!(body instanceof OmpClause)) {
                code.append(code.charAt(code.length() - 1) == '\n' ? "" : "\n").append(body instanceof Execution
                        ? block(body) : body.getCode() + (endClauses == null ? "" : "\n"));
            }
        }
        if (endClauses != null) {
            code.append("!$omp end ").append(endDirective(directive)).append(endClauses);
        }
        return code.toString();
    }

    /**
     * The directive that the "!$omp end" line names: "atomic" for an atomic construct, whatever words
     * follow it, else the directive itself.
     */
    public static String endDirective(String directive) {
        return directive.replaceFirst("(?i)^(atomic)\\b.*", "$1");
    }
}
