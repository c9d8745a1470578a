/*
 * Static Q.r_2 wrappers created once when the class initialises, each pairing false and the fixed
 * int mirrored in its field name with a shared ButtonLabelContent2 or TextFieldHintContent
 * instance; nameHint wraps NAME, which draws "Name (optional)".
 */
package app.closet;

public abstract class ComposableLambdaHolder {
    public static final Q.r_2 content207816787;
    public static final Q.r_2 contentMinus854825078;
    public static final Q.r_2 nameHint;
    public static final Q.r_2 content85091925;
    public static final Q.r_2 content591517128;

    static {
        content207816787 = new Q.r_2(false, 207816787, ButtonLabelContent2.CONTENT_207816787);
        contentMinus854825078 = new Q.r_2(false, -854825078, ButtonLabelContent2.CONTENT_MINUS_854825078);
        nameHint = new Q.r_2(false, -605281001, TextFieldHintContent.NAME);
        content85091925 = new Q.r_2(false, 85091925, ButtonLabelContent2.CONTENT_85091925);
        content591517128 = new Q.r_2(false, 591517128, ButtonLabelContent2.CONTENT_591517128);
    }
}
