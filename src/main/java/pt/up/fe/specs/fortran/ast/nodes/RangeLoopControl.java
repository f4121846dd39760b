package pt.up.fe.specs.fortran.ast.nodes;

import java.util.stream.Collectors;

import pt.up.fe.specs.fortran.ast.nodes.expr.DataRef;
import pt.up.fe.specs.fortran.ast.nodes.expr.Expr;

/**
 * "var = lower, upper[, step]": the children are the variable, the bounds and the optional step.
 */
public class RangeLoopControl extends LoopControl {

    public RangeLoopControl(DataRef var, Expr lower, Expr upper, Expr step) {
        addChild(var);
        addChild(lower);
        addChild(upper);
        if (step != null) {
            addChild(step);
        }
    }

    public DataRef getVar() {
        return (DataRef) getChildren().get(0);
    }

    public Expr getLower() {
        return (Expr) getChildren().get(1);
    }

    public Expr getUpper() {
        return (Expr) getChildren().get(2);
    }

    @Override
    public String getCode() {
        return getVar().getCode() + " = " + getChildren().stream().skip(1).map(FortranNode::getCode)
                .collect(Collectors.joining(", "));
    }
}
