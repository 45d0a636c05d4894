// Server replacement (test scope): reads the seed data files of the ERP REST API stand-in
// (stubs/server/seed.json, and one seed-<area>.json per area).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Loads a seed file by name: from the class path (stubs/server/*.json are test resources), else
 * from the directory named by system property {@code stubserver.seedDir}, else from
 * {@code stubs/server/} below the working directory.
 */
public final class Seed {
    private Seed() {
    }

    public static JsonObject load(String name) {
        try (InputStream in = open(name);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + name, e);
        }
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = Seed.class.getClassLoader().getResourceAsStream(name);
        if (in != null) return in;
        Path dir = Paths.get(System.getProperty("stubserver.seedDir", "stubs/server"));
        Path file = dir.resolve(name);
        if (Files.isRegularFile(file)) return Files.newInputStream(file);
        throw new IOException("seed file not found on the class path nor at " + file.toAbsolutePath());
    }
}
