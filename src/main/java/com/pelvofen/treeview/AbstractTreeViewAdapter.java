/*
 * Adapts a TreeStateManager's visible list to a ListView. Each row is a wrapper holding an
 * indicator image and a frame, and the subclass's view goes into that frame once and is rebound
 * when the row is recycled. TreeViewList sets the look and collapsibility before it attaches the
 * adapter. Clicks come back through handleItemClick, which changes the manager, and the manager's
 * observer then refreshes this adapter.
 */
package com.pelvofen.treeview;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvofen.activity.R;

/**
 * Lists the visible nodes of a manager, each row wrapped with an expand or collapse indicator
 * and an indent by level. The look comes from the TreeViewList that shows it.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {

	private final Activity activity;
	private final TreeStateManager<T> manager;
	private final int numberOfLevels;
	private boolean collapsible = true;
	private Drawable expandedDrawable, collapsedDrawable, indicatorBackground, rowBackground;
	private int indentWidth, indicatorGravity;

	public AbstractTreeViewAdapter(Activity activity, TreeStateManager<T> manager, int numberOfLevels) {
		this.activity = activity;
		this.manager = manager;
		this.numberOfLevels = numberOfLevels;
		// Forwarding the manager's changes keeps getCount and the rows in step with expand and
		// collapse.
		manager.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		});
	}

	public Activity getActivity() {
		return activity;
	}

	public TreeStateManager<T> getManager() {
		return manager;
	}

	/**
	 * The position indexes the manager's current visible list and stays valid only until that list
	 * next changes.
	 */
	public T getTreeId(int position) {
		return manager.getVisibleList().get(position);
	}

	/** A new row's content for the node. */
	public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

	/** Binds a row's content, made by getNewChildView, to another node. */
	public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

	/** The row's background; null keeps the list's row_background. */
	public Drawable getBackgroundDrawable(TreeNodeInfo<T> treeNodeInfo) {
		return null;
	}

	/** Opens or closes a node with children. */
	public void handleItemClick(View view, Object id) {
		@SuppressWarnings("unchecked")
		TreeNodeInfo<T> info = manager.getNodeInfo((T) id);
		// Leaves never toggle, and nothing toggles while the adapter is not collapsible, so a
		// fully opened tree stays open.
		if (info.isWithChildren() && collapsible) {
			if (info.isExpanded()) {
				// Collapsing also closes every descendant, so reopening this node later shows only
				// its direct children.
				manager.collapseChildren(info.getId());
			} else {
				manager.expandDirectChildren(info.getId());
			}
		}
	}

	public void handleItemLongClick(View view, Object id) {
	}

	/** Not collapsible: the whole tree is shown open and taps leave it so. */
	void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
		if (!collapsible) {
			// Null addresses the whole tree, so every node that has children is opened.
			manager.expandEverythingBelow(null);
		}
		notifyDataSetChanged();
	}

	void setLook(Drawable expanded, Drawable collapsed, Drawable indicatorBackground,
			Drawable rowBackground, int indentWidth, int indicatorGravity) {
		expandedDrawable = expanded;
		collapsedDrawable = collapsed;
		this.indicatorBackground = indicatorBackground;
		this.rowBackground = rowBackground;
		this.indentWidth = indentWidth;
		this.indicatorGravity = indicatorGravity;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return manager.getVisibleList().size();
	}

	@Override
	public Object getItem(int position) {
		return getTreeId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Rows are recycled only within their level, since a level may style its rows apart. */
	@Override
	public int getViewTypeCount() {
		return numberOfLevels;
	}

	@Override
	public int getItemViewType(int position) {
		// Levels at or past numberOfLevels share the last view type, because a type must stay
		// below getViewTypeCount: with 3 levels, a level-5 node gets type 2.
		return Math.min(manager.getNodeInfo(getTreeId(position)).getLevel(), numberOfLevels - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo<T> info = manager.getNodeInfo(getTreeId(position));
		LinearLayout row = (LinearLayout) convertView;
		FrameLayout frame;
		// A new wrapper gets the subclass's child once; on reuse, updateView rebinds the child at
		// index 0, which works because recycled rows come from the same level type.
		if (row == null) {
			row = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.tree_list_item_wrapper, null);
			frame = (FrameLayout) row.findViewById(R.id.treeview_list_item_frame);
			frame.addView(getNewChildView(info));
		} else {
			frame = (FrameLayout) row.findViewById(R.id.treeview_list_item_frame);
			updateView(frame.getChildAt(0), info);
		}
		Drawable background = getBackgroundDrawable(info);
		// Each row gets its own copy of the shared drawables, so that per-view drawable state does
		// not leak between rows.
		row.setBackground(background != null ? background : copy(rowBackground));
		LinearLayout imageLayout = (LinearLayout) row.findViewById(R.id.treeview_list_item_image_layout);
		// The indent grows with depth: with indentWidth 20 px, a level-2 node is padded 40 px.
		imageLayout.setPadding(indentWidth * info.getLevel(), 0, 0, 0);
		imageLayout.setGravity(indicatorGravity);
		imageLayout.setBackground(copy(indicatorBackground));
		ImageView image = (ImageView) row.findViewById(R.id.treeview_list_item_image);
		image.setImageDrawable(copy(info.isExpanded() ? expandedDrawable : collapsedDrawable));
		// A leaf keeps the indicator's room, so that rows of one level line up.
		image.setVisibility(info.isWithChildren() && collapsible ? View.VISIBLE : View.INVISIBLE);
		return row;
	}

	private static Drawable copy(Drawable drawable) {
		// newDrawable on the constant state gives a fresh instance that shares the same image
		// data.
		return drawable == null ? null : drawable.getConstantState().newDrawable();
	}

}
