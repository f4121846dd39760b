/*
 * Statement join point that adds two position attributes, isFirst and isLast. Subclasses compute
 * them, and they are handed out through the inherited attribute helper under those names. Its
 * class is statement, and its enum lists the two attributes ahead of the common ones.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.joinpoints;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import pt.up.fe.specs.fortran.weaver.abstracts.AFortranWeaverJoinPoint;

/**
 * Abstraction for statement.
 */
public abstract class AStatement extends AFortranWeaverJoinPoint {

    /**
     * True if this is the first statement of its block.
     */
    public abstract Boolean getIsFirstImpl();

    /**
     * The Boolean from getIsFirstImpl comes back through attribute, so callers get it typed as
     * Object.
     */
    public final Object getIsFirst() {
        return attribute("isFirst", this::getIsFirstImpl);
    }

    /**
     * True if this is the last statement of its block.
     */
    public abstract Boolean getIsLastImpl();

    public final Object getIsLast() {
        return attribute("isLast", this::getIsLastImpl);
    }

    @Override
    public String get_class() {
        return "statement";
    }

    protected static enum StatementAttributes {

        ISFIRST("isFirst"), ISLAST("isLast"), CHILDREN("children"), CODE("code"), CONTAINS("contains"),
        DESCENDANTS("descendants"), GETANCESTOR("getAncestor"), INDEXOFSELF("indexOfSelf"),
        LEFTJP("leftJp"), PARENT("parent"), RIGHTJP("rightJp"), ROOT("root"), SCOPENODES("scopeNodes");

        private String name;

        StatementAttributes(String name) {
            this.name = name;
        }

        public static Optional<StatementAttributes> fromString(String name) {
            return Arrays.asList(values()).stream().filter(attr -> attr.name.equals(name)).findAny();
        }

        /**
         * Gives ISFIRST, ISLAST and the other constant names, whereas fromString expects isFirst
         * and isLast.
         */
        public static List<String> getNames() {
            return Arrays.asList(values()).stream().map(Enum::name).collect(Collectors.toList());
        }

        public static boolean contains(String name) {
            return fromString(name).isPresent();
        }
    }
}
