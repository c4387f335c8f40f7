/*
 * Unchecked exception carrying a caller's message about a tree's setup.
 */
package com.pelvofen.treeview;

public class TreeConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public TreeConfigurationException(String errorMessage) {
		super(errorMessage);
	}

}
