package zaltato.spellingbee;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int E7F0F7=0x7f050000;
        public static final int E7F6EC=0x7f050001;
        public static final int F5E8E8=0x7f050002;
        public static final int color_825D24=0x7f050003;
        public static final int color_DD6D19=0x7f050004;
        public static final int white=0x7f050005;
        public static final int yellow=0x7f050006;
        public static final int fuchsia=0x7f050007;
        public static final int red=0x7f050008;
        public static final int silver=0x7f050009;
        public static final int gray=0x7f05000a;
        public static final int olive=0x7f05000b;
        public static final int purple=0x7f05000c;
        public static final int maroon=0x7f05000d;
        public static final int aqua=0x7f05000e;
        public static final int lime=0x7f05000f;
        public static final int teal=0x7f050010;
        public static final int green=0x7f050011;
        public static final int blue=0x7f050012;
        public static final int navy=0x7f050013;
        public static final int black=0x7f050014;
        public static final int transparent=0x7f050015;
    }
    public static final class drawable {
        public static final int add_word=0x7f020000;
        public static final int add_word_list=0x7f020001;
        public static final int borders_outside=0x7f020002;
        public static final int button_blue=0x7f020003;
        public static final int button_green=0x7f020004;
        public static final int button_red=0x7f020005;
        public static final int button_yellow=0x7f020006;
        public static final int catalog=0x7f020007;
        public static final int clear=0x7f020008;
        public static final int custom=0x7f020009;
        public static final int delete=0x7f02000a;
        public static final int edit=0x7f02000b;
        public static final int edit_text_bluish=0x7f02000c;
        public static final int example=0x7f02000d;
        public static final int home=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int maintenance=0x7f020010;
        public static final int next=0x7f020011;
        public static final int pause=0x7f020012;
        public static final int play=0x7f020013;
        public static final int previous=0x7f020014;
        public static final int refresh=0x7f020015;
        public static final int repeat=0x7f020016;
        public static final int report=0x7f020017;
        public static final int search=0x7f020018;
        public static final int spelling_bee_512=0x7f020019;
        public static final int spellingbee=0x7f02001a;
        public static final int spinner_normal=0x7f02001b;
        public static final int stop=0x7f02001c;
        public static final int success=0x7f02001d;
        public static final int textfield_correct_green=0x7f02001e;
        public static final int textfield_error_red=0x7f02001f;
        public static final int textfield_selected_yellow=0x7f020020;
        public static final int wordnik_badge_a3=0x7f020021;
    }
    public static final class id {
        public static final int FrameLayout=0x7f080034;
        public static final int LinearLayout1=0x7f080008;
        public static final int LinearLayoutBottom=0x7f080022;
        public static final int LinearLayoutHorizontal=0x7f080005;
        public static final int LinearLayoutMiddle=0x7f08001d;
        public static final int LinearLayoutTop=0x7f08001b;
        public static final int RelativeLayout=0x7f080013;
        public static final int VerticalLayout=0x7f08001a;
        public static final int buttonCancel=0x7f080007;
        public static final int buttonClear=0x7f08000f;
        public static final int buttonExam=0x7f08002f;
        public static final int buttonHome=0x7f08000e;
        public static final int buttonNext=0x7f080010;
        public static final int buttonPlay=0x7f080019;
        public static final int buttonPractice=0x7f08002d;
        public static final int buttonPrevious=0x7f08000c;
        public static final int buttonRepeat=0x7f080020;
        public static final int buttonSave=0x7f080006;
        public static final int buttonStop=0x7f080024;
        public static final int buttonVerify=0x7f08000d;
        public static final int buttonVocabulary=0x7f08002e;
        public static final int editTextCustomExample=0x7f080004;
        public static final int editTextCustomWord=0x7f080003;
        public static final int editTextCustomWordList=0x7f080009;
        public static final int editTextUserSpelling=0x7f080015;
        public static final int frameLayoutNext=0x7f080021;
        public static final int frameLayoutPlay=0x7f08001c;
        public static final int frameLayoutPrevious=0x7f08001e;
        public static final int frameLayoutRepeat=0x7f08001f;
        public static final int frameLayoutStop=0x7f080023;
        public static final int gestureOverlayViewVocabulary=0x7f080035;
        public static final int gestureOverlayViewWord=0x7f080012;
        public static final int groupCustomWord=0x7f08003a;
        public static final int groupCustomWordList=0x7f08003c;
        public static final int groupExamOptions=0x7f080037;
        public static final int groupOptions=0x7f08003e;
        public static final int imageButtonAddNew=0x7f080002;
        public static final int imageButtonCustomWords=0x7f080033;
        public static final int imageButtonSetup=0x7f080031;
        public static final int imageViewWordnik=0x7f080032;
        public static final int itemCustom=0x7f080040;
        public static final int itemNewCustomWord=0x7f08003b;
        public static final int itemNewCustomWordList=0x7f08003d;
        public static final int itemSettings=0x7f08003f;
        public static final int itemUpdateDictionary=0x7f080041;
        public static final int itemWordsClear=0x7f080039;
        public static final int itemWordsVerify=0x7f080038;
        public static final int linearLayoutHorizontal=0x7f080001;
        public static final int linearLayoutNavigate=0x7f08000b;
        public static final int linearLayoutOptions=0x7f080030;
        public static final int linearLayoutSaveOrCancel=0x7f08002c;
        public static final int listViewItems=0x7f080000;
        public static final int listViewWords=0x7f080018;
        public static final int radioButtonCustom=0x7f080028;
        public static final int radioButtonDefault=0x7f080027;
        public static final int radioGroupDefaultOrCustom=0x7f080026;
        public static final int spinnerListNames=0x7f08002a;
        public static final int tableRowDefaultOrCustom=0x7f080025;
        public static final int tableRowListNames=0x7f080029;
        public static final int tableRowNavigate=0x7f08000a;
        public static final int tableRowSaveOrCancel=0x7f08002b;
        public static final int tableRowWords=0x7f080011;
        public static final int textViewHelp=0x7f080014;
        public static final int textViewSpelling=0x7f080016;
        public static final int textViewWord=0x7f080017;
        public static final int webViewVocabulary=0x7f080036;
    }
    public static final class layout {
        public static final int custom_activity=0x7f030000;
        public static final int custom_word=0x7f030001;
        public static final int custom_word_list=0x7f030002;
        public static final int exam_activity=0x7f030003;
        public static final int list_item_custom=0x7f030004;
        public static final int list_item_practice=0x7f030005;
        public static final int practice_activity=0x7f030006;
        public static final int practice_play_activity=0x7f030007;
        public static final int settings_activity=0x7f030008;
        public static final int simple_spinner_item=0x7f030009;
        public static final int spellingbee_activity=0x7f03000a;
        public static final int vocabulary_activity=0x7f03000b;
    }
    public static final class menu {
        public static final int menu_exam=0x7f070000;
        public static final int menu_new_custom_word=0x7f070001;
        public static final int menu_new_custom_word_list=0x7f070002;
        public static final int menu_options=0x7f070003;
        public static final int menu_vocabulary=0x7f070004;
    }
    public static final class raw {
        public static final int gestures=0x7f040000;
    }
    public static final class string {
        public static final int add_custom_word=0x7f060002;
        public static final int add_custom_word_list=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f06000b;
        public static final int custom_word_list_current=0x7f060019;
        public static final int database_version=0x7f06000c;
        public static final int definition=0x7f060013;
        public static final int edit_custom_word=0x7f060004;
        public static final int edit_custom_word_list=0x7f060003;
        public static final int example=0x7f060011;
        public static final int list_type_custom=0x7f060006;
        public static final int list_type_default=0x7f060005;
        public static final int name=0x7f060010;
        public static final int namespace=0x7f060007;
        public static final int no=0x7f060016;
        public static final int ok=0x7f060017;
        public static final int part_of_speech=0x7f060014;
        public static final int practice_activity_current_index=0x7f060018;
        public static final int save=0x7f06000a;
        public static final int syllable=0x7f060012;
        public static final int user_word_list=0x7f060009;
        public static final int user_word_list_type=0x7f060008;
        public static final int word=0x7f06000f;
        public static final int word_list=0x7f06000e;
        public static final int word_list_type=0x7f06000d;
        public static final int yes=0x7f060015;
    }
}
