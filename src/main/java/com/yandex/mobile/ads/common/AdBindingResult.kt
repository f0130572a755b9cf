/*
 * Models a binding outcome as either the Success singleton or a Failure with a description.
 */
package com.yandex.mobile.ads.common

public sealed class AdBindingResult {
    public object Success : AdBindingResult()

    public class Failure(public val description: String) : AdBindingResult()
}
