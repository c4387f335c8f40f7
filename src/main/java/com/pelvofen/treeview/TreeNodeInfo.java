/*
 * An immutable snapshot that the manager builds on each getNodeInfo call; it does not follow later
 * expand or collapse changes, so get a new one after a change.
 */
package com.pelvofen.treeview;

/**
 * What a row needs to know of its node, read when the row is drawn. Level 0 is a root.
 */
public class TreeNodeInfo<T> {

	private final T id;
	private final int level;
	private final boolean withChildren;
	private final boolean expanded;

	public TreeNodeInfo(T id, int level, boolean withChildren, boolean expanded) {
		this.id = id;
		this.level = level;
		this.withChildren = withChildren;
		this.expanded = expanded;
	}

	public T getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public boolean isWithChildren() {
		return withChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

}
