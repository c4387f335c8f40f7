/*
 * Stores the tree as a map from each id to its level, its ordered children and an expanded flag,
 * with a synthetic root under the null key. Every change calls changed, which drops the cached
 * visible list and notifies observers. getVisibleList rebuilds the cache lazily with a depth-first
 * walk.
 */
package com.pelvofen.treeview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tree in memory. The node ids must be Serializable for the manager to be saved.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

	private static final long serialVersionUID = 1L;

	private static class Node<T> implements Serializable {
		private static final long serialVersionUID = 1L;
		final int level;
		final List<T> children = new ArrayList<T>();
		boolean expanded;

		Node(int level) {
			this.level = level;
		}
	}

	/** The key null holds the roots. */
	private final Map<T, Node<T>> nodes = new HashMap<T, Node<T>>();
	/**
	 * Both are transient: after deserialisation the visible list is rebuilt on demand, and
	 * observers start out empty and must register again.
	 */
	private transient List<T> visible;
	private transient DataSetObservable observers;

	public InMemoryTreeStateManager() {
		// Level -1 for the null root gives the top-level nodes level 0.
		nodes.put(null, new Node<T>(-1));
	}

	private Node<T> node(T id) {
		Node<T> node = nodes.get(id);
		if (node == null) {
			throw new NodeNotInTreeException(String.valueOf(id));
		}
		return node;
	}

	private void changed() {
		visible = null;
		if (observers != null) {
			observers.notifyChanged();
		}
	}

	@Override
	public void addChild(T parent, T child) {
		Node<T> node = node(parent);
		// A null child would clash with the root key, and a duplicate id would give one id two
		// places, so both are refused.
		if (child == null || nodes.containsKey(child)) {
			throw new TreeConfigurationException("The node is already in the tree: " + child);
		}
		node.children.add(child);
		nodes.put(child, new Node<T>(node.level + 1));
		changed();
	}

	@Override
	public TreeNodeInfo<T> getNodeInfo(T id) {
		Node<T> node = node(id);
		return new TreeNodeInfo<T>(id, node.level, !node.children.isEmpty(), node.expanded);
	}

	@Override
	public List<T> getVisibleList() {
		if (visible == null) {
			visible = new ArrayList<T>();
			addVisible(null);
		}
		return visible;
	}

	private void addVisible(T id) {
		// Pre-order: a node is listed and then, only if it is expanded, its children, so a
		// collapsed subtree is skipped whole whatever its own flags say.
		for (T child : nodes.get(id).children) {
			visible.add(child);
			if (nodes.get(child).expanded) {
				addVisible(child);
			}
		}
	}

	@Override
	public void expandDirectChildren(T id) {
		node(id).expanded = true;
		changed();
	}

	@Override
	public void expandEverythingBelow(T id) {
		setBelow(id, true);
		changed();
	}

	@Override
	public void collapseChildren(T id) {
		setBelow(id, false);
		changed();
	}

	private void setBelow(T id, boolean expanded) {
		Node<T> node = node(id);
		// A leaf is never marked expanded, so expanded being true always means there are children
		// to show.
		node.expanded = expanded && !node.children.isEmpty();
		for (T child : node.children) {
			setBelow(child, expanded);
		}
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new DataSetObservable();
		}
		observers.registerObserver(observer);
	}

}
