/*
 * Checks that KotlinExceptionThrower and IntLibraryThrower of this package throw the Kotlin and
 * Play services exception types, and that IntLibraryThrower's message contains the number it is
 * given.
 */
package support;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import kotlin.KotlinNothingValueException;
import org.junit.Test;

public class ThrowersTest {

    @Test
    public void theTwoThrowersThrowTheServedLibrariesExceptions() {
        assertThrows(KotlinNothingValueException.class, KotlinExceptionThrower::fail);
        GooglePlayServicesIncorrectManifestValueException thrown =
                assertThrows(GooglePlayServicesIncorrectManifestValueException.class, () -> IntLibraryThrower.fail(7));
        assertTrue(thrown.getMessage().contains("found 7"));
    }
}
