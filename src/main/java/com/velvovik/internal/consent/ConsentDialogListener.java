/*
 * Keeps the ConsentDialog it was built for, as a ConsentDialogBase subclass that adds nothing
 * else.
 */
package com.velvovik.internal.consent;

public final class ConsentDialogListener extends ConsentDialogBase {
    public final ConsentDialog dialog;

    public ConsentDialogListener(ConsentDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
