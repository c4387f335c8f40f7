/*
 * Wraps SharedPreferences access. Each method opens the named preferences file from the Context
 * given at construction and stores it in the share field, which every call overwrites. Writes go
 * through an Editor and commit synchronously, and all but saveUser return commit's success flag.
 * Missing keys read as false, 0 or "". Several methods treat a string value as a comma-separated
 * list: getSplit appends a part if absent, getsplit splits the value into parts, and RemoveItem
 * drops a part.
 */
package com.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("WorldWriteableFiles")
public class ShareFile {
	private Context context = null;
	/**
	 * Holds only the most recently opened file; no method relies on its value from an earlier
	 * call.
	 */
	SharedPreferences share = null;

	public ShareFile(Context ct) {
		context = ct;
	}

	//获取bool类型值
	public boolean getboolean(String fime, String Name) {
		share = context.getSharedPreferences(fime, Context.MODE_PRIVATE);
		return share.getBoolean(Name, false);
	}

	//设置bool类型值
	public boolean setboolean(String mg, String Name, boolean bb) {
		share = context.getSharedPreferences(mg, Context.MODE_PRIVATE);
		return share.edit().putBoolean(Name, bb).commit();

	}

	//获取int类型值
	public int getInt(String filename, String messagename) {
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// A missing key reads as 0, so a stored 0 and an absent key look the same.
		return share.getInt(messagename, 0);

	}

	//设置Int类型值
	public boolean setInt(String filename, String mesId, int Mes) {
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt(mesId, Mes);
		return edit.commit();
	}

