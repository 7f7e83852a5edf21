/*
 * Checks under Robolectric the provider objects that i and k hand out: every lookup and action on
 * them comes back empty, null or false, and i gives back the object it was built with.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class iTest {

    @Test
    public void theProviderForThisApiLevelIsEmpty() {
        // The provider comes from i's no-argument constructor, and the test expects a t whose
        // node, focus, action and text queries all find nothing.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new i().a();
        assertTrue(provider instanceof t);
        assertNull(provider.createAccessibilityNodeInfo(0));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        assertEquals(false, provider.performAction(0, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(provider.findAccessibilityNodeInfosByText("Start", 0).isEmpty());

        // A plain Object checks that a() returns the very instance passed to the constructor,
        // compared by identity.
        Object node = new Object();
        assertSame(node, new i(node).a());
    }

    @Test
    public void theApi16ProviderFindsNothingByText() {
        // k is given a node built around null, and the provider it makes must still answer with no
        // node and an empty list.
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new k().a(new i(null));
        assertNull(provider.createAccessibilityNodeInfo(0));
        assertTrue(provider.findAccessibilityNodeInfosByText("Start", 0).isEmpty());
    }
}
