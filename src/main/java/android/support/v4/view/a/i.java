/*
 * Holds one wrapped object. It is either passed in directly or made by a helper that the static
 * block picks once by SDK level: 19 and up, 16 and up, or older.
 */
package android.support.v4.view.a;

import android.os.Build;

public final class i {
	static {
		if (Build.VERSION.SDK_INT >= 19)
			a = new m();
		else if (Build.VERSION.SDK_INT >= 16)
			a = new k();
		else
			a = new o();
	}

	private static j a;
	private final Object b;

	public i() {
		b = a.a(this);
	}

	public i(Object obj) {
		b = obj;
	}

	public final Object a() {
		return b;
	}
}
