/*
 * Keeps an owner and a node, and implements u.a() by calling a() on each element of a lookup list
 * and collecting the results into a new list.
 */
package android.support.v4.view.a;

import java.util.ArrayList;
import java.util.List;

final class n implements u {
	final m b;
	final i a;

	n(m owner, i node) {
		b = owner;
		a = node;
	}

	@Override
	public final List a() {
		// the text lookup finds nothing here
		List found = new ArrayList();
		List result = new ArrayList();
		int size = found.size();
		for (int index = 0; index < size; index++)
			result.add(((a) found.get(index)).a());
		return result;
	}
}
