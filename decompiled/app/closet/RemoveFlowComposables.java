/*
 * Static Q.r_2 wrappers created once at class initialisation, each pairing false and a fixed int
 * with a shared content instance. RemoveConfirmContent and RemoveDialogContent pass
 * removeConfirmLabel and removeCancelLabel to g1_2.f. hiddenNotice wraps
 * TextFieldHintContent.HIDDEN, which draws the notice that the item will be hidden from reels.
 */
package app.closet;

public abstract class RemoveFlowComposables {
    public static final Q.r_2 removeConfirmLabel;
    public static final Q.r_2 removeCancelLabel;
    public static final Q.r_2 hiddenNotice;
    public static final Q.r_2 contentMinus447469473;
    public static final Q.r_2 content666729700;
    public static final Q.r_2 content1519692258;
    public static final Q.r_2 content1882163547;

    static {
        removeConfirmLabel = new Q.r_2(false, -1312010624, ButtonLabelContent2.REMOVE_CONFIRM_LABEL);
        removeCancelLabel = new Q.r_2(false, 908723518, ButtonLabelContent2.REMOVE_CANCEL_LABEL);
        hiddenNotice = new Q.r_2(false, 1602612472, TextFieldHintContent.HIDDEN);
        contentMinus447469473 = new Q.r_2(false, -447469473, ButtonLabelContent2.CONTENT_MINUS_447469473);
        content666729700 = new Q.r_2(false, 666729700, ButtonLabelContent2.CONTENT_666729700);
        content1519692258 = new Q.r_2(false, 1519692258, ButtonLabelContent2.CONTENT_1519692258);
        content1882163547 = new Q.r_2(false, 1882163547, ButtonLabelContent2.CONTENT_1882163547);
    }
}
