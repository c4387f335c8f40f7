/*
 * Checks the tree rules on a seven-node tree that TreeBuilder fills into an
 * InMemoryTreeStateManager. It covers what getVisibleList returns after expands and collapses,
 * each node's level and child flag, survival through Java serialization, and refusal of a skipped
 * level or an unknown id. The tree helper builds a new manager for each call, so tests share no
 * state.
 */
package com.pelvofen.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class TreeRulesTest {

	/** Ids 0..6 at levels 0,1,2,2,1,0,1: 0 holds 1 (holding 2, 3) and 4; 5 holds 6. */
	private static TreeStateManager<Long> tree() {
		TreeStateManager<Long> manager = new InMemoryTreeStateManager<Long>();
		TreeBuilder<Long> builder = new TreeBuilder<Long>(manager);
		int[] levels = { 0, 1, 2, 2, 1, 0, 1 };
		for (int i = 0; i < levels.length; i++) {
			// Nodes must come in display order, because each node's parent is worked out from the
			// levels of the nodes added before it.
			builder.sequentiallyAddNextNode((long) i, levels[i]);
		}
		return manager;
	}

	private static void assertVisible(TreeStateManager<Long> manager, long... ids) {
		Long[] expected = new Long[ids.length];
		for (int i = 0; i < ids.length; i++) {
			expected[i] = ids[i];
		}
		assertEquals(Arrays.asList(expected), manager.getVisibleList());
	}

	@Test
	public void builderKeepsOrderAndPlacesEachNodeUnderTheNearestNodeOneLevelUp() {
		TreeStateManager<Long> manager = tree();
		// A fresh tree shows only the level-0 nodes 0 and 5.
		assertVisible(manager, 0, 5);
		// A null node expands every node in the tree.
		manager.expandEverythingBelow(null);
		assertVisible(manager, 0, 1, 2, 3, 4, 5, 6);
		int[] levels = { 0, 1, 2, 2, 1, 0, 1 };
		boolean[] parents = { true, true, false, false, false, true, false };
		for (int i = 0; i < levels.length; i++) {
			TreeNodeInfo<Long> info = manager.getNodeInfo((long) i);
			assertEquals(levels[i], info.getLevel());
			assertEquals(parents[i], info.isWithChildren());
		}
		// Collapsing 5 hides only its child 6, and the rest stays open.
		manager.collapseChildren(5L);
		assertVisible(manager, 0, 1, 2, 3, 4, 5);
	}

	@Test
	public void expandAndCollapseOneNodeOrAll() {
		TreeStateManager<Long> manager = tree();
		manager.expandDirectChildren(0L);
		assertTrue(manager.getNodeInfo(0L).isExpanded());
		assertVisible(manager, 0, 1, 4, 5);
		// Expanding 1 shows 2 and 3 between 1 and 4, keeping depth-first order.
		manager.expandDirectChildren(1L);
		assertVisible(manager, 0, 1, 2, 3, 4, 5);
		// Collapsing a node closes what is below it too.
		manager.collapseChildren(0L);
		assertVisible(manager, 0, 5);
		// Expanding 0 again shows only its direct children, because collapsing 0 also closed 1.
		manager.expandDirectChildren(0L);
		assertVisible(manager, 0, 1, 4, 5);
		manager.expandEverythingBelow(0L);
		assertVisible(manager, 0, 1, 2, 3, 4, 5);
		// With null, both calls act on every node, leaving only the roots visible and 1 no longer
		// expanded.
		manager.expandEverythingBelow(null);
		manager.collapseChildren(null);
		assertVisible(manager, 0, 5);
		assertFalse(manager.getNodeInfo(1L).isExpanded());
	}

	@Test
	public void stateSurvivesSerialization() throws Exception {
		TreeStateManager<Long> manager = tree();
		manager.expandDirectChildren(5L);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The copy read back from the bytes must keep 5 expanded and keep the structure, so 0 can
		// still be expanded on the copy.
		new ObjectOutputStream(bytes).writeObject(manager);
		@SuppressWarnings("unchecked")
		TreeStateManager<Long> copy = (TreeStateManager<Long>) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertVisible(copy, 0, 5, 6);
		copy.expandDirectChildren(0L);
		assertVisible(copy, 0, 1, 4, 5, 6);
	}

	@Test
	public void levelTooDeepAndUnknownIdsAreRefused() {
		TreeBuilder<Long> builder = new TreeBuilder<Long>(new InMemoryTreeStateManager<Long>());
		builder.sequentiallyAddNextNode(0L, 0);
		builder.sequentiallyAddNextNode(1L, 1);
		try {
			// Level 3 right after a level-1 node skips level 2, so TreeConfigurationException is
			// expected.
			builder.sequentiallyAddNextNode(2L, 3);
			fail();
		} catch (TreeConfigurationException e) {
		}
		try {
			// 99 was never added, so NodeNotInTreeException is expected.
			tree().getNodeInfo(99L);
			fail();
		} catch (NodeNotInTreeException e) {
		}
	}

}
