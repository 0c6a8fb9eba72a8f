/*
 * Callback for a click on a tree Node, receiving the node and its position.
 */
package com.cyvetor.android.test.treelist;

public interface OnTreeNodeClickListener {
	void onClick(Node node, int position);
}
