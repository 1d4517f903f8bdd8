package app.core;

/**
 * Screen codes the payment screens compare a node's screen code with. The code of a special
 * payment (one opened by itself, as the education payment is, screen code 291) is a guess from
 * that screen: no file names the value.
 */
public class ScreenCodes {
    public static final Integer SPECIAL_PAYMENT = 291;
}
