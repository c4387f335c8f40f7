/*
 * Changes how tree rows look by depth, on top of SimpleStandardAdapter's text and click handling:
 * deeper rows get smaller text, and the first three levels each get their own background colour.
 */
package com.pelvofen.treeview.demo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvofen.activity.R;
import com.pelvofen.treeview.TreeNodeInfo;
import com.pelvofen.treeview.TreeStateManager;

import java.util.Set;

final class FancyColouredVariousSizesAdapter extends SimpleStandardAdapter {
	public FancyColouredVariousSizesAdapter(TreeViewListDemo activity,
			Set<Long> selected, TreeStateManager<Long> treeStateManager,
			int numberOfLevels) {
		super(activity, selected, treeStateManager, numberOfLevels);
	}

	@Override
	public LinearLayout updateView(View view, TreeNodeInfo<Long> treeNodeInfo) {
		// The parent fills the row first, including its preference-based text size, so the
		// depth-based sizes set below override it.
		LinearLayout viewLayout = super.updateView(view, treeNodeInfo);
		TextView descriptionView = (TextView) viewLayout
				.findViewById(R.id.demo_list_item_description);
		TextView levelView = (TextView) viewLayout
				.findViewById(R.id.demo_list_item_level);
		
		// The size is 20 minus twice the level, so level 0 gives 20 and level 3 gives 14.
		descriptionView.setTextSize(20 - treeNodeInfo.getLevel() * 2);
		levelView.setTextSize(20 - treeNodeInfo.getLevel() * 2);
		
		return viewLayout;
	}

	@Override
	public Drawable getBackgroundDrawable(TreeNodeInfo<Long> treeNodeInfo) {
		Drawable bgColor;
		switch (treeNodeInfo.getLevel()) {
		case 0:
			bgColor = new ColorDrawable(Color.WHITE);
			break;
		case 1:
			bgColor = new ColorDrawable(Color.GRAY  );
			break;
		case 2:
			bgColor = new ColorDrawable(Color.YELLOW);
			break;
		// Level 3 and deeper get a null background.
		default:
			bgColor = null;
			break;
		}
		return bgColor;
	}
}
