/*
 * Loads a screen's look and wording from layered settings and exposes them as fields and getters.
 * Each lookup tries the config's own override maps first. It then tries the session variable for
 * the key at an orientation index, and finally a built-in default. The result is tagged with a
 * source marker: 5, 3, 2 or 1. loadSettings fills the fields in one ordered pass, so later
 * defaults can reuse earlier values. Before that pass it swaps in the parent screen's config when
 * ready2 allows. Static registries map config ids to configs and layouts, and numbered constants
 * name node types and codes.
 */
package app.core;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Built with a FormScreen parent, the settings load at once in the constructor. Built with a
 * FormActivity, the setting fields stay null until initSettings or a successful canProceed runs.
 */
public class ScreenSettings extends FormScreen {

    /**
     * Codes are boxed through StringUtils.boxInt, and several names share one number. CODE_EMPTY
     * and CODE_CONFIG_DEFAULT are both 0, and CODE_IMG_SPLASH_BG and CODE_12 are both 12.
     * loadSettings compares a code by intValue(), which gives the same result whichever of these
     * objects a name refers to.
     */
    public static Integer CODE_EMPTY = StringUtils.boxInt(0);

    public static Integer CODE_DIM_TEXTBOX_DEFAULT_MAX_LENGTH = StringUtils.boxInt(1);

    public static Integer CODE_DIM_INQUIRY_SLEEP = StringUtils.boxInt(2);

    public static Integer CODE_DIM_INQUIRY_COUNT = StringUtils.boxInt(3);
    public static Integer CODE_MARGIN_TOP = StringUtils.boxInt(4);
    public static Integer CODE_MARGIN_RIGHT = StringUtils.boxInt(5);
    public static Integer CODE_NONE = StringUtils.boxInt(-1);

    // Config type that is not inherited from the parent screen
    public static Integer CODE_CONFIG_DEFAULT = StringUtils.boxInt(0);

    /**
     * Numbers 1 to 5 again, then CODE_PADDING at 6. Each is its own public static field, so
     * assigning a new value to one of these leaves CODE_1 to CODE_6 unchanged.
     */
    public static Integer CODE_1_DUP = StringUtils.boxInt(1);
    public static Integer CODE_2_DUP = StringUtils.boxInt(2);
    public static Integer CODE_3_DUP = StringUtils.boxInt(3);
    public static Integer CODE_4_DUP = StringUtils.boxInt(4);
    public static Integer CODE_5_DUP = StringUtils.boxInt(5);
    public static Integer CODE_PADDING = StringUtils.boxInt(6);

    /**
     * Codes by number, as the node types and status mappings name them; a B code is the same
     * number in the second group.
     */
    public static Integer CODE_0 = StringUtils.boxInt(0);
    public static Integer CODE_0B = StringUtils.boxInt(0);
    public static Integer CODE_1 = StringUtils.boxInt(1);
    public static Integer CODE_1B = StringUtils.boxInt(1);
    public static Integer CODE_2 = StringUtils.boxInt(2);
    public static Integer CODE_2B = StringUtils.boxInt(2);
    public static Integer CODE_3 = StringUtils.boxInt(3);
    public static Integer CODE_3B = StringUtils.boxInt(3);
    public static Integer CODE_4 = StringUtils.boxInt(4);
    public static Integer CODE_4B = StringUtils.boxInt(4);
    public static Integer CODE_5 = StringUtils.boxInt(5);
    public static Integer CODE_5B = StringUtils.boxInt(5);
    public static Integer CODE_6 = StringUtils.boxInt(6);
    public static Integer CODE_12 = StringUtils.boxInt(12);
    public static Integer CODE_13 = StringUtils.boxInt(13);
    public static Integer CODE_14 = StringUtils.boxInt(14);
    public static Integer CODE_15 = StringUtils.boxInt(15);
    public static Integer CODE_16 = StringUtils.boxInt(16);
    public static Integer CODE_22 = StringUtils.boxInt(22);
    public static Integer CODE_23 = StringUtils.boxInt(23);
    public static Integer CODE_24 = StringUtils.boxInt(24);
    public static Integer CODE_30 = StringUtils.boxInt(30);
    public static Integer CODE_32 = StringUtils.boxInt(32);
    public static Integer CODE_51 = StringUtils.boxInt(51);
    public static Integer CODE_52 = StringUtils.boxInt(52);
    public static Integer CODE_53 = StringUtils.boxInt(53);
    public static Integer CODE_54 = StringUtils.boxInt(54);
    public static Integer CODE_89 = StringUtils.boxInt(89);
    public static Integer CODE_90 = StringUtils.boxInt(90);
    public static Integer CODE_91 = StringUtils.boxInt(91);
    public static Integer CODE_92 = StringUtils.boxInt(92);
    public static Integer CODE_93 = StringUtils.boxInt(93);
    public static Integer CODE_94 = StringUtils.boxInt(94);
    public static Integer CODE_95 = StringUtils.boxInt(95);
    public static Integer CODE_96 = StringUtils.boxInt(96);
    public static Integer CODE_97 = StringUtils.boxInt(97);
    public static Integer CODE_98 = StringUtils.boxInt(98);
    public static Integer CODE_99 = StringUtils.boxInt(99);
    public static Integer CODE_100 = StringUtils.boxInt(100);
    public static Integer CODE_101 = StringUtils.boxInt(101);
    public static Integer CODE_102 = StringUtils.boxInt(102);
    public static Integer CODE_103 = StringUtils.boxInt(103);
    public static Integer CODE_104 = StringUtils.boxInt(104);
    public static Integer CODE_110 = StringUtils.boxInt(110);
    public static Integer CODE_132 = StringUtils.boxInt(132);
    public static Integer CODE_133 = StringUtils.boxInt(133);
    public static Integer CODE_134 = StringUtils.boxInt(134);
    public static Integer CODE_137 = StringUtils.boxInt(137);
    public static Integer CODE_138 = StringUtils.boxInt(138);
    public static Integer CODE_139 = StringUtils.boxInt(139);
    public static Integer CODE_140 = StringUtils.boxInt(140);
    public static Integer CODE_141 = StringUtils.boxInt(141);
    public static Integer CODE_142 = StringUtils.boxInt(142);
    public static Integer CODE_143 = StringUtils.boxInt(143);
    public static Integer CODE_144 = StringUtils.boxInt(144);
    public static Integer CODE_146 = StringUtils.boxInt(146);
    public static Integer CODE_147 = StringUtils.boxInt(147);
    public static Integer CODE_148 = StringUtils.boxInt(148);
    public static Integer CODE_149 = StringUtils.boxInt(149);
    public static Integer CODE_154 = StringUtils.boxInt(154);
    public static Integer CODE_155 = StringUtils.boxInt(155);

    /**
     * The image codes below reuse 12 to 16 from the numbered list. A bare 12 alone cannot tell
     * CODE_IMG_SPLASH_BG from CODE_12.
     */
    public static Integer CODE_IMG_SPLASH_BG = StringUtils.boxInt(12);

    public static Integer CODE_IMG_SPLASH_ICON = StringUtils.boxInt(13);

    public static Integer CODE_IMG_MENU_BG = StringUtils.boxInt(14);

    public static Integer CODE_IMG_ARROW = StringUtils.boxInt(15);

    public static Integer CODE_IMG_CHECK = StringUtils.boxInt(16);

    public static Integer CODE_17 = StringUtils.boxInt(17);
    public static Integer CODE_18 = StringUtils.boxInt(18);
    public static Integer CODE_19 = StringUtils.boxInt(19);
    public static Integer CODE_20 = StringUtils.boxInt(20);
    public static Integer CODE_21 = StringUtils.boxInt(21);

    /**
     * CODE_REGEX_PASSWORD is 22, while CODE_STR_REGEX_PASSWORD further down is 137. The two names
     * differ only in the STR part, so check the number before using either.
     */
    public static Integer CODE_REGEX_PASSWORD = StringUtils.boxInt(22);

    public static Integer CODE_MS_INACTIVE_DELAY = StringUtils.boxInt(23);

    /**
     * Holds the same number as CODE_24 under a separate field.
     */
    public static Integer CODE_24_DUP = StringUtils.boxInt(24);

    public static Integer CODE_DIM_HISTORY_HEIGHT = StringUtils.boxInt(30);

    public static Integer CODE_DIM_CONTENT_HEIGHT = StringUtils.boxInt(31);

    public static Integer CODE_DIM_PRODUCT_INFO_COLOR = StringUtils.boxInt(32);

    public static Integer CODE_IMG_OK_LARGE = StringUtils.boxInt(51);

    public static Integer CODE_IMG_CANCEL_SMALL = StringUtils.boxInt(52);

    public static Integer CODE_IMG_OK_SMALL = StringUtils.boxInt(53);

