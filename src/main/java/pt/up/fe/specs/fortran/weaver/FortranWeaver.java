/*
 * Parses every source into one shared Program tree and gives that tree to scripts as the root join
 * point. On close, it regenerates each source file from the units that carry that file's name.
 * begin must run before close, because close needs the output folder and the file names that begin
 * records.
 */
package pt.up.fe.specs.fortran.weaver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.lara.interpreter.weaver.interf.JoinPoint;

import pt.up.fe.specs.fortran.ast.FortranParser;
import pt.up.fe.specs.fortran.ast.nodes.Program;
import pt.up.fe.specs.fortran.ast.nodes.ProgramUnit;
import pt.up.fe.specs.fortran.weaver.abstracts.weaver.AFortranWeaver;
import pt.up.fe.specs.fortran.weaver.joinpoints.JoinPointFactory;

/**
 * Parses the Fortran sources into one program and writes each source file's units, woven, to the
 * output folder.
 */
public class FortranWeaver extends AFortranWeaver {

    /**
     * Single tree for all files, read by both the root join point and close, so script edits reach
     * the output.
     */
    private final Program program = new Program();
    /**
     * Source names in parse order; close writes one output file per entry.
     */
    private final List<String> fileNames = new ArrayList<>();
    private File outputDir;

    @Override
    public boolean begin(List<File> sources, File outputDir) {
        this.outputDir = outputDir;
        for (File source : sources) {
            try {
                FortranParser.parse(Files.readString(source.toPath()), source.getName()).forEach(program::addChild);
            } catch (IOException e) {
                // A failed read aborts begin, but units already parsed from earlier files stay in
                // the program.
                throw new UncheckedIOException(e);
            }
            fileNames.add(source.getName());
        }
        return true;
    }

    @Override
    public JoinPoint getRootJp() {
        return JoinPointFactory.create(program);
    }

    @Override
    public boolean close() {
        outputDir.mkdirs();
        for (String fileName : fileNames) {
            // Takes this file's units in their current tree order and puts a blank line between
            // them plus a final newline. For example, units A and B give "A\n\nB\n", and a file
            // with no units left is written as just "\n".
            String code = program.getChildren(ProgramUnit.class).stream().filter(unit -> fileName.equals(unit.getFileName()))
                    .map(ProgramUnit::getCode).collect(Collectors.joining("\n\n", "", "\n"));
            try {
                Files.writeString(new File(outputDir, fileName).toPath(), code);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return true;
    }

    @Override
    public List<Class<?>> getImportableClasses() {
        return List.of();
    }
}
