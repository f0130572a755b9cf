/*
 * Construction only null-checks the core and mediator lifecycles through getClass(); neither is
 * stored, so the object keeps no state.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.internal.CoreLifecycle;

public final class InitializationNotifier {

    public InitializationNotifier(CoreLifecycle _coreLifecycle, MediatorLifecycle _mediatorLifecycle) {
        _coreLifecycle.getClass();
        _mediatorLifecycle.getClass();
    }

}