    public static Integer CODE_STR_ERROR_INVALID_ACCOUNT = StringUtils.boxInt(54);

    public static Integer CODE_FONT_HEADER_LABEL_LABEL_DEF = StringUtils.boxInt(89);

    public static Integer CODE_FONT_TEXT_LABEL_DESC_FORM = StringUtils.boxInt(90);

    public static Integer CODE_FONT_LABEL_DEFAULT = StringUtils.boxInt(91);

    public static Integer CODE_FONT_TEXTAREA = StringUtils.boxInt(92);

    public static Integer CODE_FONT_TEXT_LABEL_DEFAULT = StringUtils.boxInt(93);

    public static Integer CODE_FONT_HEADER_INFO_LABEL_DEFAULT = StringUtils.boxInt(94);

    public static Integer CODE_FONT_HEADER_LABEL_PINPASS_DEFAULT = StringUtils.boxInt(95);

    public static Integer CODE_FONT_HEADER_LABEL_LOGIN_DEFAULT = StringUtils.boxInt(96);

    public static Integer CODE_FONT_BUTTON_DEFAULT = StringUtils.boxInt(97);

    public static Integer CODE_FONT_ERROR_LABEL_ERROR_DESC_FORM = StringUtils.boxInt(98);

    public static Integer CODE_FONT_ERROR_LABEL_ERROR_PIN_ERR = StringUtils.boxInt(99);

    public static Integer CODE_FONT_ERROR_LABEL_ERROR_DEFAULT = StringUtils.boxInt(100);
    public static Integer CODE_FONT_HEADER_LABEL_BALANCE_VAL = StringUtils.boxInt(101);
    public static Integer CODE_FONT_HEADER_INFO_LABEL_BALANCE_VAL = StringUtils.boxInt(102);

    public static Integer CODE_FONT_HEADER_INPUT_NOMINAL = StringUtils.boxInt(103);

    public static Integer CODE_MS_CLOSE_DELAY = StringUtils.boxInt(104);

    public static Integer CODE_105 = StringUtils.boxInt(105);
    public static Integer CODE_106 = StringUtils.boxInt(106);
    public static Integer CODE_107 = StringUtils.boxInt(107);
    public static Integer CODE_108 = StringUtils.boxInt(108);
    public static Integer CODE_109 = StringUtils.boxInt(109);
    public static Integer CODE_BUTTON_CANCEL_BG = StringUtils.boxInt(110);
    public static Integer CODE_111 = StringUtils.boxInt(111);
    public static Integer CODE_112 = StringUtils.boxInt(112);
    public static Integer CODE_113 = StringUtils.boxInt(113);
    public static Integer CODE_114 = StringUtils.boxInt(114);
    public static Integer CODE_115 = StringUtils.boxInt(115);

    public static Integer CODE_116 = StringUtils.boxInt(116);
    public static Integer CODE_117 = StringUtils.boxInt(117);
    public static Integer CODE_118 = StringUtils.boxInt(118);
    public static Integer CODE_119 = StringUtils.boxInt(119);
    public static Integer CODE_120 = StringUtils.boxInt(120);
    public static Integer CODE_121 = StringUtils.boxInt(121);
    public static Integer CODE_122 = StringUtils.boxInt(122);
    public static Integer CODE_123 = StringUtils.boxInt(123);
    public static Integer CODE_124 = StringUtils.boxInt(124);
    public static Integer CODE_125 = StringUtils.boxInt(125);
    public static Integer CODE_126 = StringUtils.boxInt(126);
    public static Integer CODE_127 = StringUtils.boxInt(127);
    public static Integer CODE_128 = StringUtils.boxInt(128);
    public static Integer CODE_129 = StringUtils.boxInt(129);
    public static Integer CODE_130 = StringUtils.boxInt(130);
    public static Integer CODE_131 = StringUtils.boxInt(131);

    public static Integer CODE_STR_REGEX_FIRST_LAST_SPACES = StringUtils.boxInt(132);

    public static Integer CODE_STR_CREDIT_EXP_DATE_MSG_ERROR = StringUtils.boxInt(133);

    public static Integer CODE_STR_BIND_SUCCESS = StringUtils.boxInt(134);

    public static Integer CODE_135 = StringUtils.boxInt(135);
    public static Integer CODE_136 = StringUtils.boxInt(136);
    public static Integer CODE_STR_REGEX_PASSWORD = StringUtils.boxInt(137);

    public static Integer CODE_STR_ERROR_PLEASE_SWIPE_CARD_FIRST = StringUtils.boxInt(138);

    public static Integer CODE_STR_ERROR_CARD_INVALID = StringUtils.boxInt(139);

    public static Integer CODE_STR_HINT_OLD_PASSWORD = StringUtils.boxInt(140);

    public static Integer CODE_STR_HINT_NEW_PASSWORD = StringUtils.boxInt(141);

    public static Integer CODE_STR_ERROR_OLD_PASSWORD_DIFFERENT = StringUtils.boxInt(142);

    public static Integer CODE_STR_ERROR_NEW_PASSWORD_REQUIRED = StringUtils.boxInt(143);

    public static Integer CODE_STR_ERROR_GLOBAL_VALIDATION = StringUtils.boxInt(144);
    public static Integer CODE_145 = StringUtils.boxInt(145);
    public static Integer CODE_STR_TEXT_INFO = StringUtils.boxInt(146);
    public static Integer CODE_STR_BUTTON_CANCEL = StringUtils.boxInt(147);
    public static Integer CODE_STR_BUTTON_OK = StringUtils.boxInt(148);

    public static Integer CODE_STR_HINT_EMPTYVALUE = StringUtils.boxInt(149);

    public static Integer CODE_150 = StringUtils.boxInt(150);

    public static Integer CODE_STR_ERROR_NO_PHONE_APP = StringUtils.boxInt(151);
    public static Integer CODE_152 = StringUtils.boxInt(152);
    public static Integer CODE_153 = StringUtils.boxInt(153);

    public static Integer CODE_STR_ERROR_LOGOUT = StringUtils.boxInt(154);

    public static Integer CODE_STR_REGEX_USERNAME = StringUtils.boxInt(155);

    public static Integer CODE_156 = StringUtils.boxInt(156);
    public static Integer CODE_157 = StringUtils.boxInt(157);
    public static Integer CODE_158 = StringUtils.boxInt(158);
    public static Integer CODE_159 = StringUtils.boxInt(159);
    public static Integer CODE_160 = StringUtils.boxInt(160);
    public static Integer CODE_161 = StringUtils.boxInt(161);
    public static Integer CODE_162 = StringUtils.boxInt(162);
    public static Integer CODE_163 = StringUtils.boxInt(163);
    public static Integer CODE_164 = StringUtils.boxInt(164);
    public static Integer CODE_165 = StringUtils.boxInt(165);
    public static Integer CODE_166 = StringUtils.boxInt(166);
    public static Integer CODE_167 = StringUtils.boxInt(167);
    public static Integer CODE_168 = StringUtils.boxInt(168);
    public static Integer CODE_169 = StringUtils.boxInt(169);
    public static Integer CODE_170 = StringUtils.boxInt(170);
    public static Integer CODE_171 = StringUtils.boxInt(171);

    /**
     * 997 to 999 sit well above the 0 to 171 run of the other numbered codes; CODE_NONE at -1 is
     * the only negative one.
     */
    public static Integer CODE_997 = StringUtils.boxInt(997);

    public static Integer CODE_998 = StringUtils.boxInt(998);

    public static Integer CODE_999 = StringUtils.boxInt(999);
    /** The education payment's own node type (PaymentEducationPage.setupDefaults sets it). */
    public static Integer CODE_PAYMENT_EDUCATION = CODE_131;
    public static final Map settingsCache = new HashMap();
    public static int instanceCount = 0;
    /**
     * Keyed by config id and filled here through registerConfig. Being static, every
     * ScreenSettings instance sees the same entries.
     */
    public static final Map layoutRegistry = new HashMap();
    public static final Map configRegistry = new HashMap();
    /**
     * A single id, 1. getIdList hands it out through SessionStore.copyOf, not as this field
     * itself.
     */
    public static final int[] DEFAULT_IDS = {
            1
    };

