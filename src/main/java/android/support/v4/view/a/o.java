package android.support.v4.view.a;

/**
 * Before API 16 the platform has no node provider.
 */
final class o implements j {
	@Override
	public final Object a(i node) {
		return null;
	}
}
