/*
 * A ListView that reads its tree look from styled attributes once, in the constructor, and hands
 * it to the adapter when one is set. Clicks are turned from a list position into a node id and
 * passed to the adapter, so a tap toggles the tree through the manager.
 */
package com.pelvofen.treeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvofen.activity.R;

/**
 * The list that shows a tree. Its attrs (R.styleable.TreeViewList, defaults in style
 * treeViewListStyle) give the rows' look; a row's click and long click go to the adapter with
 * the row's node id.
 */
public class TreeViewList extends ListView {

	private final Drawable expandedDrawable, collapsedDrawable, indicatorBackground, rowBackground;
	private final int indentWidth, indicatorGravity;
	private final boolean handleTrackballPress;
	private boolean collapsible;
	private AbstractTreeViewAdapter<?> treeAdapter;

	public TreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The style applies when neither the XML nor the theme sets an attribute, and each
		// getter's second argument is the fallback when the style lacks it too.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TreeViewList, 0, R.style.treeViewListStyle);
		collapsible = a.getBoolean(R.styleable.TreeViewList_collapsible, true);
		expandedDrawable = a.getDrawable(R.styleable.TreeViewList_src_expanded);
		collapsedDrawable = a.getDrawable(R.styleable.TreeViewList_src_collapsed);
		indentWidth = a.getDimensionPixelSize(R.styleable.TreeViewList_indent_width, 0);
		handleTrackballPress = a.getBoolean(R.styleable.TreeViewList_handle_trackball_press, true);
		indicatorGravity = a.getInt(R.styleable.TreeViewList_indicator_gravity, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		indicatorBackground = a.getDrawable(R.styleable.TreeViewList_indicator_background);
		rowBackground = a.getDrawable(R.styleable.TreeViewList_row_background);
		// The TypedArray must not be used after recycle, so every value is read first.
		a.recycle();
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The node id is taken from the current visible list at the moment of the click.
				treeAdapter.handleItemClick(view, treeAdapter.getTreeId(position));
			}
		});
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				treeAdapter.handleItemLongClick(view, treeAdapter.getTreeId(position));
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	/** Takes an AbstractTreeViewAdapter only. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type fails this cast.
		treeAdapter = (AbstractTreeViewAdapter<?>) adapter;
		treeAdapter.setLook(expandedDrawable, collapsedDrawable, indicatorBackground, rowBackground,
				indentWidth, indicatorGravity);
		// Look and collapsibility are set before super.setAdapter, so the first layout already
		// uses them; false also opens the whole tree.
		treeAdapter.setCollapsible(collapsible);
		super.setAdapter(adapter);
	}

	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
		// Before an adapter is attached, the flag is only stored, and setAdapter applies it later.
		if (treeAdapter != null) {
			treeAdapter.setCollapsible(collapsible);
		}
	}

	/** Without handle_trackball_press, a trackball or centre press does not open or close rows. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!handleTrackballPress && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