    /**
     * The BoxedInt and FormatText fields from here on are assigned by loadSettings and are null
     * before its first run. A BoxedInt carries a number plus the source marker of the text it came
     * from; a FormatText carries the text and its marker.
     */
    public BoxedInt comboHeightMedium;
    public BoxedInt reportDescBackground;
    public FormatText passwordButtonCaption;
    public FormatText qrInvalidMessage;
    public BoxedInt comboHeightTall;
    public BoxedInt list1ForegroundColor;
    public FormatText faceLoginCaption;
    public BoxedInt buttonWidthShort;
    public BoxedInt list2ForegroundColor;
    public FormatText pinHeaderCaption;
    public BoxedInt buttonWidthMedium;
    public BoxedInt list1ForegroundOnClick;
    public FormatText pinTitleCaption;
    public BoxedInt buttonWidthLong;
    public BoxedInt list2ForegroundOnClick;
    public FormatText pinHintCaption;
    public BoxedInt buttonHeightShort;
    public BoxedInt list1BackgroundColor;
    public FormatText pinButtonCaption;
    public BoxedInt buttonHeightMedium;
    public BoxedInt list2BackgroundColor;
    public FormatText resetPasswordHeader;
    public BoxedInt buttonHeightTall;
    public BoxedInt listBackgroundOnClick;
    public FormatText alertTitle;
    public BoxedInt separatorWidthShort;
    public BoxedInt buttonForegroundColor;
    public FormatText infoTitle;
    public BoxedInt separatorWidthMedium;
    public BoxedInt cancelButtonForeground;
    public FormatText questionTitle;
    public BoxedInt separatorWidthLong;
    public BoxedInt shareButtonForeground;
    public FormatText okButtonCaption;
    public BoxedInt separatorHeightShort;
    public BoxedInt buttonBackground;
    public FormatText saveButtonCaption;
    public BoxedInt separatorHeightMedium;
    public BoxedInt buttonBackgroundOnClick;
    public FormatText deleteButtonCaption;
    public BoxedInt separatorHeightTall;
    public BoxedInt cancelButtonBackgroundOnClick;
    public FormatText yesButtonCaption;
    public BoxedInt listmenuHeightShort;
    public BoxedInt shareButtonBackgroundOnClick;
    public FormatText noButtonCaption;
    public BoxedInt listmenuHeightMedium;
    public BoxedInt buttonGradient1;
    public FormatText cancelButtonCaption;
    public BoxedInt listmenuHeightTall;
    public BoxedInt buttonGradient2;
    public BoxedInt radiusSize;
    public BoxedInt listmenuPadding;
    public BoxedInt cancelGradient1;
    public BoxedInt confirmationMaxRow;
    public BoxedInt fontSizeSmall;
    public BoxedInt cancelGradient2;
    public BoxedInt resultMaxRow;
    public BoxedInt fontSizeMedium;
    public BoxedInt shareGradient1;
    public BoxedInt favoriteMaxRow;
    public BoxedInt fontSizeLarge;
    public BoxedInt shareGradient2;
    public BoxedInt passwordFlag;
    public BoxedInt fontSizeExtraLarge;
    public FormatText cancelBorder;
    public BoxedInt fontSizeDoubleExtraLarge;
    public FormatText shareBorder;
    public BoxedInt buttonBorderColor;
    public BoxedInt longTrxTimeout;
    /**
     * Index 0 is small through to 4, double extra large, in the order loadSettings builds it.
     * Screen.Login.Name.Font.Size picks an entry, so that setting must be 0 to 4 or the array
     * access throws.
     */
    public BoxedInt[] fontSizes;
    public BoxedInt faceButtonOnClick;
    public BoxedInt inquirySleep;
    public BoxedInt miniStatementFontSize;
    public BoxedInt faceGradient1;
    public BoxedInt inquiryCount;
    public BoxedInt loginNameFontSize;
    public BoxedInt faceGradient2;
    public FormatText generalFontFace;
    public BoxedInt checkboxForeground;
    public BoxedInt confirmationWidth;
    public FormatText headerFontFace;
    public BoxedInt infoLabelForeground;
    public BoxedInt confirmationHeight;
    public FormatText listTitleFontFace;
    public BoxedInt loginMenuLabelForeground;
    public BoxedInt resultWidth;
    public FormatText listDescFontFace;
    public BoxedInt loginGreetingForeground;
    public BoxedInt resultHeight;
    public FormatText textboxFontFace;
    public BoxedInt loginNameForeground;
    public FormatText notesRegex;
    public FormatText checkboxFontFace;
    public BoxedInt receiptBackground;
    public FormatText timeoutError;
    public BoxedInt generalFontStyle;
    public BoxedInt receiptImageBackground;
    public FormatText noReceiveError;
    public BoxedInt headerFontStyle;
    public FormatText splashBackgroundIcon;
    public FormatText mobileNoMandatoryError;
    public BoxedInt listTitleFontStyle;
    public FormatText splashIcon;
    public FormatText closeAppMessage;
    public BoxedInt headerHeight;
    public BoxedInt listDescFontStyle;
    public FormatText menuBackgroundImage;
    public FormatText newPasswordMandatoryError;
    public BoxedInt labelWidthShort;
    public BoxedInt textboxFontStyle;
    public FormatText arrowIcon;
    public FormatText newPasswordContainError;
    public BoxedInt labelWidthMedium;
    public BoxedInt checkboxFontStyle;
    public FormatText checkIcon;
    public FormatText newPasswordLengthError;
    public BoxedInt labelWidthLong;
    public FormatText listmenuTitleForeground;
    public FormatText backButtonIcon;
    public FormatText confirmMatchError;
    public BoxedInt labelHeightShort;
    public FormatText listmenuDescForeground;
    public FormatText backButtonHoverIcon;
    public FormatText passwordMandatoryError;
    public BoxedInt labelHeightMedium;
    public FormatText listmenuBackground;
    public FormatText rightButtonIcon;
    public FormatText passwordMatchingError;
    public BoxedInt labelHeightTall;
    public BoxedInt headerForeground;
    public FormatText rightButtonHoverIcon;
    public FormatText passwordMaxMatchingError;
    public BoxedInt textboxWidthShort;
    public BoxedInt headerBackground;
    public FormatText showPasswordIcon;
    public FormatText pinMandatoryError;
    public BoxedInt textboxWidthMedium;
    public BoxedInt networkIndicatorBackground;
    public FormatText hidePasswordIcon;
    public FormatText notSupportedError;
    public BoxedInt textboxWidthLong;
    public BoxedInt frameBackground;
    public FormatText createPasswordHeader;
    public FormatText notesQuotesError;
    public BoxedInt textboxHeightShort;
    public BoxedInt frameBackgroundOnClick;
    public FormatText createPasswordTitle;
    public FormatText notesInvalidError;
    public BoxedInt textboxHeightMedium;
    public BoxedInt textboxForeground;
    public FormatText newPasswordLabel;
    public FormatText createPasswordSuccess;
    public BoxedInt textboxHeightTall;
    public BoxedInt textboxBackground;
    public FormatText confirmPasswordLabel;
    public BoxedInt historyHeight;
    public BoxedInt comboWidthShort;
    public BoxedInt textboxHintColor;
    public FormatText createPasswordButtonCaption;
    public BoxedInt textboxDefaultMaxLength;
    public BoxedInt comboWidthMedium;
    public BoxedInt productInfoColor;
    public FormatText loginHeader;
    public BoxedInt comboWidthLong;
    public BoxedInt labelInfoColor;
    public FormatText passwordTitle;
    public FormatText qrFailedError;
    public BoxedInt comboHeightShort;
    public BoxedInt reportDescForeground;
    public FormatText passwordOrBiometricTitle;
    public FormatText qrUnknownError;
    /**
     * Plain values taken out of their settings with getText() or getValue2(), so they keep no
     * source marker. Before loadSettings they are null, 0 or false.
     */
    public String loginFooterText;
    public String copyrightText;
    public int historyMaxRow;
    public int networkIndicatorWidthRatio;
    public int networkIndicatorPosition;
    public boolean showNetworkIndicator;
    public boolean showPasswordToggle;
    public boolean allowHistoryDelete;
    public boolean showSingleOptionCombo;
    /**
     * Starts at 120 so the field holds a value before the first load. loadSettings replaces it
     * with Screen.TimeOut.Trx, whose own default is AppConfig's value for the same key, or 120 if
     * that is absent.
     */
    public BoxedInt trxTimeout = new BoxedInt(120);
    /**
     * Starts at 0 and is replaced by Screen.Trx.Images.Multiple on each load.
     */
    public BoxedInt trxImagesMultiple = new BoxedInt(0);
    /**
     * Gates parent inheritance in loadSettings. The field initializer runs before the constructor
     * body, so this is still false when the FormScreen constructor first calls initSettings. That
     * first load therefore never takes the parent's config; a later reload after setReady2(true)
     * can.
     */
    public boolean ready2 = false;
    /**
     * Refresh hook bound to this screen: when the helper fires onRefresh, the call is routed to
     * this instance's refreshOnUi.
     */
    public AlertDialogHelper refreshCallback = new AlertDialogHelper(this) {
        @Override
        public void onRefresh() {
            ScreenSettings.this.refreshOnUi();
        }
    };
    /**
     * Own layout until loadSettings inherits one. After inheritance it is the parent's object,
     * shared rather than copied.
     */
    public LayoutSettings layoutHolder = new LayoutSettings();
    /**
     * Created during field initialization, after the superclass constructor and before any
     * constructor body, so every lookup in loadSettings finds a config. An override of
     * createDefaultConfig in a subclass runs before that subclass's own fields are initialized.
     */
    public NodeData config = createDefaultConfig();

