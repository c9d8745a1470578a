/*
 * Function2 with two shared instances that draw fixed text through E1.b. NAME, variant 0, draws
 * "Name (optional)". HIDDEN, variant 1 or any other variant, draws the notice that the item will
 * be hidden from reels. Both skip drawing and call only N() when the low two bits of the changed
 * flags equal 2 and the composer's x() returns true.
 */
package app.closet;

import F.E1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldHintContent implements Function2 {
    public static final TextFieldHintContent HIDDEN;
    public static final TextFieldHintContent NAME;
    public final int variant;

    static {
        NAME = new TextFieldHintContent(0);
        HIDDEN = new TextFieldHintContent(1);
    }

    public TextFieldHintContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        I.q_2 composer;
        switch (this.variant) {
            case 0:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int changedFlags = ((Number) changedObject).intValue();
                    if ((changedFlags & 3) != 2 || !((I.q_2) composerScope).x()) {
                        // Both variants pass 6 to E1.b here, where the other text drawers in this
                        // package pass 0.
                        E1.b("Name (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composerScope, 6, 131070);
                    } else {
                        composer = (I.q_2) composerScope;
                        composer.N();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int changedFlags = ((Number) changedObject).intValue();
                    if ((changedFlags & 3) != 2 || !((I.q_2) composerScope).x()) {
                        E1.b("It will be hidden from your reels and Dress me.", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composerScope, 6, 131070);
                    } else {
                        composer = (I.q_2) composerScope;
                        composer.N();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
