/*
 * Base for expression join point types: all node-based attributes and actions come from
 * AFortranWeaverJoinPoint, and this class only names the type expr. get_class is left open, so
 * wrappers such as dataRef can replace the name.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import pt.up.fe.specs.fortran.weaver.abstracts.AFortranWeaverJoinPoint;

/**
 * Abstraction for expr.
 */
public abstract class AExpr extends AFortranWeaverJoinPoint {

    @Override
    public String get_class() {
        // Not final, so wrapping types can override it with their own name.
        return "expr";
    }

    /**
     * The eleven common join point names; expr adds no attributes of its own.
     */
    protected static enum ExprAttributes {

        CHILDREN("children"), CODE("code"), CONTAINS("contains"), DESCENDANTS("descendants"),
        GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"),
        RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        ExprAttributes(String name) {
            this.name = name;
        }

        public static Optional<ExprAttributes> fromString(String name) {
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }
}
