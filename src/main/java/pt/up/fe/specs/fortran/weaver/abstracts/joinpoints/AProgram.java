/*
 * Join point of type "program". It holds no wrapped object and defines no accessors of its own, so
 * navigation, code and editing come from the shared weaver join point base class. Because
 * get_class is final, every subclass reports "program". The nested enum lists the attribute names
 * this type answers to.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import pt.up.fe.specs.fortran.weaver.abstracts.AFortranWeaverJoinPoint;

/**
 * Abstraction for program.
 * 
 */
public abstract class AProgram extends AFortranWeaverJoinPoint {

    /**
     * The type of this join point
     * 
     * @return "program"
     */
    @Override
    public final String get_class() {
        return "program";
    }

    /* Attributes */
    protected static enum ProgramAttributes {
        CHILDREN("children"),

        CODE("code"),

        CONTAINS("contains"),

        DESCENDANTS("descendants"),

        GETANCESTOR("getAncestor"),

        INDEXOFSELF("indexOfSelf"),

        LEFTJP("leftJp"),

        PARENT("parent"),

        RIGHTJP("rightJp"),

        ROOT("root"),

        SCOPENODES("scopeNodes");

        private String name;

        ProgramAttributes(String name) {
            this.name = name;
        }

        public static Optional<ProgramAttributes> fromString(String name) {
            // Compares against the camelCase strings, so "scopeNodes" matches SCOPENODES and an
            // unlisted name returns an empty Optional.
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        public static List<String> getNames() {
            // Returns constant names in upper case, such as "CHILDREN", rather than the strings
            // used by fromString.
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }

}
