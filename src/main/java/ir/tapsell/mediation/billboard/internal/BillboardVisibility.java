/*
 * Maps each of the three billboard visibility states to the matching Android View visibility
 * constant, choosing by ordinal.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.View;

import support.KotlinDefaultThrower;

import org.jetbrains.annotations.NotNull;

public enum BillboardVisibility {
  GONE,
  INVISIBLE,
  VISIBLE;

  public final int toViewVisibility() {
    switch (this.ordinal()) {
      case 0: return View.GONE;
      case 1: return View.INVISIBLE;
      case 2:return View.VISIBLE;
    }
    // Reached only if an ordinal falls outside the three cases of the switch.
    KotlinDefaultThrower.fail();
    return 0;
  }
}
