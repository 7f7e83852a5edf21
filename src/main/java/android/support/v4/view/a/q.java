/*
 * Adapts an r to the platform AccessibilityNodeProvider. Text searches return whatever r.a()
 * gives, whatever the text and view id. Node creation returns null and actions always report
 * false.
 */
package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class q extends AccessibilityNodeProvider {
	final r a;

	q(r source) {
		a = source;
	}

	@Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
		return null;
	}

	@Override
	public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
		return a.a();
	}

	@Override
	public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}
}
