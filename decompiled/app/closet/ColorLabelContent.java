/*
 * Function2 that draws one of two things for a captured ItemColor. Variant 0 passes getLabel() as
 * text to E1.b. Any other variant passes s.n_2.a a modifier chain built from layout.c_2.e(14),
 * b0.D_2.c(getArgb()) and y.f_2.a. Each variant draws unless the skip test holds, in which case
 * only N() is called.
 */
package app.closet;

import F.E1;

import com.dalnelia.outfitselector.core.ItemColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorLabelContent implements Function2 {
    public final int variant;
    public final ItemColor color;

    public ColorLabelContent(ItemColor itemColor, int variant) {
        this.variant = variant;
        this.color = itemColor;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        I.q_2 composer;
        switch (this.variant) {
            case 0:
                {
                    I.m_2 composerScope = (I.m_2) composerObject;
                    int changedFlags = ((Number) changedObject).intValue();
                    // The skip test needs the low two bits of the changed flags to equal 2 and x()
                    // to be true. For example, flags 6 give 6 & 3 = 2, so x() decides, while flags
                    // 0 or 5 always draw.
                    if ((changedFlags & 3) != 2 || !((I.q_2) composerScope).x()) {
                        E1.b(this.color.getLabel(), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composerScope, 0, 131070);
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
                        s.n_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.e(14),
                                b0.D_2.c(this.color.getArgb()), y.f_2.a), composerScope, 0);
                    } else {
                        composer = (I.q_2) composerScope;
                        composer.N();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
