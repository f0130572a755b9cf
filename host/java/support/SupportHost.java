/*
 * JUnit test that loads the class in package support named by the first word of the args property.
 * It calls each public method named fail whose parameter count matches the remaining words, and
 * prints for each call whether it returned or what it threw.
 */
package support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.junit.Test;

/**
 * Example host for the throwers in support/: calls one thrower's fail with the arguments given and
 * prints what it throws. Input (-Dargs): "<Thrower> [argument...]", e.g. "IntLibraryThrower 7";
 * int and long parameters are parsed, an Exception parameter gets one with the argument as its
 * message, any other gets the argument as a string.
 */
public class SupportHost {

    @Test
    public void run() throws Exception {
        String[] words = System.getProperty("args", "KotlinExceptionThrower").trim().split("\\s+");
        // getMethods includes inherited public methods, and every matching overload is called in
        // turn.
        for (Method method : Class.forName("support." + words[0]).getMethods()) {
            if (!method.getName().equals("fail") || method.getParameterCount() != words.length - 1) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] arguments = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                arguments[i] = types[i] == int.class ? Integer.valueOf(word)
                        : types[i] == long.class ? Long.valueOf(word)
                        : types[i] == Exception.class ? new Exception(word) : word;
            }
            try {
                // The null receiver means fail is invoked as a static method.
                method.invoke(null, arguments);
                System.out.println(words[0] + ".fail returned");
            } catch (InvocationTargetException thrown) {
                // getCause is the exception fail itself threw, unwrapped from the reflection
                // wrapper.
                System.out.println(words[0] + ".fail threw " + thrown.getCause());
            }
        }
    }
}
