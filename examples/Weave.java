import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pt.up.fe.specs.fortran.weaver.FortranWeaver;
import pt.up.fe.specs.fortran.weaver.abstracts.joinpoints.AJoinPoint;

/**
 * Does the weaver host's part: begins the weaver on the Fortran files, prints each join point under
 * the root with the first line of its code, and has the weaver write the code to the output folder.
 */
public class Weave {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: java -cp target/classes examples/Weave.java <files...> <output folder>");
            System.exit(2);
        }
        List<File> sources = new ArrayList<>();
        for (int i = 0; i < args.length - 1; i++) {
            sources.add(new File(args[i]));
        }
        FortranWeaver weaver = new FortranWeaver();
        weaver.begin(sources, new File(args[args.length - 1]));
        print((AJoinPoint) weaver.getRootJp(), 0);
        weaver.close();
    }

    private static void print(AJoinPoint joinPoint, int depth) {
        String code = (String) joinPoint.getCode();
        System.out.println("  ".repeat(depth) + joinPoint.get_class() + ": " + code.lines().findFirst().orElse(""));
        for (Object child : (Object[]) joinPoint.getChildren()) {
            print((AJoinPoint) child, depth + 1);
        }
    }
}
