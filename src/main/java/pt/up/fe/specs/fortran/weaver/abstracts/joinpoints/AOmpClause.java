/*
 * Base join point for an OpenMP clause. On top of AFortranWeaverJoinPoint it adds only its class
 * name and the table of attribute names it exposes.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import pt.up.fe.specs.fortran.weaver.abstracts.AFortranWeaverJoinPoint;

public abstract class AOmpClause extends AFortranWeaverJoinPoint {

    /**
     * Not final, so subclasses such as AOmpDataSharingClause replace this name with their own.
     */
    @Override
    public String get_class() {
        return "ompClause";
    }

    /**
     * Unlike the construct tables, this one has no "clauses" entry. fromString matches the lookup
     * strings, while getNames returns the constant identifiers.
     */
    protected static enum OmpClauseAttributes {

        CHILDREN("children"), CODE("code"), CONTAINS("contains"), DESCENDANTS("descendants"), GETANCESTOR(
                "getAncestor"), INDEXOFSELF("indexOfSelf"), LEFTJP("leftJp"), PARENT("parent"), RIGHTJP(
                        "rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        OmpClauseAttributes(String name) {
            this.name = name;
        }

        public static Optional<OmpClauseAttributes> fromString(String name) {
            return Arrays.asList(OmpClauseAttributes.values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            return Arrays.asList(OmpClauseAttributes.values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }

    }

}
