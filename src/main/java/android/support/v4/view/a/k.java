package android.support.v4.view.a;

/**
 * API 16 to 18: a platform provider without findFocus.
 */
final class k implements j {
	@Override
	public final Object a(i node) {
		return new q(new l(this, node));
	}
}
