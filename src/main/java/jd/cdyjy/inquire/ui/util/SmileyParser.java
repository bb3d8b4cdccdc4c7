package jd.cdyjy.inquire.ui.util;

/**
 * The chat's smileys: each entry is an icon and the text it stands for in a message.
 */
public class SmileyParser {

    public static class SmileyEntry {
        public int mIcon;
        public String mText;
    }
}
