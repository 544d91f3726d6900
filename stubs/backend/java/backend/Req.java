package backend;

import java.util.Map;

/** One request to iResponse.php: the merged query/form/multipart fields and any uploaded files. */
final class Req {

    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    final Map<String, String> params;
    final Map<String, Upload> files;

    Req(Map<String, String> params, Map<String, Upload> files) {
        this.params = params;
        this.files = files;
    }

    /** The first of the given fields that is set and not empty (nor the literal "null"), else "". */
    String get(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty() && !v.equals("null")) return v.trim();
        }
        return "";
    }

    boolean has(String name) {
        return !get(name).isEmpty();
    }

    int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
