// Stand-in for the platform's dialog factory: builds a dialog of the given class for a parent and its arguments.
package nc.ui.pub.beans;

import java.awt.Container;
import java.lang.reflect.Constructor;

public class UIDialogFactory {

	/**
	 * Calls the constructor of dlgClass that takes the parent followed by the arguments.
	 */
	public static Object newDialogInstance(Class<?> dlgClass, Container parent, Object[] args) throws Exception {
		for (Constructor<?> c : dlgClass.getConstructors()) {
			if (c.getParameterTypes().length == args.length + 1
					&& c.getParameterTypes()[0].isAssignableFrom(Container.class)) {
				Object[] params = new Object[args.length + 1];
				params[0] = parent;
				System.arraycopy(args, 0, params, 1, args.length);
				return c.newInstance(params);
			}
		}
		throw new NoSuchMethodException(dlgClass.getName());
	}
}
