package pt.up.fe.specs.fortran.ast.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.up.fe.specs.fortran.ast.nodes.expr.IntLiteral;
import pt.up.fe.specs.fortran.ast.nodes.expr.RealLiteral;
import pt.up.fe.specs.fortran.ast.nodes.expr.StringLiteral;

/**
 * Code kept as text, with each literal in it as a child node; its code is rebuilt from the text
 * around the children, so a replaced literal shows in it.
 */
public abstract class TextNode extends FortranNode {

    /** Strings first, so that no digits are taken out of them; no digits are taken out of names. */
    private static final Pattern LITERAL = Pattern.compile("(?<string>'(?:[^']|'')*'|\"(?:[^\"]|\"\")*\")"
            + "|(?<real>(?:(?<!\\w)\\d+\\.(?![a-z]+\\.)\\d*(?:[ed][+-]?\\d+)?|(?<![\\w.])\\.\\d+(?:[ed][+-]?\\d+)?"
            + "|(?<!\\w)\\d+[ed][+-]?\\d+)(?:_\\w+)?)"
            + "|(?<int>(?<!\\w)\\d+(?:_\\w+)?)", Pattern.CASE_INSENSITIVE);

    private final List<String> texts = new ArrayList<>();

    protected TextNode() {
    }

    protected TextNode(String text) {
        Matcher matcher = LITERAL.matcher(text);
        int end = 0;
        while (matcher.find()) {
            texts.add(text.substring(end, matcher.start()));
            String literal = matcher.group();
            addChild(matcher.group("string") != null ? new StringLiteral(literal)
                    : matcher.group("real") != null ? new RealLiteral(literal) : new IntLiteral(literal));
            end = matcher.end();
        }
        texts.add(text.substring(end));
    }

    @Override
    public String getCode() {
        StringBuilder code = new StringBuilder();
        List<FortranNode> children = getChildren();
        for (int i = 0; i < Math.max(texts.size(), children.size()); i++) {
            code.append(i < texts.size() ? texts.get(i) : "");
            code.append(i < children.size() ? children.get(i).getCode() : "");
        }
        return code.toString();
    }
}
