package android.support.v4.view.a;

/**
 * API 19 and up: a platform provider with findFocus.
 */
final class m implements j {
	@Override
	public final Object a(i node) {
		return new t(new n(this, node));
	}
}
