/*
 * Fixes the Fortran weaver engine's fixed answers: the action names it offers, "program" as its
 * root join point, and that it implements events.
 */
package pt.up.fe.specs.fortran.weaver.abstracts.weaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lara.interpreter.weaver.LaraWeaverEngine;

public abstract class AFortranWeaver extends LaraWeaverEngine {

	@Override
	public final List<String> getActions() {
		// Arrays.asList gives a fixed-size list backed by this array, so callers cannot add or
		// remove actions.
		String[] weaverActions = new String[] {
				"detach",
				"replaceWith",
				"setLeft",
				"setRight",
				"insertBegin",
				"insertEnd",
				"setBody",
				"setClauses",
				"setDirective",
				"setLoop",
				"addUseStmt"
		};
		return Arrays.asList(weaverActions);
	}
	@Override
	public final String getRoot() {
		return "program";
	}

	public final List<Class<?>> getAllImportableClasses() {
		Class<?>[] defaultClasses = new Class<?>[] { };
		List<Class<?>> otherClasses = getImportableClasses();
		// With no default classes, the result holds only what getImportableClasses returns, copied
		// into a new mutable list.
		List<Class<?>> allClasses = new ArrayList<>(Arrays.asList(defaultClasses));
		allClasses.addAll(otherClasses);
		return allClasses;
	}
	@Override
	public final boolean implementsEvents() {
		return true;
	}
}
