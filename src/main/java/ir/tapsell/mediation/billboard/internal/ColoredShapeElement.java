/*
 * A billboard element that draws a solid-colored rectangle, optionally clipped to a shape outline,
 * and plays its configured animations when it appears. createView builds a FrameLayout filled with
 * backgroundColor. When a shape is present, a ShapeOutlineProvider with clipToOutline trims the
 * fill to that outline. The hide, show, pause and resume hooks and applyConstraints do nothing
 * here, because a static fill has no playback to stop or restart and adds no constraints of its
 * own.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorBuilder;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.Element;
import ir.tapsell.mediation.billboard.ad.element.AppearAction;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import java.util.List;

public final class ColoredShapeElement extends Element {
  public final int backgroundColor;
  public final Shape shape;

  public ColoredShapeElement(
          String id,
          String name,
          Size size,
          Position position,
          Visibility visibility,
          TriggerTime showTime,
          TriggerTime hideTime,
          boolean rotatable,
          OnClick onClick,
          List animation,
          int backgroundColor,
          Shape shape) {
    // The type passed to the base class is always Rectangle, whatever shape is given.
    super(
            Element.ElementType.Rectangle, id, name, size, position, visibility, showTime,
            hideTime, rotatable, onClick, animation
    );
    id.getClass();
    name.getClass();
    size.getClass();
    position.getClass();
    visibility.getClass();
    showTime.getClass();
    // hideTime and shape are not checked here. A null shape yields an unclipped rectangle.
    onClick.getClass();
    animation.getClass();
    this.backgroundColor = backgroundColor;
    this.shape = shape;
  }

  @Override
  public final void onHide() {
  }

  public final void onShow() {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final View createView(Context context) {
    context.getClass();
    FrameLayout container = new FrameLayout(context);
    container.setBackgroundColor(this.backgroundColor);
    Shape shape = this.shape;
    if (shape != null) {
      // Clipping needs both calls: without setClipToOutline(true), the outline would affect only
      // shadows and not the drawn fill.
      container.setOutlineProvider(new ShapeOutlineProvider(shape, container));
      container.setClipToOutline(true);
    }
    return container;
  }

  @Override
  public final void applyConstraints(Context context, ConstraintSet constraints) {
    context.getClass();
    constraints.getClass();
  }

  @Override
  public final void appear(Context context, AppearAction onShow) {
    context.getClass();
    onShow.getClass();
    // onShow runs before any animation. The animation is skipped entirely when getView returns
    // null.
    onShow.invoke();
    View view = this.getView();
    if (view != null) {
      AnimatorBuilder.animate(view, this.getAnimation());
    }
  }
}
