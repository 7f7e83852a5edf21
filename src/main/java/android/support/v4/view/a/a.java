package android.support.v4.view.a;

/**
 * Wraps a platform node object.
 */
public final class a {
	private final Object b;

	public a(Object obj) {
		b = obj;
	}

	public final Object a() {
		return b;
	}
}
