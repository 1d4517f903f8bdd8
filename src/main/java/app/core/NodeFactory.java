/*
 * Maps node type codes to screen classes and creates screens from them by reflection. A static
 * block fills classByType with one class per code and classByVariant with sub-variant keys.
 * createForNode and createForType pick a class using a session integer and pass it to
 * createInstance, which calls the class's public constructor that takes a single FormScreen. Every
 * failure comes back as null, so callers must check the result. The maps are static and shared by
 * all callers.
 */
package app.core;

import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class NodeFactory extends InquiryScreen2 {
    /**
     * Keyed by int type code. SparseArray.get returns null for a code with no entry, and
     * createInstance turns that into a null screen.
     */
    public static final SparseArray classByType = new SparseArray();
    /**
     * Keys are text of the form type + "." + sub-class number, and they match only when
     * createForType builds the same text.
     */
    public static final Map classByVariant = new LinkedHashMap();
    public static final Map classCache = new LinkedHashMap();

    public NodeFactory(FormScreen parent) {
        super(parent);
    }

    /**
     * Only the node's type affects which screen is built.
     */
    public static NetworkScreen createForNode(FormScreen parent, NodeData node) {
        return createForType(node.getType(), parent);
    }

    public static NetworkScreen createForType(int type, FormScreen parent) {
        // A sub-class variable above 0 switches the lookup to classByVariant with no fallback. If
        // CODE_146 holds t and the variable is 1, the key is t + ".1" and QrScanScreen is built.
        // With 0, classByType gives QrScanScreen2. With 2, no variant exists, so the result is
        // null.
        int subClass = SessionManager.getIntVariable("Screen.Node.Type.Sub.Class." + type, 0);
        Class screenClass = subClass > 0 ? (Class) classByVariant.get(type + "." + subClass) : (Class) classByType.get(type);
        // Every registered class therefore needs a public constructor whose single parameter is
        // declared exactly as FormScreen; getConstructor does not accept a subclass parameter
        // type.
        return createInstance(screenClass, FormScreen.class, parent);
    }

    public static NetworkScreen createInstance(Class screenClass, Class paramType, Object paramValue) {
        String.valueOf(screenClass);
        // A missing mapping ends here, before any reflection.
        if (screenClass == null) {
            return null;
        }
        try {
            // Reflection data is only walked when logging is on; the results are not used.
            if (SessionManager.logEnabled) {
                Constructor[] constructors = screenClass.getConstructors();
                for (Constructor constructor : constructors) {
                    constructor.toGenericString();
                    Class[] parameterTypes = constructor.getParameterTypes();
                    for (Class parameterType : parameterTypes) {
                        parameterType.getName();
                    }
                }

                Method[] declaredMethods = screenClass.getDeclaredMethods();
                for (Method method : declaredMethods) {
                    method.getName();
                }
            }

            // Any exception from the lookup, the construction or the cast is caught below. This
            // covers NoSuchMethodException, InvocationTargetException from a constructor that
            // throws, and ClassCastException for a class that is not a NetworkScreen.
            return (NetworkScreen) screenClass.getConstructor(paramType).newInstance(paramValue);
        } catch (Exception e) {
            // The message is read only on debug builds and nothing is rethrown, so the caller gets
            // the same null for every kind of failure.
            if (SessionManager.isDebugBuild()) {
                e.getMessage();
            }

            return null;
        }
    }

    static {
        // Runs once when the class loads. Several codes share one class; for example,
        // PaymentEducationPage serves CODE_131, CODE_133 to CODE_135, CODE_138 and
        // CODE_PAYMENT_EDUCATION. If two constants held the same value, SparseArray.put would keep
        // the class registered later, so the order of these lines would matter.
        classByType.put(ScreenSettings.CODE_0B, NodeListScreen.class);
        classByType.put(ScreenSettings.CODE_103, LoginScreen.class);
        classByType.put(ScreenSettings.CODE_142, ConfirmScreen.class);
        classByType.put(ScreenSettings.CODE_1B, BalanceInquiryScreen.class);
        classByType.put(ScreenSettings.CODE_157, DefaultInquiryBalanceScreen.class);
        classByType.put(ScreenSettings.CODE_158, DepositScreen.class);
        classByType.put(ScreenSettings.CODE_118, LoanInquiryScreen.class);
        classByType.put(ScreenSettings.CODE_119, ChoiceScreen.class);
        classByType.put(ScreenSettings.CODE_163, AccountStatementScreen.class);
        classByType.put(ScreenSettings.CODE_2B, Code2BScreen.class);
        classByType.put(ScreenSettings.CODE_128, Code128Screen.class);
        classByType.put(ScreenSettings.CODE_155, InquiryStatementScreen.class);
        classByType.put(ScreenSettings.CODE_156, InquiryScreen2.class);
        classByType.put(ScreenSettings.CODE_3B, Code3BScreen.class);
        classByType.put(ScreenSettings.CODE_130, TransferAmountScreen.class);
        classByType.put(ScreenSettings.CODE_4B, BankSelectionPage.class);
        classByType.put(ScreenSettings.CODE_146, QrScanScreen2.class);
        // The only variant registered. It is used only when the session sub-class variable for
        // this type is 1.
        classByVariant.put(ScreenSettings.CODE_146 + ".1", QrScanScreen.class);
        classByType.put(ScreenSettings.CODE_144, QrPaymentScreen.class);
        classByType.put(ScreenSettings.CODE_30, AccountSelectScreen.class);
        classByType.put(ScreenSettings.CODE_32, FaceEnrollScreen.class);
        classByType.put(ScreenSettings.CODE_5B, BankTransferScreen2.class);
        classByType.put(ScreenSettings.CODE_6, BankTransferScreen.class);
        classByType.put(ScreenSettings.CODE_129, TransferScreen.class);
        classByType.put(ScreenSettings.CODE_147, VaInquiryScreen.class);
        classByType.put(ScreenSettings.CODE_12, FavoriteSelectScreen.class);
        classByType.put(ScreenSettings.CODE_14, Code14Screen.class);
        classByType.put(ScreenSettings.CODE_164, Code164Screen.class);
        classByType.put(ScreenSettings.CODE_13, FavoritePaymentScreen.class);
        // FavoritePaymentScreen is also registered for CODE_13 and CODE_19, so these three codes
        // build the same screen.
        classByType.put(ScreenSettings.CODE_15, FavoritePaymentScreen.class);
        classByType.put(ScreenSettings.CODE_16, Code16Screen.class);
        classByType.put(ScreenSettings.CODE_170, WebViewScreen.class);
        classByType.put(ScreenSettings.CODE_171, RightButtonScreen.class);
        classByType.put(ScreenSettings.CODE_132, PaymentConfirmScreen2.class);
        classByType.put(ScreenSettings.CODE_133, PaymentEducationPage.class);
        classByType.put(ScreenSettings.CODE_134, PaymentEducationPage.class);
        classByType.put(ScreenSettings.CODE_135, PaymentEducationPage.class);
        classByType.put(ScreenSettings.CODE_136, BillingInputScreen.class);
        classByType.put(ScreenSettings.CODE_137, PrepaidBillingScreen.class);
        classByType.put(ScreenSettings.CODE_145, QrPaymentScreen2.class);
        classByType.put(ScreenSettings.CODE_154, QrisAmountScreen.class);
        classByType.put(ScreenSettings.CODE_17, PaymentCodeScreen.class);
        classByType.put(ScreenSettings.CODE_18, FavoriteNameScreen.class);
        classByType.put(ScreenSettings.CODE_19, FavoritePaymentScreen.class);
        classByType.put(ScreenSettings.CODE_20, TokenInputScreen.class);
        classByType.put(ScreenSettings.CODE_111, CustomerNumberForm.class);
        classByType.put(ScreenSettings.CODE_112, CustomerIdScreen.class);
        classByType.put(ScreenSettings.CODE_108, PrefixInputScreen.class);
        classByType.put(ScreenSettings.CODE_109, BillingCodeScreen.class);
        classByType.put(ScreenSettings.CODE_110, TaxPaymentForm.class);
        classByType.put(ScreenSettings.CODE_114, Code114Screen.class);
        classByType.put(ScreenSettings.CODE_141, BankTransferForm.class);
        classByType.put(ScreenSettings.CODE_115, PlateRegistrationScreen.class);
        classByType.put(ScreenSettings.CODE_153, PkbNoRangkaScreen.class);
        classByType.put(ScreenSettings.CODE_131, PaymentEducationPage.class);
        classByType.put(ScreenSettings.CODE_162, TransferDestinationForm.class);
        classByType.put(ScreenSettings.CODE_159, OtherAmountScreen.class);
        classByType.put(ScreenSettings.CODE_165, AccountTransferScreen.class);
        classByType.put(ScreenSettings.CODE_166, Code166Screen.class);
        classByType.put(ScreenSettings.CODE_99, ChangePasswordScreen.class);
        classByType.put(ScreenSettings.CODE_96, ValidatingScreen.class);
        classByType.put(ScreenSettings.CODE_98, PinChangeScreen.class);
        classByType.put(ScreenSettings.CODE_117, ValidatedPage.class);
        classByType.put(ScreenSettings.CODE_90, DebitCardScreen.class);
        classByType.put(ScreenSettings.CODE_91, AccountSelectScreen2.class);
        classByType.put(ScreenSettings.CODE_143, Code143Screen.class);
        classByType.put(ScreenSettings.CODE_89, SelectionPanel.class);
        classByType.put(ScreenSettings.CODE_21, FlowScreen.class);
        classByType.put(ScreenSettings.CODE_23, FavoriteBillEditor.class);
        classByType.put(ScreenSettings.CODE_22, FavoriteAccountPage.class);
        classByType.put(ScreenSettings.CODE_24, ConfirmationScreen3.class);
        classByType.put(ScreenSettings.CODE_101, CifInfoScreen.class);
        classByType.put(ScreenSettings.CODE_97, FormScreen2.class);
        classByType.put(ScreenSettings.CODE_93, LanguageSessionScreen.class);
        classByType.put(ScreenSettings.CODE_92, FontSizeScreen.class);
        classByType.put(ScreenSettings.CODE_122, Code122Screen.class);
        classByType.put(ScreenSettings.CODE_100, PreviewScreen.class);
        classByType.put(ScreenSettings.CODE_127, ConfigScreen.class);
        classByType.put(ScreenSettings.CODE_102, TokenListScreen.class);
        classByType.put(ScreenSettings.CODE_51, AtmSearchScreen.class);
        // AtmSearchScreen is registered for CODE_51 and CODE_125, and BranchSearchScreen likewise
        // for CODE_52 and CODE_126.
        classByType.put(ScreenSettings.CODE_125, AtmSearchScreen.class);
        classByType.put(ScreenSettings.CODE_52, BranchSearchScreen.class);
        classByType.put(ScreenSettings.CODE_126, BranchSearchScreen.class);
        classByType.put(ScreenSettings.CODE_53, Code53Screen.class);
        classByType.put(ScreenSettings.CODE_54, Code54Screen.class);
        classByType.put(ScreenSettings.CODE_148, BaseWebScreen.class);
        classByType.put(ScreenSettings.CODE_149, Code149Screen.class);
        classByType.put(ScreenSettings.CODE_105, ContactCenterScreen.class);
        // MailComposeScreen's constructor takes a single FormScreen, which matches what
        // createInstance looks for.
        classByType.put(ScreenSettings.CODE_106, MailComposeScreen.class);
        classByType.put(ScreenSettings.CODE_116, FavoritesScreen.class);
        classByType.put(ScreenSettings.CODE_124, PushTypeListScreen.class);
        classByType.put(ScreenSettings.CODE_123, PushSettingsScreen.class);
        classByType.put(ScreenSettings.CODE_120, Code120Screen.class);
        classByType.put(ScreenSettings.CODE_121, Code121Screen.class);
        classByType.put(ScreenSettings.CODE_999, DebugSettings.class);
        classByType.put(ScreenSettings.CODE_998, SocketDebugPage.class);
        classByType.put(ScreenSettings.CODE_997, SocketTestScreen.class);
        classByType.put(ScreenSettings.CODE_152, Code152Screen.class);
        classByType.put(ScreenSettings.CODE_138, PaymentEducationPage.class);
        classByType.put(ScreenSettings.CODE_139, Code139Screen.class);
        classByType.put(ScreenSettings.CODE_140, BillingInputScreen2.class);
        classByType.put(ScreenSettings.CODE_PAYMENT_EDUCATION, PaymentEducationPage.class);
    }
}
