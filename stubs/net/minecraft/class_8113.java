// Stand-in for Minecraft's DisplayEntity (intermediary class_8113) and its TextDisplayEntity (class_8123).
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(double x, double y, double z) {
        super(x, y, z);
    }

    public static class class_8123 extends class_8113 {
        private final class_2561 text;

        public class_8123(double x, double y, double z, class_2561 text) {
            super(x, y, z);
            this.text = text;
        }

        // The method TextDisplayEntityMixin injects into
        public class_2561 getText() {
            return text;
        }
    }
}