    /**
     * Stores the config and its layout under the same id, so getConfigById and getLayoutById for
     * that id return the pair. Registering the id again replaces both entries.
     */
    public static void registerConfig(NodeData config, LayoutSettings layout) {
        configRegistry.put(config.getId(), config);
        layoutRegistry.put(config.getId(), layout);
    }

    public static int[] getIdList() {
        return SessionStore.copyOf(DEFAULT_IDS);
    }

    /**
     * An id that was never registered gives null; the stored value is cast back to NodeData.
     */
    public static NodeData getConfigById(int id) {
        return (NodeData) configRegistry.get(Integer.valueOf(id));
    }

    /**
     * Same lookup as getConfigById, on the layout map; null for an unknown id.
     */
    public static LayoutSettings getLayoutById(int id) {
        return (LayoutSettings) layoutRegistry.get(Integer.valueOf(id));
    }

    public NodeData getConfig() {
        // Returns the current config, which after inheritance is the parent's object.
        return this.config;
    }

    public FormatText getImage(String key, String defaultValue) {
        // Passes getOrientation() as the index. The session variable for the current orientation
        // is read, and its marker is 2 unless the orientation is 0.
        return lookupImage(key, getOrientation(), defaultValue);
    }

    public FormatText getText(String key, String defaultValue) {
        // Orientation-specific counterpart of getString. The config's text map still wins over any
        // orientation.
        return lookupText(key, getOrientation(), defaultValue);
    }

    public BoxedInt getDimension(String key, int defaultValue) {
        // Reads through getText, so the config's text map, not its dimension map, is what can
        // override a dimension.
        return getBoundedDimension(key, defaultValue, -1);
    }

    /**
     * Reads the value as orientation-specific text and builds a dimension from its integer. A
     * negative max means no bound, which is how getDimension calls it with -1. The check uses
     * getValue2() of the freshly built dimension. Within the bound, setValue receives the text's
     * source marker. Over the bound, the dimension is rebuilt from max and setValue receives max
     * itself, not a source marker. For example, with max 405 and a read value of 500, the result
     * is built from 405.
     */
    public BoxedInt getBoundedDimension(String key, int defaultValue, int max) {
        // The default travels as text, so 25 becomes "25". The same getInt() parse then serves
        // configured and default values alike.
        FormatText formattext = getText(key, StringUtils.boxInt(defaultValue).toString());
        BoxedInt dimension = buildDimension(key, formattext.getInt());
        if (max < 0 || dimension.getValue2() <= max) {
            dimension.setValue(formattext.getValue());
        } else {
            dimension = buildDimension(key, max);
            dimension.setValue(max);
        }
        return dimension;
    }

    public FormatText getPasswordPattern() {
        // Builds the default regex from the current length settings. With the defaults 6 and 8 the
        // quantifier becomes {6,8}. The pattern then needs at least one letter and one digit, and
        // allows only letters, digits and '*'. A Screen.Regex.Password value replaces the whole
        // pattern, lengths included.
        return getString("Screen.Regex.Password", (new StringBuilder()).append("^(?=.*[a-zA-Z])(?=.*\\d)[A-Za-z*\\d]{").append(getMinPasswordLength().getValue2()).append(",").append(getMaxPasswordLength().getValue2()).append("}$").toString());
    }

    public FormatText getLastLoginCaption() {
        return getString("Screen.LastLogin.Caption.Info", "[cardalias], Login Terakhir [lastlogin]");
    }

    public FormatText getDefaultAccount() {
        // Index 0 is given directly, so unlike getText this ignores the orientation. It behaves
        // like getString with a fixed default.
        return lookupText("DefaultAccount", 0, "0000000000");
    }

    public FormatText getConfirmPasswordError() {
        // Reads confirmPasswordLabel, so it needs loadSettings to have run first. With the default
        // label the fallback reads "Verifikasi Kata Kunci tidak boleh kosong".
        return getString("Screen.CreatePassword.ErrorMessage.ConfirmPassword.Mandatory", (new StringBuilder()).append(confirmPasswordLabel.getText()).append(" tidak boleh kosong").toString());
    }

    public FormatText getJsonErrorMessage(String message) {
        // The caller's message is only the default. An override or a session value under this key
        // replaces it for every caller.
        return getString("Screen.ErrorMessage.Json.Exception", message);
    }

    public FormatText getLastLoginIcon() {
        // Orientation-specific image lookup; the config's image map is checked before the session.
        return getImage("Screen.Result.Icon.Clock", "last_login.png");
    }

    public FormatText getContactCenterIcon() {
        return getImage("Screen.Contactcenter.Icon", "contactcenter.png");
    }

    public FormatText getAccountNumberLabel() {
        return getString("Screen.Label.No.Rekening", "No Rekening");
    }

    @Override
    public BoxedInt createPickerHelper() {
        // Hands the base class the same object as infoLabelForeground, not a copy; it is null
        // before the first load.
        return infoLabelForeground;
    }

    public FormatText getRejectCode() {
        // Read at index 0 on each call, not cached by loadSettings.
        return getString("Screen.Response.Code.Trx.Reject", "00");
    }

    public ScreenSettings(FormScreen formscreen) {
        // initSettings runs after super returns and after the field initializers, so config and
        // layoutHolder already exist here.
        super(formscreen);
        initSettings();
    }

    public ScreenSettings(FormActivity formactivity) {
        // No load here: the setting fields stay null until initSettings or canProceed runs.
        super(formactivity);
    }

    @Override
    public FormatText createEmptyString() {
        // Returns the generalFontFace object itself; null before loadSettings has run.
        return generalFontFace;
    }

    public FormatText getRejectDescription() {
        // Read fresh on each call at index 0, like getRejectCode.
        return getString("Screen.Response.Description.Trx.Reject", "Transaksi Dibatalkan.");
    }

    @Override
    public BoxedInt createValueHolder() {
        // Returns the generalFontStyle object itself; null before loadSettings has run.
        return generalFontStyle;
    }

    @Override
    public boolean canProceed() {
        // Settings are reloaded each time the base check passes. Values changed in the session or
        // config since the last load therefore take effect here. A false result returns at once
        // and skips the reload.
        boolean flag = super.canProceed();
        if (!flag) {
            return false;
        } else {
            initSettings();
            return flag;
        }
    }

    public FormatText getTimeOutCode() {
        return getString("Screen.Response.Code.Trx.TimeOut", "X68");
    }

    public int getAvailableWidth() {
        // Subtracts three short separators from the screen width; for example, width 320 and
        // separator 25 give 245. The separator is read again here, not taken from the
        // separatorWidthShort field.
        return getWidth() - getDimension("Screen.Separator.Width.Short", 25).getValue2() * 3;
    }

    public FormatText getTimeOutDescription() {
        return getString("Screen.Response.Description.Trx.TimeOut", "Transaksi Timeout.");
    }

    public FormatText getSelectAllLabel() {
        return getString("Screen.Checkbox.SelectedAll", "Pilih Semua");
    }

    public FormatText getListmenuBackgroundColor() {
        // Despite the method name, this reads the OnClick key and keeps the value as text.
        return getString("Screen.Listmenu.Color.Background.OnClick", "#FF6600");
    }

    public boolean initSettings() {
        // Entry point for loading; loadSettings returns true whenever it finishes.
        return loadSettings();
    }

