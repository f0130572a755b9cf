/*
 * Coroutine body that puts a decoded bitmap into an image view and then clears the placeholder.
 * create copies the captured view, bitmap and target into a fresh instance bound to a new
 * continuation, and invoke runs that instance's body straight away. The body never suspends, so
 * its result is always Unit.
 */
package ir.tapsell.mediation.billboard.internal;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BitmapSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView $view;
    public final Bitmap $bitmap;
    public final ImageViewResetAction $target;

    public BitmapSetter(ImageView view, Bitmap bitmap, ImageViewResetAction target, Continuation completion) {
        super(2, completion);
        this.$view = view;
        this.$bitmap = bitmap;
        this.$target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BitmapSetter(this.$view, this.$bitmap, this.$target, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BitmapSetter) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume is rethrown here, before the view is touched.
        ResultKt.throwOnFailure($result);
        this.$view.setImageBitmap(this.$bitmap);
        // The placeholder is cleared on the target's own image view, which is a separate field
        // from the view that received the bitmap.
        PlaceholderUtils.INSTANCE.clearPlaceholder(this.$target.imageView);
        return Unit.INSTANCE;
    }
}