	//字符串拼接,以，隔开
	public boolean getSplit(String filename, String messagename, String Smessage) {
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		String Zmessage = share.getString(messagename, "");
		boolean Commit;
		// 记录Editor对象
		SharedPreferences.Editor edit = share.edit();
		// 判断
		if (Zmessage.equals(null) || Zmessage.equals("")) {
			edit.putString(messagename, Smessage);
		} else {
			int soin = 0;
			String[] Allnames = Zmessage.split(",");
			for (int i = 0; i < Allnames.length; i++) {
				if (Allnames[i].equals(Smessage)) {
					soin = 1;
					break;
				}
			}
			if (soin == 0)
				edit.putString(messagename, Zmessage + "," + Smessage);
		}
		// ---注意
		Commit = edit.commit(); // 这里一定要commit了需要的值才被传入了edit
		return Commit;
	}
	//设置   字段   值   的数据相互对应  存入SharedPreferences文件
	public boolean setMessage(String  filename , String []names ,int [] Values ){
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);	
		SharedPreferences.Editor spEdit = share.edit( );
		for(int i=0 ; i< names.length ;i++ ){
			// Names and values are paired by index, so Values must be at least as long as names or
			// this throws ArrayIndexOutOfBoundsException.
			spEdit.putInt(names[i],Values[i]);   
		}	
		return spEdit.commit();}	

	//设置   字段   值   的数据相互对应  存入SharedPreferences文件
	public boolean setMessage(String  filename , String []names ,String [] Values ){
		share = context.getSharedPreferences(filename, 8);	
		SharedPreferences.Editor spEdit = share.edit( );
		for(int i=0 ; i< names.length ;i++ ){
			spEdit.putString(names[i],Values[i]);   
		}	
		return spEdit.commit();	
	}	

	@SuppressLint("WorldReadableFiles")
	public String [] getMessage(String  filename ,String [] names ){
		String []Values =new String[names.length];
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		for(int i=0 ;i<names.length ;i++){
			// The result has one entry per requested name, in the same order, with "" for any
			// missing key.
			Values[i]=share.getString(names[i], "");	
		}
		return  Values;

	}

	@SuppressLint("WorldReadableFiles")
	public String [] getsplit(String  filename ,String  names ){	
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		String mess=share.getString(names, "");
		System.out.println(" message=  "+mess);
		// An empty or missing value splits into a one-element array holding "", not an empty
		// array.
		String[]  ms=mess.split(",");
		return ms;
	}

	//设置String类型值
	public boolean setString(String mg, String Name, String bb) {
		share = context.getSharedPreferences(mg, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit(); // 获得记录Editor对象
		edit.putString(Name, bb);
		boolean d = edit.commit(); // 这里一定要commit了需要的值才被传入了edit
		return d;
	}
	//获取String类型值
	@SuppressLint("WorldReadableFiles")
	public String getString(String mg, String Name) {
		share = context.getSharedPreferences(mg, Context.MODE_PRIVATE);
		String s = share.getString(Name, "");
		return s;
	}
	//保存用户相关信息
	public void saveUser(String mg, String name, int id,
			String Email) {
		share = context.getSharedPreferences(mg, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit(); // 获得记录Editor对象
		edit.putString("username", name);
		edit.putInt("userid", id);
		edit.putString("useremail", Email);
		// The commit result is discarded, so the caller cannot see a failed write.
		boolean d = edit.commit(); // 这里一定要commit了需要的值才被传入了edit

	}
	//清空  文件中所有数据 并  释放空间
	public boolean clearAll(String filename) {
		// 得到SharePreferences对象
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		// 获得Editor对象
		SharedPreferences.Editor spEdit = share.edit() ;	
		// 修改
		spEdit.clear( ) ;	
		//提交修改
		return spEdit.commit( );
	}
	//更新某个数据String
	public boolean updataItem(String filename,String itemname,String ItemValue ){
		// This and the next two overloads differ only in value type; each overwrites whatever is
		// stored under itemname.
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);		
		SharedPreferences.Editor spEdit = share.edit( );
				spEdit.putString(itemname,ItemValue);   
		return spEdit.commit();
	}
    //更新某个数据boolean
	public boolean updataItem(String filename,String itemname,boolean ItemValue ){
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);		
		SharedPreferences.Editor spEdit = share.edit( );
				spEdit.putBoolean(itemname,ItemValue);   
		return spEdit.commit();
	}
	//更新某个数据int
	public boolean updataItem(String filename,String itemname,int ItemValue ){
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);		
		SharedPreferences.Editor spEdit = share.edit( );
				spEdit.putInt(itemname,ItemValue);   
		return spEdit.commit();
	}
	//移除指定字段中的 某个值
	public boolean RemoveItem(String filename,String itemname,String ItemValue ){
		share = context.getSharedPreferences(filename, Context.MODE_PRIVATE);		
		SharedPreferences.Editor spEdit = share.edit( );
		String value=share.getString(itemname,"");
		String[] Values=value.split(",");
		String newValue="";//存放更新后的新值
		boolean ishava= false;//是否包含
		for(int i=0;i<Values.length;i++){
			// Only ItemValue is trimmed, not the stored parts, so in "a, b" the part " b" does not
			// match "b".
			if(Values[i].equals(ItemValue.trim()))
				ishava=true;
		}
		if(ishava ){
		int j=0;					
			// When a match exists, the array is sized for removing one part, and every part equal
			// to the value is skipped.
			String [] newV=new String[Values.length-1];		
		for (int i = 0; i < Values.length; i++) {
			
			if(!Values[i].equals(ItemValue.trim())){				
				newV[j]=Values[i];	
				j++;
			}
			
		}
		// A value that stood more than once leaves slots unfilled; the list keeps the filled ones.
		newV = java.util.Arrays.copyOf(newV, j);
		for(int i=0;i<newV.length;i++){
			// The remaining parts are rejoined with commas: removing "b" from "a,b,c" gives "a,c".
			// Removing the only part "a" leaves nothing, so "" is stored.
			if(newV.length<=1){
				newValue=newV[i];
			}
			else{
			if(i==newV.length-1){
				newValue=newValue+newV[i];
			}else{
				newValue=newValue+newV[i] +",";
			}}
		}
		}else {
			// When the value is absent, the original string is written back unchanged and
			// committed.
			newValue=value;
		}
		spEdit.putString(itemname,newValue);   
		return spEdit.commit();
	}
  
}