    public boolean loadSettings() {
        // Throws ClassCastException if the parent screen is not a ScreenSettings; a null parent
        // simply skips inheritance.
        ScreenSettings parent = (ScreenSettings) getParentScreen();
        // Inherit the parent's config unless it is the default one
        if (parent != null && parent.config.getType() != CODE_CONFIG_DEFAULT.intValue() && ready2) {
            // Inheritance must come before every read below, because each lookup consults config's
            // override maps. The objects are shared, so both screens read the same maps and layout
            // from here on.
            config = parent.config;
            layoutHolder = parent.layoutHolder;
        }
        // Separators come first, and the medium and long widths below are capped by the available
        // width, which depends on the short separator.
        separatorWidthShort = getDimension("Screen.Separator.Width.Short", 25);
        separatorWidthMedium = getDimension("Screen.Separator.Width.Medium", 30);
        separatorWidthLong = getDimension("Screen.Separator.Width.Long", 40);
        separatorHeightShort = getDimension("Screen.Separator.Height.Short", 5);
        separatorHeightMedium = getDimension("Screen.Separator.Height.Medium", 10);
        separatorHeightTall = getDimension("Screen.Separator.Height.Tall", 20);
        int availableWidth = getAvailableWidth();
        headerHeight = getDimension("Screen.Header.Height", 50);
        labelWidthShort = getDimension("Screen.Label.Width.Short", 150);
        // Medium and long widths are capped at availableWidth; short widths and all heights are
        // not. With availableWidth 245, labelWidthLong's default 280 becomes 245 while
        // labelWidthMedium's 230 stays.
        labelWidthMedium = getBoundedDimension("Screen.Label.Width.Medium", 230, availableWidth);
        labelWidthLong = getBoundedDimension("Screen.Label.Width.Long", 280, availableWidth);
        labelHeightShort = getDimension("Screen.Label.Height.Short", 20);
        labelHeightMedium = getDimension("Screen.Label.Height.Medium", 60);
        labelHeightTall = getDimension("Screen.Label.Height.Tall", 80);
        textboxWidthShort = getDimension("Screen.Textbox.Width.Short", 100);
        textboxWidthMedium = getBoundedDimension("Screen.Textbox.Width.Medium", 230, availableWidth);
        textboxWidthLong = getBoundedDimension("Screen.Textbox.Width.Long", 280, availableWidth);
        textboxHeightShort = getDimension("Screen.Textbox.Height.Short", 40);
        textboxHeightMedium = getDimension("Screen.Textbox.Height.Medium", 60);
        textboxHeightTall = getDimension("Screen.Textbox.Height.Tall", 80);
        comboWidthShort = getDimension("Screen.Combobox.Width.Short", 100);
        comboWidthMedium = getBoundedDimension("Screen.Combobox.Width.Medium", 230, availableWidth);
        comboWidthLong = getBoundedDimension("Screen.Combobox.Width.Long", 280, availableWidth);
        comboHeightShort = getDimension("Screen.Combobox.Height.Short", 50);
        comboHeightMedium = getDimension("Screen.Combobox.Height.Medium", 75);
        comboHeightTall = getDimension("Screen.Combobox.Height.Tall", 100);
        buttonWidthShort = getDimension("Screen.Button.Width.Short", 75);
        buttonWidthMedium = getBoundedDimension("Screen.Button.Width.Medium", 100, availableWidth);
        buttonWidthLong = getBoundedDimension("Screen.Button.Width.Long", 200, availableWidth);
        buttonHeightShort = getDimension("Screen.Button.Height.Short", 50);
        buttonHeightMedium = getDimension("Screen.Button.Height.Medium", 75);
        buttonHeightTall = getDimension("Screen.Button.Height.Tall", 100);
        listmenuHeightShort = getDimension("Screen.Listmenu.Height.Short", 60);
        listmenuHeightMedium = getDimension("Screen.Listmenu.Height.Medium", 80);
        listmenuHeightTall = getDimension("Screen.Listmenu.Height.Tall", 100);
        listmenuPadding = getDimension("Screen.Listmenu.Padding", 35);
        // FontScale's offset is added to each font size. The base sizes are taken as plain ints,
        // so their source markers are dropped and the new BoxedInts get no marker here.
        int fontOffset = FontScale.getOffset();
        int smallFont = getDimension("Screen.Font.Size.Small", 12).getValue2();
        int mediumFont = getDimension("Screen.Font.Size.Medium", 16).getValue2();
        int largeFont = getDimension("Screen.Font.Size.Large", 20).getValue2();
        int extraLargeFont = getDimension("Screen.Font.Size.ExtraLarge", 28).getValue2();
        int doubleExtraLargeFont = getDimension("Screen.Font.Size.DoubleExtraLarge", 40).getValue2();
        int miniStatementFont = getDimension("Screen.Font.Size.Small.Mini.Statement", 13).getValue2();
        fontSizeSmall = new BoxedInt(smallFont + fontOffset);
        fontSizeMedium = new BoxedInt(mediumFont + fontOffset);
        fontSizeLarge = new BoxedInt(largeFont + fontOffset);
        fontSizeExtraLarge = new BoxedInt(extraLargeFont + fontOffset);
        fontSizeDoubleExtraLarge = new BoxedInt(doubleExtraLargeFont + fontOffset);
        miniStatementFontSize = new BoxedInt(miniStatementFont + fontOffset);
        // Auto sizing replaces the configured sizes with eighths of the measured size. For
        // example, 40 with offset 2 gives 42, 37, 32, 27 and 22, since 40*7/8 is 35 in integer
        // division. The mini statement size follows the small size.
        if (SessionManager.autoFontSize) {
            // Font sizes scaled from the largest size that fits the screen width
            int maxTextSize = measureMaxTextSize();
            fontSizeDoubleExtraLarge = new BoxedInt(fontOffset + maxTextSize);
            fontSizeExtraLarge = new BoxedInt(maxTextSize * 7 / 8 + fontOffset);
            fontSizeLarge = new BoxedInt(maxTextSize * 6 / 8 + fontOffset);
            fontSizeMedium = new BoxedInt(maxTextSize * 5 / 8 + fontOffset);
            int smallSize = fontOffset + maxTextSize * 4 / 8;
            fontSizeSmall = new BoxedInt(smallSize);
            miniStatementFontSize = new BoxedInt(smallSize);
        }
        // Built after the auto-size branch, so the array holds the final objects assigned to the
        // five size fields.
        fontSizes = new BoxedInt[]{fontSizeSmall, fontSizeMedium, fontSizeLarge, fontSizeExtraLarge, fontSizeDoubleExtraLarge};
        // The default index 2 selects fontSizeLarge.
        loginNameFontSize = fontSizes[getIntSetting("Screen.Login.Name.Font.Size", 2).getValue2()];
        // Font faces stay as text and are read at index 0, so they ignore orientation.
        generalFontFace = getString("Screen.Font.Face.General", "Arial");
        headerFontFace = getString("Screen.Font.Face.Header", "Times New Roman");
        listTitleFontFace = getString("Screen.Font.Face.List.Title", "Verdana");
        listDescFontFace = getString("Screen.Font.Face.List.Desc", "Verdana");
        textboxFontFace = getString("Screen.Font.Face.Textbox", "Times New Roman");
        checkboxFontFace = getString("Screen.Font.Face.Checkbox", "Times New Roman");
        // Styles are read at index 0 through getIntSetting, so they ignore orientation, unlike the
        // dimensions above.
        generalFontStyle = getIntSetting("Screen.Font.Style.General", 0);
        headerFontStyle = getIntSetting("Screen.Font.Style.Header", 1);
        listTitleFontStyle = getIntSetting("Screen.Font.Style.List.Title", 1);
        listDescFontStyle = getIntSetting("Screen.Font.Style.List.Desc", 2);
        textboxFontStyle = getIntSetting("Screen.Font.Style.Textbox", 0);
        checkboxFontStyle = getIntSetting("Screen.Font.Style.Checkbox", 0);
        // These three stay as text; the colors below go through getColor, which parses the text
        // with ColorParser.
        listmenuTitleForeground = getString("Screen.Listmenu.Title.Color.Foreground", "#006699");
        listmenuDescForeground = getString("Screen.Listmenu.Desc.Color.Foreground", "#006699");
        listmenuBackground = getString("Screen.Listmenu.Color.Background", "#006699");
        // getColor checks the config's dimension map, not its text map, before the session value.
        headerForeground = getColor("Screen.Header.Color.Foreground", "#FFFFFF");
        headerBackground = getColor("Screen.Header.Color.Background", ScreenDefaults.HEADER_BACKGROUND_COLOR);
        // The fallback is the header background's text from getString, which checks the text
        // override map. headerBackground itself checks the dimension map, so an override placed in
        // only one map can make the two colors differ.
        networkIndicatorBackground = getColor("Screen.Header.Color.Network.Indicator.Background", getString("Screen.Header.Color.Background", ScreenDefaults.HEADER_BACKGROUND_COLOR).getText());
        frameBackground = getColor("Screen.Frame.Color.Background", "#E5E5E5");
        frameBackgroundOnClick = getColor("Screen.Frame.Color.Background.OnClick", "#E5E5E5");
        textboxForeground = getColor("Screen.Textbox.Color.Foreground", "#FFFFFF");
        textboxBackground = getColor("Screen.Textbox.Color.Background", "#003399");
        textboxHintColor = getColor("Screen.Textbox.Color.Hint", "#FFFFFF");
        productInfoColor = getColor("Screen.Textbox.Color.Info.Product", "#00000000");
        labelInfoColor = getColor("Screen.Label.Color.Info", "#003399");
        reportDescForeground = getColor("Screen.Desc.Report.Color.Foreground", "#003399");
        reportDescBackground = getColor("Screen.Desc.Report.Color.Background", "#003399");
        list1ForegroundColor = getColor("Screen.List1.Report.Color.Foreground", "#003399");
        list2ForegroundColor = getColor("Screen.List2.Report.Color.Foreground", "#003399");
        list1ForegroundOnClick = getColor("Screen.List1.Report.Color.Foreground.OnCLick", "#003399");
        list2ForegroundOnClick = getColor("Screen.List2.Report.Color.Foreground.OnClick", "#003399");
        list1BackgroundColor = getColor("Screen.List1.Report.Color.Background", "#003399");
        list2BackgroundColor = getColor("Screen.List2.Report.Color.Background", "#003399");
        listBackgroundOnClick = getColor("Screen.List.Report.Color.Background.OnClick", "#003399");
        buttonForegroundColor = getColor("Screen.Button.Color.Foreground", "#FFFFFF");
        // Cancel and share foregrounds default to the general foreground's text. Setting only
        // Screen.Button.Color.Foreground therefore recolors all three unless they have their own
        // keys.
        String buttonForeground = getString("Screen.Button.Color.Foreground", "#FFFFFF").getText();
        cancelButtonForeground = getColor("Screen.Button.Cancel.Color.Foreground", buttonForeground);
        shareButtonForeground = getColor("Screen.Button.Share.Color.Foreground", buttonForeground);
        buttonBackground = getColor("Screen.Button.Color.Background", "#003366");
        buttonBackgroundOnClick = getColor("Screen.Button.Color.Background.OnClick", "#003366");
        // Same fallback for the pressed state: cancel and share reuse the general pressed color
        // when their own keys are unset.
        String buttonBackgroundPressed = getString("Screen.Button.Color.Background.OnClick", "#003366").getText();
        cancelButtonBackgroundOnClick = getColor("Screen.Button.Cancel.Color.Background.OnClick", buttonBackgroundPressed);
        shareButtonBackgroundOnClick = getColor("Screen.Button.Share.Color.Background.OnClick", buttonBackgroundPressed);
        buttonGradient1 = getColor("Screen.Button.Color.BackgroundGradient1", "#003366");
        buttonGradient2 = getColor("Screen.Button.Color.BackgroundGradient2", "#000000");
        // The gradient pair is read again as text so cancel and share gradients inherit it when
        // their keys are missing.
        String gradient1 = getString("Screen.Button.Color.BackgroundGradient1", "#003366").getText();
        String gradient2 = getString("Screen.Button.Color.BackgroundGradient2", "#000000").getText();
        cancelGradient1 = getColor("Screen.Button.Cancel.Color.BackgroundGradient1", gradient1);
        cancelGradient2 = getColor("Screen.Button.Cancel.Color.BackgroundGradient2", gradient2);
        shareGradient1 = getColor("Screen.Button.Share.Color.BackgroundGradient1", gradient1);
        shareGradient2 = getColor("Screen.Button.Share.Color.BackgroundGradient2", gradient2);
        // Borders stay as text with an empty default. A missing key yields a FormatText holding an
        // empty string, not a null field.
        cancelBorder = getString("Screen.Button.Cancel.Color.Border", "");
        shareBorder = getString("Screen.Button.Share.Color.Border", "");
        buttonBorderColor = getColor("Screen.Button.Color.Border", "#003366");
        faceGradient1 = getColor("Screen.Button.Color.FaceBackgroundGradient1", "#59BAFF");
        faceGradient2 = getColor("Screen.Button.Color.FaceBackgroundGradient2", "#1D79B2");
        faceButtonOnClick = getColor("Screen.Button.Color.FaceBackground.OnClick", "#1D79B2");
        checkboxForeground = getColor("Screen.Checkbox.Color.Foreground", "#000000");
        infoLabelForeground = getColor("Screen.Info.Label.Color.Foreground", "#FF0000");
        // The login menu label, greeting and name colors all fall back to the info label color's
        // text.
        loginMenuLabelForeground = getColor("Screen.Login.Menu.Label.Color.Foreground",
                getString("Screen.Info.Label.Color.Foreground", "#FF0000").getText());
        String infoForeground = getString("Screen.Info.Label.Color.Foreground", "#FF0000").getText();
        loginGreetingForeground = getColor("Screen.Login.Greeting.Label.Color.Foreground", infoForeground);
        loginNameForeground = getColor("Screen.Login.Name.Label.Color.Foreground", infoForeground);
        receiptBackground = getColor("Screen.Receipt.Color.Background", "#FFFFFF");
        // The receipt image background follows the receipt background unless its own key is set.
        receiptImageBackground = getColor("Screen.Receipt.Image.Color.Background", getString("Screen.Receipt.Color.Background", "#FFFFFF").getText());
        // Splash images use getString, so they ignore orientation and the config's image map,
        // unlike the getImage lookups below.
        splashBackgroundIcon = getString("Screen.Splashscreen.Icon.Background", "splashscreen.png");
        splashIcon = getString("Screen.Splashscreen.Icon1", "splashscreen.png");
        // Orientation-specific, and the config's image map may override it.
        menuBackgroundImage = getImage("Screen.Menu.Icon.Background", "/example/app/AppDemo/res/high/background_bank.png");
        // The image map is checked, but the index is fixed at 0, so unlike the other icons this
        // one ignores orientation.
        arrowIcon = lookupImage("Screen.Arrow.Icon", 0, "arrow.png");
        checkIcon = getImage("Screen.Result.Icon.Check", "check.png");
        backButtonIcon = getImage("Screen.Button.Icon.Background.Back", "back.png");
        backButtonHoverIcon = getImage("Screen.Button.Icon.Background.Back.OnClick", "back_hover.png");
        rightButtonIcon = getImage("Screen.Button.Icon.Background.Right", "right_button.png");
        rightButtonHoverIcon = getImage("Screen.Button.Icon.Background.Right.OnClick", "right_button_hover.png");
        showPasswordIcon = getImage("Screen.Input.Password.Show", "show.png");
        hidePasswordIcon = getImage("Screen.Input.Password.Hide", "hide.png");
        createPasswordHeader = getString("Screen.CreatePassword.Caption.Header", "Buat Kata Kunci Baru");
        createPasswordTitle = getString("Screen.CreatePassword.Caption.Title", "Login Mobile");
        newPasswordLabel = getString("Screen.CreatePassword.Caption.Label1", "Kata Kunci");
        confirmPasswordLabel = getString("Screen.CreatePassword.Caption.Label2", "Verifikasi Kata Kunci");
        createPasswordButtonCaption = getString("Screen.CreatePassword.Caption.Button1", "Simpan");
        loginHeader = getString("Screen.InputPassword.Caption.Header", "Login");
        passwordTitle = getString("Screen.InputPassword.Caption.Title", "Masukkan Kata Kunci");
        // Uses passwordTitle, read just above, so the two lines must keep this order. With the
        // default title the fallback is "Masukkan Kata Kunci atau Biometrik".
        passwordOrBiometricTitle = getString("Screen.InputPasswordOrBiometric.Caption.Title", passwordTitle.getText() + " atau Biometrik");
        passwordButtonCaption = getString("Screen.InputPassword.Caption.Button1", "OK");
        faceLoginCaption = getString("Screen.InputPassword.Caption.FaceLoginButton1", "Atau Login dengan Wajah");
        pinHeaderCaption = getString("Screen.InputPin.Caption.Header", "Masukkan PIN");
        pinTitleCaption = getString("Screen.InputPin.Caption.Title", "PIN");
        // Defaults to the PIN title's text, so the hint follows the title unless its own key is
        // set.
        pinHintCaption = getString("Screen.InputPin.Caption.Hint", pinTitleCaption.getText());
        pinButtonCaption = getString("Screen.InputPin.Caption.Button1", "OK");
        resetPasswordHeader = getString("Screen.ResetPass.Caption.Header", "Reset Kata Kunci");
        alertTitle = getString("Screen.Dialog.Caption.Title.Alert", "Kesalahan");
        infoTitle = getString("Screen.Dialog.Caption.Title.Information", "Informasi");
        questionTitle = getString("Screen.Dialog.Caption.Title.Question", "Konfirmasi");
        okButtonCaption = getString("Screen.Dialog.Caption.Button.Ok", "Ok");
        saveButtonCaption = getString("Screen.Dialog.Caption.Button.Save", "Simpan");
        deleteButtonCaption = getString("Screen.Dialog.Caption.Button.Delete", "Hapus");
        yesButtonCaption = getString("Screen.Dialog.Caption.Button.Yes", "Ya");
        noButtonCaption = getString("Screen.Dialog.Caption.Button.No", "Tidak");
        cancelButtonCaption = getString("Screen.Dialog.Caption.Button.Cancel", "Batal");
        // Radius and row counts go through getDimension, so they follow orientation and have no
        // upper bound.
        radiusSize = getDimension("Screen.Size.Radius", 8);
        confirmationMaxRow = getDimension("Screen.Frame.Confirmation.Max.Row", 4);
        resultMaxRow = getDimension("Screen.Frame.Result.Max.Row", 6);
        favoriteMaxRow = getDimension("Screen.Frame.Favorite.Max.Row", 4);
        // getFlagSetting skips the config's override maps, so only a session variable at index 0
        // or the default 3 can set this.
        passwordFlag = getFlagSetting("Screen.Flag.Password", 3);
        // Two-level default: the session or config value first, then AppConfig's value for the
        // same key, then 120; the long timeout uses 600.
        trxTimeout = getIntSetting("Screen.TimeOut.Trx", AppConfig.getInt("Screen.TimeOut.Trx", 120));
        longTrxTimeout = getIntSetting("Screen.TimeOut.Long.Trx", AppConfig.getInt("Screen.TimeOut.Long.Trx", 600));
        // Inquiry sleep and count are read at index 0 with defaults 5 and 3.
        inquirySleep = getIntSetting("Screen.Sleep.InqVariable", 5);
        inquiryCount = getIntSetting("Screen.Count.InqVariable", 3);
        trxImagesMultiple = getIntSetting("Screen.Trx.Images.Multiple", 0);
        // Frame sizes use getIntSetting, so they ignore orientation and are never capped by
        // availableWidth.
        confirmationWidth = getIntSetting("Screen.Frame.Confirmation.Width", 250);
        confirmationHeight = getIntSetting("Screen.Frame.Confirmation.Height", 84);
        resultWidth = getIntSetting("Screen.Frame.Result.Width", 250);
        resultHeight = getIntSetting("Screen.Frame.Result.Height", 84);
        notesRegex = getString("Screen.Notes.Regex", "^$|^[A-Za-z0-9 _]+$");
        trxImagesMultiple = getIntSetting("Screen.Trx.Images.Multiple", 0);
        timeoutError = getString("Screen.ErrorMessage.Trx.TimeOut", "Koneksi Terputus");
        // The fallback comes from Messages at load time, so a change there shows only after the
        // next load.
        noReceiveError = getString("Screen.ErrorMessage.Trx.NoReceive", Messages.getNoReceiveMessage());
        mobileNoMandatoryError = getString("Screen.ErrorMessage.MobileNo.Mandatory",
                "Nomor handphone anda belum terdaftar. Silakan daftarkan di ATM Bank terdekat di menu registrasi");
        closeAppMessage = getString("Screen.InfoMessage.CloseApp", "Apakah anda yakin mau keluar aplikasi ?");
        // Error texts are built from labels read earlier in this pass. With the defaults, this one
        // reads "Kata Kunci tidak boleh kosong"; moving these lines above the labels would read
        // null fields.
        newPasswordMandatoryError = getString("Screen.CreatePassword.ErrorMessage.NewPassword.Mandatory", newPasswordLabel.getText() + " tidak boleh kosong");
        newPasswordContainError = getString("Screen.CreatePassword.ErrorMessage.NewPassword.Contain",
                newPasswordLabel.getText() + " harus mengandung karakter dan angka");
        newPasswordLengthError = getString("Screen.CreatePassword.ErrorMessage.NewPassword.Length", newPasswordLabel.getText() + " panjang salah");
        confirmMatchError = getString("Screen.CreatePassword.ErrorMessage.ConfirmPassword.Matching", confirmPasswordLabel.getText() + " tidak sama");
        passwordMandatoryError = getString("Screen.InputPassword.ErrorMessage.Password.Mandatory", passwordTitle.getText() + " tidak boleh kosong");
        passwordMatchingError = getString("Screen.InputPassword.ErrorMessage.Password.Matching", passwordTitle.getText() + " Anda salah");
        passwordMaxMatchingError = getString("Screen.InputPassword.ErrorMessage.Password.MaxMatching", "Maksimum " + passwordTitle.getText() + " Anda salah");
        pinMandatoryError = getString("Screen.InputPin.ErrorMessage.Pin.Mandatory", pinTitleCaption.getText() + " tidak boleh kosong");
        notSupportedError = getString("Screen.ErrorMessage.NotSupported", "Not Supported");
        notesQuotesError = getString("Screen.ErrorMessage.Notes.Contain.Quotes", "Berita tidak boleh berisi petik");
        notesInvalidError = getString("Screen.ErrorMessage.Notes.Invalid", "Berita hanya boleh angka, huruf, dan spasi");
        createPasswordSuccess = getString("Screen.InfoMessage.CreatePassword.Success", "Pembuatan kata kunci berhasil");
        // The default depends on the screen height at load time; a height of 800 gives 550.
        historyHeight = getDimension("Screen.History.Height", getHeight() - 250);
        // Read at index 0; 25 applies when no override or session value exists.
        textboxDefaultMaxLength = getIntSetting("Screen.Textbox.Default.Max.Length", 25);
        networkIndicatorWidthRatio = getIntSetting("Screen.Network.Indicator.Width.Ratio", 50).getValue2();
        networkIndicatorPosition = getIntSetting("Screen.Network.Indicator.Position", 1).getValue2();
        // Only the exact text "1" turns a flag on; any other value, including " 1" or "true",
        // leaves it off.
        showNetworkIndicator = "1".equals(getString("Screen.Header.Indicator.Network.Flag", ScreenDefaults.NETWORK_INDICATOR_FLAG).getText());
        showPasswordToggle = "1".equals(getString("Screen.InputPassword.Button.Toggle.Flag", ScreenDefaults.PASSWORD_TOGGLE_FLAG).getText());
        allowHistoryDelete = "1".equals(getString("Screen.History.Header.AllowDelete.Flag", ScreenDefaults.HISTORY_ALLOW_DELETE_FLAG).getText());
        // Defaults to "1", so single-option combos show unless the setting says otherwise.
        showSingleOptionCombo = "1".equals(getString("Screen.Trx.ComboBox.SingleOption.Show.Flag", "1").getText());
        loginFooterText = getString("Screen.Login.Footer.Text", ScreenDefaults.LOGIN_FOOTER_TEXT).getText();
        // String.replace substitutes every literal "$VERSION" in the footer with AppInfo.version;
        // the text is not treated as a pattern.
        loginFooterText = loginFooterText.replace("$VERSION", AppInfo.version);
        copyrightText = getString("Screen.Footer.CopyRight.Text", ScreenDefaults.COPYRIGHT_TEXT).getText();
        // Stored as a plain int; the default comes from ScreenDefaults.
        historyMaxRow = getIntSetting("Screen.History.MaxRow", ScreenDefaults.HISTORY_MAX_ROW).getValue2();
        // QR messages are plain text read at index 0.
        qrFailedError = getString("Screen.ErrorMessage.Qr.Failed", "Gagal membaca QR");
        qrUnknownError = getString("Screen.ErrorMessage.Qr.Unknown", "QR tidak dikenal");
        qrInvalidMessage = getString("Screen.ErrorMessage.Qr.Invalid", "QR tidak sesuai");
        return true;
    }

