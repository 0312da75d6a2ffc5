/*
 * Adjusts the accessibility node of a view. The delegate inherited from AccessibilityDelegateBase
 * fills the node first, and then its collection info is removed so the node reports none.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoDelegate extends AccessibilityDelegateBase {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        // Clear collection info
        nodeInfo.setCollectionInfo(null);
    }
}
