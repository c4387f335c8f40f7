/*
 * Static checks on the text of an Android EditText, each trimming surrounding whitespace first and
 * then testing it against a regular expression, a length bound, or the text of a second field.
 */
package com.tool;

import android.widget.EditText;

public class CK {
	/** 验证邮箱地址是否正确 */
	private static String regex = "^([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)*@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,4}){1,2})$";// 验证Email
	public static boolean isEmail(EditText edittext) {
		 //加trim 去掉空格
		String user = edittext.getText().toString().trim();
		return user.matches(regex);
	}
	/** 验证5位的邮编是否正确 */
	 public static boolean isZip(EditText edittext) {
		 //加trim 去掉空格
		String user = edittext.getText().toString().trim();
	  // Only the length is tested, so "abcde" passes as readily as "12345".
	  return user.length() == 5; 
	 } 	    //验证用户名3位以上，可以修改

	 public static boolean isUsername(EditText edittext) {
		//加trim 去掉空格
		String user = edittext.getText().toString().trim();
		 return user.length() >= 3;
	 }

    //验证密码6位以上，可以修改

    public static boolean isPwd(EditText edittext) {
        String user = edittext.getText().toString().trim();
        return user.length() >= 6;  
     }

	 

    //判断是否为空

    public static boolean isnull(EditText edittext) {
        String user = edittext.getText().toString().trim();
        return user.equals("") || user.equals(null);
     }

    //判断两个EditText中的数据是否相等

    public static boolean isEquel(EditText edittext1, EditText edittext2) {
        String user = edittext1.getText().toString().trim();
        String user1 = edittext2.getText().toString().trim();
        return user.equals(user1);
     }

    //验证电话：长度为12位，且被“-”分为三段

    public static boolean isPhonenum(EditText edittext) {
        String num = edittext.getText().toString().trim();
		 // The length counts the dashes too, so "010-1234-567" (12 characters, three parts)
		 // passes, while "0101234567890" fails on length alone.
		 if (num.length() == 12 && num.split("-").length==3) {
		return true;

		}
        else {
        return false;
        }

    }	 

}
