package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Not a vendor class: the one way the device and sensor stand-ins in stubs/ get what they report.
 * A run gives stand-in NAME its input in the system property {@code healthuser.stub.NAME}: either
 * JSON itself (starting with '{' or '[') or the path of a file holding it. The property is read
 * again at each scan, read or fix, so a test may set or change it at any time; unset means the
 * device is not there.
 */
public final class StubInput {
    private StubInput() {
    }

    /** The raw property value, or null when unset or blank. */
    public static String raw(String name) {
        String value = System.getProperty("healthuser.stub." + name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The input parsed as the given type, or null when none is given. */
    public static <T> T read(String name, Type type) {
        String value = raw(name);
        if (value == null) {
            return null;
        }
        try {
            String json = value.startsWith("{") || value.startsWith("[") ? value
                    : new String(Files.readAllBytes(Paths.get(value)), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, type);
        } catch (IOException e) {
            throw new IllegalStateException("healthuser.stub." + name + ": " + e.getMessage(), e);
        }
    }
}
