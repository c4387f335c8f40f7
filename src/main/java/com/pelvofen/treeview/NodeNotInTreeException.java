/*
 * Unchecked exception for a node missing from a tree; the message appends the given text.
 */
package com.pelvofen.treeview;

public class NodeNotInTreeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NodeNotInTreeException(String nodes) {
		super("The tree does not contain the node specified: " + nodes);
	}

}