    /** A setting of the screen for an orientation (lookupText). */
    public FormatText getSetting(String key, int orientation, String defaultValue) {
        return lookupText(key, orientation, defaultValue);
    }

    public FormatText lookupText(String key, int index, String defaultValue) {
        // The config's text map wins over session values. The index only reaches resolveText, so
        // an override applies to every orientation.
        FormatText formattext = lookupTextOverride(key);
        if (formattext == null) {
            return resolveText(key, index, defaultValue);
        } else {
            return formattext;
        }
    }

    public BoxedInt buildDimension(String key, int value) {
        // Hook used by every dimension, color and int read; by default it passes to
        // createDimension.
        return createDimension(key, value);
    }

    public FormatText lookupTextOverride(String key) {
        // The map is raw, so the cast throws ClassCastException if a non-String value was stored
        // under the key. Marker 5 tags a value from the config's own map.
        String value = (String) config.getTextMap().get(key);
        if (value == null) {
            return null;
        } else {
            FormatText formattext = createText(key, value);
            formattext.setValue(5);
            return formattext;
        }
    }

    public NodeData createDefaultConfig() {
        // Runs during field initialization through newConfig.
        return newConfig();
    }

    public boolean isQrScanAllowed() {
        // Only "true" in any letter case enables it; a missing key falls back to "false".
        if (getString("IsAllowScanQRCode", "false").getText().equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    @Override
    public BoxedInt createAdapterHelper() {
        // Returns the fontSizeMedium object itself; null before the first load.
        return fontSizeMedium;
    }

    public FormatText createText(String key, String value) {
        // Hook for every FormatText built here; by default it passes to newText.
        return newText(key, value);
    }

    public boolean isReady2() {
        return ready2;
    }

    public boolean isCustomMap() {
        // Same rule as isQrScanAllowed: only "true", ignoring case, returns true.
        if (getString("IsCustomMap", "false").getText().equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    public BoxedInt createDimension(String key, int value) {
        // Every dimension, color and int setting ends up here through buildDimension.
        return new TitledNode(this, key, value);
    }

    /** An alert with the alert title and OK caption of the settings. */
    public void showAlert(String message) {
        // Needs alertTitle and okButtonCaption, so loadSettings must have run first.
        showAlert(alertTitle.getText(), message, okButtonCaption.getText());
    }

    public FormatText getAlertTitle() {
        return alertTitle;
    }

    public NodeData newConfig() {
        // Each call builds a fresh NodeData bound to this screen.
        return new NodeData(this);
    }

    public final BoxedInt lookupDimension(String key, int index, String defaultValue) {
        // On a miss this goes straight to resolveText, so the config's text map is never consulted
        // for colors. The text is parsed by ColorParser.parseValue, and the dimension keeps the
        // text's source marker.
        BoxedInt dimension = lookupDimensionOverride(key);
        if (dimension == null) {
            FormatText formattext = resolveText(key, index, defaultValue);
            dimension = buildDimension(key, ColorParser.parseValue(formattext.getText()));
            dimension.setValue(formattext.getValue());
            return dimension;
        } else {
            return dimension;
        }
    }

    public FormatText newText(String key, String value) {
        // Each call builds a new LabelledItem bound to this screen.
        return new LabelledItem(this, key, value);
    }

    public BoxedInt lookupDimensionOverride(String key) {
        // Values in the dimension map are parsed by ColorParser and tagged with marker 5, the same
        // marker as text overrides.
        String value = (String) config.getDimensionMap().get(key);
        if (value == null) {
            return null;
        } else {
            BoxedInt dimension = buildDimension(key, ColorParser.parseValue(value));
            dimension.setValue(5);
            return dimension;
        }
    }

    public void setReady2(boolean flag) {
        // Takes effect at the next loadSettings call; setting it does not reload anything by
        // itself.
        ready2 = flag;
    }

    public BoxedInt getStringSetting(String key, String defaultValue) {
        // Index 0, so colors ignore orientation.
        return lookupDimension(key, 0, defaultValue);
    }

    public void setConfig(NodeData node_data) {
        config = node_data;
    }

    public BoxedInt getColor(String key, String defaultValue) {
        // Plain alias kept so color reads name their intent; it behaves exactly like
        // getStringSetting.
        return getStringSetting(key, defaultValue);
    }

    public FormatText getString(String key, String defaultValue) {
        // Index 0, so the value is the same in every orientation.
        return lookupText(key, 0, defaultValue);
    }

    /**
     * Reads through getString at index 0 regardless of orientation, unlike getDimension. The
     * text's source marker is stored through setValue.
     */
    public BoxedInt getIntSetting(String key, int defaultValue) {
        // Unlike getColor, this reads through getString, so the config's text map can override an
        // int setting while its dimension map cannot.
        FormatText formattext = getString(key, StringUtils.boxInt(defaultValue).toString());
        BoxedInt dimension = buildDimension(key, formattext.getInt());
        dimension.setValue(formattext.getValue());
        return dimension;
    }

    public FormatText getNoReceiveError() {
        return noReceiveError;
    }

    public FormatText getTimeOutError() {
        return timeoutError;
    }

    // Smallest text size at which the sample text reaches the screen width
    public int measureMaxTextSize() {
        int i;
        int k1;
        // Orientation 1 measures against the width; any other value measures against the height.
        if (getOrientation() == 1) {
            i = getWidth();
        } else {
            i = getHeight();
        }
        int j = 0;
        int k = 1;
        // A throwaway view built from the screen's context, used only for measuring.
        TextView textview = new TextView(getContext());
        textview.setText("Sample text that fill the display widths");
        // Grows the size by one until the measured width reaches the target. k ends one past the
        // size last measured, hence k - 1. If size 30 is the first to reach the target, k ends at
        // 31 and 30 is returned. A target of 0 or less skips the loop and returns 0.
        while (j < i) {
            textview.setTextSize(k);
            // Both specs 0 mean unspecified, so the view reports the text's natural width.
            textview.measure(0, 0);
            j = textview.getMeasuredWidth();
            k++;
        }
        k1 = k - 1;
        return k1;
    }

    public FormatText getTextDefault(String key, String defaultValue) {
        // Goes straight to resolveText at index 0, skipping the config's override maps.
        return resolveText(key, 0, defaultValue);
    }

    public BoxedInt getFlagSetting(String key, int defaultValue) {
        // The default travels as text and is parsed by getInt(), so 3 becomes "3" and then 3 again
        // when nothing is set.
        FormatText formattext = getTextDefault(key, StringUtils.boxInt(defaultValue).toString());
        BoxedInt dimension = buildDimension(key, formattext.getInt());
        dimension.setValue(formattext.getValue());
        return dimension;
    }

    public FormatText resolveText(String key, int index, String defaultValue) {
        // Marker 3 means a session value at index 0, 2 a value at another index, and 1 the
        // caller's default. A missing value at a non-zero index falls to the default, not to index
        // 0.
        String value = SessionManager.getVariableForIndex(key, index);
        if (value != null) {
            FormatText formattext = createText(key, value);
            if (index == 0) {
                formattext.setValue(3);
                return formattext;
            } else {
                formattext.setValue(2);
                return formattext;
            }
        } else {
            FormatText formattext1 = createText(key, defaultValue);
            formattext1.setValue(1);
            return formattext1;
        }
    }

    public FormatText lookupImage(String key, int index, String defaultValue) {
        // Same order as lookupText, with the config's image map in place of its text map.
        FormatText formattext = lookupImageOverride(key);
        if (formattext == null) {
            return resolveText(key, index, defaultValue);
        } else {
            return formattext;
        }
    }

    public FormatText lookupImageOverride(String key) {
        // Image overrides also carry marker 5, so a caller cannot tell an image override from a
        // text override by the marker.
        String value = (String) config.getImageMap().get(key);
        if (value == null) {
            return null;
        } else {
            FormatText formattext = createText(key, value);
            formattext.setValue(5);
            return formattext;
        }
    }

    public BoxedInt getCommandLabelColor() {
        // These color getters read on each call rather than caching in loadSettings, so they
        // reflect the session as it is now.
        return getColor("Screen.Command.Label.Color.Foreground", "#FFFFFF");
    }

    public BoxedInt getDisclaimerColor() {
        return getColor("Screen.Disclaimer.Label.Color.Foreground", "#000000");
    }

    public BoxedInt getWarningBackground() {
        return getColor("Screen.Desc.Report.Warning.Color.Background", "#FF3300");
    }

    public BoxedInt getAmountMaxLength() {
        // These length and retry getters also read on each call at index 0, ignoring orientation.
        return getIntSetting("Screen.Textbox.Amount.Max.Length", 12);
    }

    public BoxedInt getNotesMaxLength() {
        return getIntSetting("Screen.Textbox.Notes.Max.Length", 30);
    }

    public BoxedInt getMaxPasswordLength() {
        // Also supplies the upper bound of getPasswordPattern's default quantifier.
        return getIntSetting("Screen.Length.Max.Password", 8);
    }

    public BoxedInt getReversalMaxRetry() {
        return getIntSetting("Screen.Reversal.Max.Retry", 3);
    }

    public BoxedInt getMinPasswordLength() {
        // Supplies the lower bound of getPasswordPattern's default quantifier; a minimum above the
        // maximum yields a quantifier the regex engine rejects.
        return getIntSetting("Screen.Length.Min.Password", 6);
    }

    public BoxedInt getFontSizeLimit() {
        return getIntSetting("Screen.Font.Size.Limit", 5);
    }

    public BoxedInt getFontSizeRange() {
        return getIntSetting("Screen.Font.Size.Range", 1);
    }

    /** The gateway asked for the debug alert (code X58): loading ends before it shows. */
    public void prepareAlert() {
        // Only dismisses the progress indicator; nothing else happens here.
        dismissProgress();
    }

    /** The debug alert was acknowledged. */
    public void onAlertConfirmed() {
    }

    /** Screen code of the screen that looks up the gateway URL (NodeFactory type 142). */
    public static Integer CONFIRM_SCREEN = CODE_142;

    /** Type of the screen opened once the gateway URL is known: the login (NodeFactory type 103). */
    public static Integer PIN_SCREEN = CODE_103;
    /** Type of the inquiry screen that works for a screen opened from the log-in (NodeFactory type 156). */
    public static Integer INQUIRY_SCREEN = CODE_156;
}
