/*
 * Coroutine body that puts a GifDrawable into an image view and then clears the placeholder.
 * create copies the captured view, drawable and target into a fresh instance bound to a new
 * continuation, and invoke runs that instance's body straight away. The body never suspends and
 * always returns Unit.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import pl.droidsonroids.gif.GifDrawable;

public final class GifDrawableSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView $view;
    public final GifDrawable $drawable;
    public final ImageViewResetAction $target;

    public GifDrawableSetter(ImageView view, GifDrawable drawable, ImageViewResetAction target, Continuation completion) {
        super(2, completion);
        this.$view = view;
        this.$drawable = drawable;
        this.$target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GifDrawableSetter(this.$view, this.$drawable, this.$target, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GifDrawableSetter) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume is rethrown here, before the view is changed.
        ResultKt.throwOnFailure($result);
        this.$view.setImageDrawable(this.$drawable);
        // The placeholder is cleared on the target's own image view, which is a separate field
        // from the view that received the drawable.
        PlaceholderUtils.INSTANCE.clearPlaceholder(this.$target.imageView);
        return Unit.INSTANCE;
    }
}
