package com.cd468.cartoon_p1606_youLeManHua;

public final class R {
    public static final class anim {
        public static final int load_animation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int btn_bg_normal=0x7f020002;
        public static final int btn_bg_pressed=0x7f020003;
        public static final int btn_selector=0x7f020004;
        public static final int classbg1=0x7f020005;
        public static final int classbg2=0x7f020006;
        public static final int classbg3=0x7f020007;
        public static final int classbg4=0x7f020008;
        public static final int default_image=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int image01=0x7f02000b;
        public static final int image02=0x7f02000c;
        public static final int image03=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int mall_background=0x7f02000f;
        public static final int mallbackbtn=0x7f020010;
        public static final int menu_back=0x7f020011;
        public static final int money1=0x7f020012;
        public static final int money2=0x7f020013;
        public static final int money3=0x7f020014;
        public static final int money4=0x7f020015;
        public static final int money5=0x7f020016;
        public static final int money6=0x7f020017;
        public static final int money_background=0x7f020018;
        public static final int touch=0x7f020019;
    }
    public static final class id {
        public static final int activity_content=0x7f090008;
        public static final int activity_page_1=0x7f090000;
        public static final int area=0x7f09003d;
        public static final int arrow_right1=0x7f09000e;
        public static final int arrow_right2=0x7f090011;
        public static final int books=0x7f090001;
        public static final int btn_enter=0x7f090014;
        public static final int cartoonImage=0x7f090045;
        public static final int chapterName=0x7f090043;
        public static final int chapters=0x7f090002;
        public static final int classIV1=0x7f090004;
        public static final int classIV2=0x7f090005;
        public static final int classIV3=0x7f090006;
        public static final int classIV4=0x7f090007;
        public static final int classification=0x7f090044;
        public static final int contentList=0x7f090009;
        public static final int coverImg=0x7f09003a;
        public static final int des=0x7f090042;
        public static final int dialog_view=0x7f090015;
        public static final int finish=0x7f09003e;
        public static final int frameLayout1=0x7f09000c;
        public static final int frameLayout2=0x7f09000f;
        public static final int frameLayout3=0x7f090012;
        public static final int goldDisplayBox=0x7f090047;
        public static final int image01=0x7f09000d;
        public static final int image02=0x7f090010;
        public static final int image03=0x7f090013;
        public static final int img=0x7f090016;
        public static final int lastUpdate=0x7f090040;
        public static final int layout_classifications=0x7f090003;
        public static final int line1=0x7f09001f;
        public static final int line2=0x7f090023;
        public static final int line3=0x7f090027;
        public static final int line4=0x7f09002b;
        public static final int line5=0x7f09002f;
        public static final int line6=0x7f090033;
        public static final int line7=0x7f090037;
        public static final int main1=0x7f09001d;
        public static final int main_layout=0x7f09000a;
        public static final int mall=0x7f090048;
        public static final int mallBackBtn=0x7f09001a;
        public static final int mallDialogView=0x7f090018;
        public static final int mallListLayout=0x7f09001c;
        public static final int mall_dialog_item=0x7f09001e;
        public static final int money=0x7f090046;
        public static final int moneyArea=0x7f09001b;
        public static final int name=0x7f09003b;
        public static final int showArea=0x7f090019;
        public static final int showMoney11=0x7f090020;
        public static final int showMoney12=0x7f090021;
        public static final int showMoney13=0x7f090022;
        public static final int showMoney21=0x7f090024;
        public static final int showMoney22=0x7f090025;
        public static final int showMoney23=0x7f090026;
        public static final int showMoney31=0x7f090028;
        public static final int showMoney32=0x7f090029;
        public static final int showMoney33=0x7f09002a;
        public static final int showMoney41=0x7f09002c;
        public static final int showMoney42=0x7f09002d;
        public static final int showMoney43=0x7f09002e;
        public static final int showMoney51=0x7f090030;
        public static final int showMoney52=0x7f090031;
        public static final int showMoney53=0x7f090032;
        public static final int showMoney61=0x7f090034;
        public static final int showMoney62=0x7f090035;
        public static final int showMoney63=0x7f090036;
        public static final int showMoney71=0x7f090038;
        public static final int showMoney72=0x7f090039;
        public static final int showPage=0x7f09000b;
        public static final int text1=0x7f09003f;
        public static final int text2=0x7f090041;
        public static final int tipTextView=0x7f090017;
        public static final int type=0x7f09003c;
    }
    public static final class layout {
        public static final int activity_books=0x7f030000;
        public static final int activity_chapters=0x7f030001;
        public static final int activity_classifications=0x7f030002;
        public static final int activity_content=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int loading_dialog=0x7f030005;
        public static final int mall_dialog=0x7f030006;
        public static final int mall_dialog_item=0x7f030007;
        public static final int simple_item_book=0x7f030008;
        public static final int simple_item_chapter=0x7f030009;
        public static final int simple_item_classification=0x7f03000a;
        public static final int simple_item_content=0x7f03000b;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int loading_dialog=0x7f070002;
        public static final int mallDialogTheme=0x7f070003;
    }
}
