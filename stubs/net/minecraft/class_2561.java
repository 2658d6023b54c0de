// Stand-in for Minecraft's Text (intermediary class_2561): content, style and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String content) {
        this.content = content;
    }

    public static class_2561 method_43470(String content) {
        return new class_2561(content);
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(content);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The stand-in's own: the text in the given colour where it sets none, "{#RRGGBB}" where the colour turns from white. */
    public String toColoredString(int color) {
        StringBuilder out = new StringBuilder();
        append(out, color, new int[] {0xFFFFFF});
        return out.toString();
    }

    private void append(StringBuilder out, int inheritedColor, int[] lastColor) {
        int color = style.color != null ? style.color : inheritedColor;
        if (!content.isEmpty() && color != lastColor[0]) {
            out.append(String.format("{#%06X}", color));
            lastColor[0] = color;
        }
        out.append(content);
        for (class_2561 sibling : siblings) {
            sibling.append(out, color, lastColor);
        }
    }
}
