/*
 * PointerInputEventHandler that hands the pointer scope and a fresh SpinCompletion to o.S0_2.b.
 * The SpinCompletion is built from the view model, the Category held in selectedItem and
 * onSpinComplete.
 */
package app.closet;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.dalnelia.outfitselector.core.Category;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

import l0.w_2;

import o.S0_2;

public final class TapGestureHandler implements PointerInputEventHandler {
    public final Function0 onSpinComplete;
    public final Category selectedItem;
    public final ReelViewModel viewModel;

    public TapGestureHandler(ReelViewModel viewModel, Category category, Function0 onSpinComplete) {
        this.viewModel = viewModel;
        this.selectedItem = category;
        this.onSpinComplete = onSpinComplete;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(w_2 pointerInputScope, Continuation continuation) {
        Object result = S0_2.b(pointerInputScope, new SpinCompletion(this.viewModel, this.selectedItem, this.onSpinComplete, null), continuation);
        // If the call suspends, the COROUTINE_SUSPENDED marker is passed back so the coroutine can
        // resume later; any other result is replaced with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
