package com.pelvofen.activity;

public final class R {
    public static final class anim {
        public static final int bottom_close=0x7f040000;
        public static final int bottom_show=0x7f040001;
        public static final int button_bg=0x7f040002;
        public static final int progress=0x7f040003;
        public static final int rotate1=0x7f040004;
        public static final int rotates=0x7f040005;
        public static final int top_close=0x7f040006;
        public static final int top_show=0x7f040007;
    }
    public static final class attr {
        public static final int collapsible=0x7f010000;
        public static final int handle_trackball_press=0x7f010004;
        public static final int indent_width=0x7f010003;
        public static final int indicator_background=0x7f010006;
        public static final int indicator_gravity=0x7f010005;
        public static final int row_background=0x7f010007;
        public static final int src_collapsed=0x7f010002;
        public static final int src_expanded=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f07000c;
        public static final int blue=0x7f070006;
        public static final int check_color=0x7f070005;
        public static final int edittextnomalcolor=0x7f070008;
        public static final int gray=0x7f07000a;
        public static final int light_blue=0x7f070009;
        public static final int light_gray=0x7f07000b;
        public static final int line=0x7f070010;
        public static final int main_bg=0x7f070003;
        public static final int main_line=0x7f070004;
        public static final int textnomal=0x7f070001;
        public static final int textnomal2=0x7f070002;
        public static final int textnomalcolor=0x7f070007;
        public static final int tra=0x7f07000f;
        public static final int transplan=0x7f07000d;
        public static final int transplan1=0x7f07000e;
        public static final int white=0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_1=0x7f020001;
        public static final int back=0x7f020002;
        public static final int banben=0x7f020003;
        public static final int bg=0x7f020004;
        public static final int bg_about_check=0x7f020005;
        public static final int bg_bj_check=0x7f020006;
        public static final int bg_gd_check=0x7f020007;
        public static final int bg_kg_check=0x7f020008;
        public static final int bg_mos_check=0x7f020009;
        public static final int biji=0x7f02000a;
        public static final int biji_check=0x7f02000b;
        public static final int bj_1=0x7f02000c;
        public static final int bj_2=0x7f02000d;
        public static final int bj_3=0x7f02000e;
        public static final int bj_4=0x7f02000f;
        public static final int book=0x7f020010;
        public static final int book1=0x7f020011;
        public static final int book2=0x7f020012;
        public static final int book3=0x7f020013;
        public static final int book4=0x7f020014;
        public static final int book5=0x7f020015;
        public static final int book6=0x7f020016;
        public static final int book7=0x7f020017;
        public static final int book8=0x7f020018;
        public static final int book9=0x7f020019;
        public static final int button_bg_click=0x7f02001a;
        public static final int collapsed=0x7f02001b;
        public static final int content_button_bg=0x7f02001c;
        public static final int detail_check=0x7f02001d;
        public static final int divider=0x7f02001e;
        public static final int edit_bg_c=0x7f02001f;
        public static final int expanded=0x7f020020;
        public static final int gd_jt=0x7f020021;
        public static final int gengxin=0x7f020022;
        public static final int guanbi=0x7f020023;
        public static final int guanyu=0x7f020024;
        public static final int home=0x7f020025;
        public static final int home_1=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int icon_book=0x7f020028;
        public static final int kanguo=0x7f020029;
        public static final int kanguo_1=0x7f02002a;
        public static final int left_check=0x7f02002b;
        public static final int line=0x7f02002c;
        public static final int list_selector_background=0x7f02002d;
        public static final int list_selector_background_disabled=0x7f02002e;
        public static final int list_selector_background_focus=0x7f02002f;
        public static final int list_selector_background_longpress=0x7f020030;
        public static final int list_selector_background_pressed=0x7f020031;
        public static final int list_selector_background_transition=0x7f020032;
        public static final int logo=0x7f020033;
        public static final int radio_button_bg=0x7f020034;
        public static final int radio_text_check=0x7f020035;
        public static final int refresh=0x7f020036;
        public static final int refresh1=0x7f020037;
        public static final int refresh2=0x7f020038;
        public static final int right_check=0x7f020039;
        public static final int search=0x7f02003a;
        public static final int search_1=0x7f02003b;
        public static final int search_2=0x7f02003c;
        public static final int search_3=0x7f02003d;
        public static final int search_check=0x7f02003e;
        public static final int select_check=0x7f02003f;
        public static final int shouqi=0x7f020040;
        public static final int shouqi_1=0x7f020041;
        public static final int special=0x7f020042;
        public static final int special_1=0x7f020043;
        public static final int taideng=0x7f020044;
        public static final int text_check=0x7f020045;
        public static final int text_check1=0x7f020046;
        public static final int title_bar=0x7f020047;
        public static final int xiangqing=0x7f020048;
        public static final int xuanze=0x7f020049;
        public static final int xuanze_1=0x7f02004a;
        public static final int zhankai=0x7f02004b;
        public static final int zhankai_1=0x7f02004c;
        public static final int zhankai_check=0x7f02004d;
        public static final int ziti=0x7f02004e;
    }
    public static final class id {
        public static final int Middle=0x7f060053;
        public static final int RLloginheadmessage=0x7f060015;
        public static final int aboutus=0x7f060048;
        public static final int add=0x7f060041;
        public static final int back=0x7f06000c;
        public static final int banqun=0x7f06000d;
        public static final int big=0x7f060055;
        public static final int bigtwo=0x7f060057;
        public static final int biji=0x7f06003d;
        public static final int bookname=0x7f060032;
        public static final int bottom=0x7f060001;
        public static final int cancel=0x7f06002b;
        public static final int center=0x7f060008;
        public static final int center_horizontal=0x7f060006;
        public static final int center_vertical=0x7f060004;
        public static final int centrl=0x7f060013;
        public static final int ck=0x7f060021;
        public static final int ck1=0x7f060022;
        public static final int ck2=0x7f060023;
        public static final int ck_Middle=0x7f060054;
        public static final int ck_big=0x7f060056;
        public static final int ck_bigtwo=0x7f060058;
        public static final int ck_small=0x7f060052;
        public static final int clip_horizontal=0x7f06000b;
        public static final int clip_vertical=0x7f06000a;
        public static final int content=0x7f060029;
        public static final int copy=0x7f06002c;
        public static final int dataupdate=0x7f060047;
        public static final int date=0x7f060042;
        public static final int demo_list_checkbox=0x7f060026;
        public static final int demo_list_item_description=0x7f060025;
        public static final int demo_list_item_level=0x7f060024;
        public static final int description=0x7f060028;
        public static final int detail=0x7f060040;
        public static final int discription=0x7f060027;
        public static final int edit=0x7f06001f;
        public static final int fill=0x7f060009;
        public static final int fill_horizontal=0x7f060007;
        public static final int fill_vertical=0x7f060005;
        public static final int guanbi=0x7f06003e;
        public static final int hezuo=0x7f06000f;
        public static final int id1=0x7f060033;
        public static final int id2=0x7f060034;
        public static final int id3=0x7f060035;
        public static final int id4=0x7f060036;
        public static final int id5=0x7f060037;
        public static final int id6=0x7f060038;
        public static final int id7=0x7f060039;
        public static final int id8=0x7f06003a;
        public static final int id9=0x7f06003b;
        public static final int image=0x7f060031;
        public static final int jianjie=0x7f060049;
        public static final int jisu=0x7f06000e;
        public static final int left=0x7f060002;
        public static final int line=0x7f06002a;
        public static final int list=0x7f06001e;
        public static final int mainTreeView=0x7f06003c;
        public static final int main_tab=0x7f060016;
        public static final int message=0x7f06002e;
        public static final int msg=0x7f06002d;
        public static final int name=0x7f06001c;
        public static final int pass=0x7f060011;
        public static final int password=0x7f060012;
        public static final int phone=0x7f060010;
        public static final int progress=0x7f060043;
        public static final int progress1=0x7f060044;
        public static final int radio_button0=0x7f060017;
        public static final int radio_button1=0x7f060018;
        public static final int radio_button2=0x7f060019;
        public static final int radio_button3=0x7f06001a;
        public static final int radio_button4=0x7f06001b;
        public static final int right=0x7f060003;
        public static final int save=0x7f06002f;
        public static final int search=0x7f060020;
        public static final int small=0x7f060051;
        public static final int sure=0x7f060014;
        public static final int text=0x7f060045;
        public static final int title=0x7f06001d;
        public static final int title1=0x7f060030;
        public static final int titlet=0x7f06004f;
        public static final int top=0x7f060000;
        public static final int treeview_list_item_frame=0x7f06004e;
        public static final int treeview_list_item_image=0x7f06004d;
        public static final int treeview_list_item_image_layout=0x7f06004c;
        public static final int version=0x7f06004b;
        public static final int vesionupdate=0x7f06004a;
        public static final int web=0x7f060050;
        public static final int wordset=0x7f060046;
        public static final int zhankai=0x7f06003f;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int book_item=0x7f030002;
        public static final int booklist=0x7f030003;
        public static final int dbmain=0x7f030004;
        public static final int demo_list_item=0x7f030005;
        public static final int detail=0x7f030006;
        public static final int detail_item=0x7f030007;
        public static final int dialog=0x7f030008;
        public static final int dialog_item=0x7f030009;
        public static final int dialog_layout=0x7f03000a;
        public static final int dialog_message=0x7f03000b;
        public static final int edite_note=0x7f03000c;
        public static final int item=0x7f03000d;
        public static final int jianjie=0x7f03000e;
        public static final int list_item=0x7f03000f;
        public static final int main=0x7f030010;
        public static final int main_demo=0x7f030011;
        public static final int note=0x7f030012;
        public static final int note_item=0x7f030013;
        public static final int progressdialog=0x7f030014;
        public static final int readed=0x7f030015;
        public static final int search=0x7f030016;
        public static final int setting=0x7f030017;
        public static final int special=0x7f030018;
        public static final int tree_list_item_wrapper=0x7f030019;
        public static final int web=0x7f03001a;
        public static final int welcome=0x7f03001b;
        public static final int wordsetting=0x7f03001c;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class raw {
        public static final int html5url=0x7f050000;
        public static final int html5url1=0x7f050001;
        public static final int html5url2=0x7f050002;
        public static final int movierecorderview=0x7f050003;
    }
    public static final class string {
        public static final int action_settings=0x7f090002;
        public static final int app_name=0x7f090000;
        public static final int collapse_all_condesed=0x7f09000e;
        public static final int collapse_all_menu=0x7f09000d;
        public static final int collapsible_condensed_disable=0x7f09000c;
        public static final int collapsible_condensed_enable=0x7f09000a;
        public static final int collapsible_menu_disable=0x7f09000b;
        public static final int collapsible_menu_enable=0x7f090009;
        public static final int delete_menu=0x7f090011;
        public static final int delete_menu_condensed=0x7f090012;
        public static final int expand_all_condensed=0x7f090008;
        public static final int expand_all_menu=0x7f090007;
        public static final int expand_menu=0x7f09000f;
        public static final int expand_menu_condensed=0x7f090010;
        public static final int fancy_menu_condensed=0x7f090006;
        public static final int fancy_menu_name=0x7f090005;
        public static final int hello_world=0x7f090001;
        public static final int simple_menu_condensed=0x7f090004;
        public static final int simple_menu_name=0x7f090003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int Dialog=0x7f0a0004;
        public static final int main_tab_bottom=0x7f0a0003;
        public static final int treeViewListStyle=0x7f0a0002;
    }
    public static final class styleable {
        public static final int[] TreeViewList={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int TreeViewList_collapsible=0;
        public static final int TreeViewList_handle_trackball_press=4;
        public static final int TreeViewList_indent_width=3;
        public static final int TreeViewList_indicator_background=6;
        public static final int TreeViewList_indicator_gravity=5;
        public static final int TreeViewList_row_background=7;
        public static final int TreeViewList_src_collapsed=2;
        public static final int TreeViewList_src_expanded=1;
    }
}
