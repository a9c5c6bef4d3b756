// Stand-in for Play services' library-version lookup: the "version" entry of /<library>.properties on the class path, else "UNKNOWN".
package base;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LibraryVersions {
    public static final LibraryVersions instance = new LibraryVersions();

    public String getVersion(String library) {
        Properties properties = new Properties();
        try (InputStream in = LibraryVersions.class.getResourceAsStream("/" + library + ".properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            return "UNKNOWN";
        }
        return properties.getProperty("version", "UNKNOWN");
    }
}
