/*
 * Turns an ordered list of (id, level) pairs into parent links by remembering the current chain of
 * ancestors.
 */
package com.pelvofen.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a manager with nodes given in display order: each node goes under the nearest earlier
 * node one level up, and level 0 is a root.
 */
public class TreeBuilder<T> {

	private final TreeStateManager<T> manager;
	/** The last node added and its ancestors, by level. */
	private final List<T> path = new ArrayList<T>();

	public TreeBuilder(TreeStateManager<T> manager) {
		this.manager = manager;
	}

	public void sequentiallyAddNextNode(T id, int level) {
		// A node may be at most one level deeper than the last node added.
		if (level < 0 || level > path.size()) {
			throw new TreeConfigurationException("Node " + id + " at level " + level
					+ " has no node one level up before it");
		}
		manager.addChild(level == 0 ? null : path.get(level - 1), id);
		// With path [a, b, c], adding d at level 1 gives d the parent a and leaves the path as [a,
		// d].
		path.subList(level, path.size()).clear();
		path.add(id);
	}

}
