package com.rennonex.android.fonts;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

/**
 * Lists the fonts installed on the device.
 */
public class FontManager {

    private static final String[] FONT_DIRS = {"/system/fonts", "/system/font", "/data/fonts"};
    /** Name id of a font's full name in the TrueType/OpenType 'name' table. */
    private static final int FULL_NAME_ID = 4;

    /**
     * Every .ttf and .otf file of the system font folders: key = file path, value = the font's
     * full name. Files whose name cannot be read are left out.
     */
    public static HashMap<String, String> enumerateFonts() {
        HashMap<String, String> fonts = new HashMap<>();
        for (String dir : FONT_DIRS) {
            File[] files = new File(dir).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String fileName = file.getName().toLowerCase(Locale.US);
                if (!fileName.endsWith(".ttf") && !fileName.endsWith(".otf")) {
                    continue;
                }
                String fontName = readFontName(file);
                if (fontName != null && fontName.length() > 0) {
                    fonts.put(file.getAbsolutePath(), fontName);
                }
            }
        }
        return fonts;
    }

    /** The full name from the font's 'name' table, or null. */
    private static String readFontName(File file) {
        try (RandomAccessFile font = new RandomAccessFile(file, "r")) {
            font.seek(4);
            int numTables = font.readUnsignedShort();
            font.seek(12);
            for (int i = 0; i < numTables; i++) {
                byte[] tag = new byte[4];
                font.readFully(tag);
                font.skipBytes(4);
                long tableOffset = font.readInt() & 0xFFFFFFFFL;
                font.skipBytes(4);
                if (new String(tag, "US-ASCII").equals("name")) {
                    return readFullName(font, tableOffset);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static String readFullName(RandomAccessFile font, long tableOffset) throws IOException {
        font.seek(tableOffset + 2);
        int count = font.readUnsignedShort();
        int stringOffset = font.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            font.seek(tableOffset + 6 + i * 12L);
            int platformId = font.readUnsignedShort();
            font.skipBytes(4);
            int nameId = font.readUnsignedShort();
            int length = font.readUnsignedShort();
            int offset = font.readUnsignedShort();
            // Windows names are UTF-16BE, Macintosh names single-byte.
            if (nameId == FULL_NAME_ID && (platformId == 3 || platformId == 1)) {
                byte[] bytes = new byte[length];
                font.seek(tableOffset + stringOffset + offset);
                font.readFully(bytes);
                return new String(bytes, Charset.forName(platformId == 3 ? "UTF-16BE" : "ISO-8859-1"));
            }
        }
        return null;
    }
}
