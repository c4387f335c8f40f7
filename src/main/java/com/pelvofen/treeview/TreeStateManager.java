/*
 * Read and changed by the tree adapter and builder; because it extends Serializable, an
 * implementation's non-transient fields must be serialisable.
 */
package com.pelvofen.treeview;

import android.database.DataSetObserver;

import java.io.Serializable;
import java.util.List;

/**
 * The state of a tree: its nodes, their order and which ones are expanded. Everywhere a node id
 * is taken, null means the whole tree; an id that the tree does not hold gives
 * NodeNotInTreeException.
 */
public interface TreeStateManager<T> extends Serializable {

	/** Adds child as the last child of parent (null: a new root). */
	void addChild(T parent, T child);

	TreeNodeInfo<T> getNodeInfo(T id);

	/** The ids shown: every root, and every node whose ancestors are all expanded. */
	List<T> getVisibleList();

	/**
	 * The in-memory manager marks only this node expanded, so descendants keep their own flags.
	 */
	void expandDirectChildren(T id);

	/**
	 * Passing null opens every node that has children.
	 */
	void expandEverythingBelow(T id);

	/** Collapses the node and every node below it. */
	void collapseChildren(T id);

	void registerDataSetObserver(DataSetObserver observer);

}
