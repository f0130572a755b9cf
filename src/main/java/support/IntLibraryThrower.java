/*
 * Throws the Play services GooglePlayServicesIncorrectManifestValueException, passing value
 * straight to its constructor.
 */
package support;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;

public final class IntLibraryThrower {
    public static void fail(int value) {
        throw new GooglePlayServicesIncorrectManifestValueException(value);
    }
}
