// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit;

public enum ChatColor {
    /**
     * Only seven colours here; Bukkit's others, such as BLACK or BOLD, are absent.
     */
    DARK_AQUA('3'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), RESET('r');

    private static final String CODES = "0123456789abcdefklmnorx";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)\u00A7[" + CODES + "]", "");
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
