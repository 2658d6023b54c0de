// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a named player at a position.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_2561 name;

    public class_1657(String name, double x, double y, double z) {
        super(x, y, z);
        this.name = class_2561.method_43470(name);
    }

    public class_2561 method_5477() {
        return name;
    }
}
