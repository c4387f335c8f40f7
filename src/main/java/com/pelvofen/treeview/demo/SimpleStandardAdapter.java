/*
 * Turns tree nodes into list rows whose text comes from TreeViewListDemo.DATA, using the node id
 * as the row index. Tapping a leaf toggles its checkbox, which updates the shared selected set,
 * and opens Web with the row's description1. A long press on a leaf offers, in a popup, to copy
 * its plain description. Nodes with children pass both gestures to the superclass.
 */
package com.pelvofen.treeview.demo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvofen.activity.R;
import com.pelvofen.activity.Web;
import com.pelvofen.treeview.AbstractTreeViewAdapter;
import com.pelvofen.treeview.TreeNodeInfo;
import com.pelvofen.treeview.TreeStateManager;
import com.pelvofen.util.Preference;

import java.util.Objects;
import java.util.Set;

class SimpleStandardAdapter extends AbstractTreeViewAdapter<Long> {

	private final Set<Long> selected;
	/**
	 * One listener is shared by every row's checkbox and finds its node from the tag that
	 * updateView sets, so each change is recorded against whichever node the box currently shows.
	 */
	private final OnCheckedChangeListener onCheckedChange = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Long id = (Long) buttonView.getTag();
			changeSelected(isChecked, id);
		}
	};
	public SimpleStandardAdapter(TreeViewListDemo treeViewListDemo,
			Set<Long> selected, TreeStateManager<Long> treeStateManager, int numberOfLevels) {
		super(treeViewListDemo, treeStateManager, numberOfLevels);
		this.selected = selected;
	}

	private void changeSelected(boolean isChecked, Long id) {
		if (isChecked) {
			selected.add(id);
		} else {
			selected.remove(id);
		}
	}

	/**
	 * The node id is used directly as an index into DATA, and ids at or past its end give an empty
	 * string. When there is a real description, the title is coloured and joined to it by three
	 * non-breaking spaces. For example, title A and description B give A in blue, three spaces,
	 * then B; otherwise only the title shows.
	 */
	private String getDescription(long id) {
		int ids=(int)id;
		String result="";
        if(ids>=TreeViewListDemo.DATA.size()){
        	return result;
        }
		String discription = TreeViewListDemo.DATA.get(ids).get("description");
		String discription1 =TreeViewListDemo.DATA.get(ids).get("description1");
		String title =TreeViewListDemo.DATA.get(ids).get("title");
		//描述有内容直接读取描述
		if(!discription.equals("")&&!discription.contains("null")){
			title="<font color=\"#2090e6\">"+title+"</font>";
			result=title+"&nbsp;"+"&nbsp;"+"&nbsp;"+discription;
		}
		else{
			result=title;
		}
		if(discription1!=null){
			// description1 is tested as plain text, so a value made only of markup adds no table
			// link.
			discription1=Html.fromHtml(discription1).toString();
			if(!discription1.equals("null")&&!discription1.equals("")){
				result=result+" "+"<br/>"+"<font color=\"#2090e6\"><u>"+"  查看表格  "+"</u>"+"<br/>";
			}
		}
		result=result.replace("<bbr/>", "<br/>");
		return result;
	}
	
	@Override
	public View getNewChildView(TreeNodeInfo<Long> treeNodeInfo) {
		LinearLayout viewLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.demo_list_item, null);
		return updateView(viewLayout, treeNodeInfo);
	}

	@Override
	public LinearLayout updateView(View view, TreeNodeInfo<Long> treeNodeInfo) {
		LinearLayout viewLayout = (LinearLayout) view;
		TextView descriptionView = (TextView) viewLayout.findViewById(R.id.demo_list_item_description);
		TextView levelView = (TextView) viewLayout.findViewById(R.id.demo_list_item_level);
		// The size is reloaded from the stored preference on every bind, so a changed setting
		// shows as rows are redrawn.
		getTextSize();
		if(treeNodeInfo.getLevel()==0){
			descriptionView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		}else{
			descriptionView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		}
		descriptionView.setTextSize(size);
		descriptionView.setText(Html.fromHtml(getDescription(treeNodeInfo.getId())));
		CheckBox box = (CheckBox) viewLayout.findViewById(R.id.demo_list_checkbox);
		// The tag is set before setChecked because a recycled box still has the shared listener
		// attached, and that listener must record the change under this row's id.
		box.setTag(treeNodeInfo.getId());
		if (treeNodeInfo.isWithChildren()) {
			box.setVisibility(View.GONE);
		} else {
			box.setVisibility(View.GONE);
			box.setChecked(selected.contains(treeNodeInfo.getId()));
		}
		box.setOnCheckedChangeListener(onCheckedChange);
		return viewLayout; 
	}
	/**
	 * 单击事件
	 */
	@Override
	public void handleItemClick(View view, Object id) {
		Long longId = (Long) id;
		// The same id is parsed as an index into DATA; this matches because the activity builds
		// nodes with ids 0, 1, 2 and so on, in row order.
		int postion=Integer.parseInt(id.toString());
		TreeNodeInfo<Long> info = getManager().getNodeInfo(longId);
		if (info.isWithChildren()) {
			super.handleItemClick(view, id);
		} else {
			ViewGroup vg = (ViewGroup) view;
			CheckBox cb = (CheckBox) vg
					.findViewById(R.id.demo_list_checkbox);
			cb.performClick();
			// Each "<bbr/>" followed by four &nbsp; becomes a newline before the length checks.
			String discription1=Objects.toString(TreeViewListDemo.DATA.get(postion).get("description1"),"").replace("<bbr/>&nbsp;&nbsp;&nbsp;&nbsp;","\n");
			//跳转到新界面
			if(discription1.length()>1024*40){
				Intent intent=new Intent(getActivity(), Web.class);
				Web.URL=discription1;
				intent.putExtra("type", "1");
				getActivity().startActivity(intent);
			}else if(discription1.length()>1){
				Intent intent=new Intent(getActivity(), Web.class);
				intent.putExtra("url", discription1);
				intent.putExtra("type", "2");
				getActivity().startActivity(intent);
			}
		}
	}
	/**
	 * 长按复制文本到剪切板
	 */
	@Override
	public void handleItemLongClick(View view, Object id) {
		Long longId = (Long) id;
		int postion=Integer.parseInt(id.toString());
		TreeNodeInfo<Long> info = getManager().getNodeInfo(longId);
		if (info.isWithChildren()) {
			super.handleItemClick(view, id);
		} else {
			// The bbr markers are dropped and the HTML stripped, so the popup copies plain text.
			String msg=TreeViewListDemo.DATA.get(postion).get("description").replace("<bbr/>", "");
			show(view,Html.fromHtml(msg).toString());
		}
	}	
	private void show(View v,final String msg){
		View view=getActivity().getLayoutInflater().inflate(R.layout.dialog_item, null);
		TextView Text=(TextView)view.findViewById(R.id.copy);
		TextView cancel=(TextView)view.findViewById(R.id.cancel);
		// The popup fills the screen and takes focus; both of its buttons dismiss it, and only the
		// copy button writes the trimmed text to the clipboard first.
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,true);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		Text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				copy(msg,getActivity());
				popupWindow.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
	}
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	int size=0;
	@Override
	public long getItemId(int position) {
		return getTreeId(position);
	}
	/**
	 * Maps the preference values 0 to 3 onto 17, 14, 20 and 23; any other value keeps the previous
	 * size, which is 0 before the first bind.
	 */
	private void getTextSize(){
		int type=Preference.getInt(getActivity(), "wordsize");
		switch(type){
		case 0:size=17;break;
		case 1:size=14;break;
		case 2:size=20;break;
		case 3:size=23;break;
		}
	}
}
