package com.velvovik.internal.consent;

/**
 * Base of the listeners of the SDK's consent dialog.
 */
public class ConsentDialogBase {
}
