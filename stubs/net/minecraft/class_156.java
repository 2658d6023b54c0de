// Stand-in for Minecraft's Util (intermediary class_156): opening a link prints it.
package net.minecraft;

import java.net.URI;

public class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    public static class class_158 {
        public void method_673(URI uri) {
            System.out.println("Opening link: " + uri);
        }
    }
}
