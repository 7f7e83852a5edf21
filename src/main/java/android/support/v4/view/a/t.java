/*
 * Adapts a u to the platform AccessibilityNodeProvider for text search only.
 * findAccessibilityNodeInfosByText returns u.a() whatever the text or view id.
 * createAccessibilityNodeInfo and findFocus return null, and performAction returns false.
 */
package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class t extends AccessibilityNodeProvider {
	final u a;

	t(u source) {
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
	public final AccessibilityNodeInfo findFocus(int focus) {
		return null;
	}

	@Override
	public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}
}
