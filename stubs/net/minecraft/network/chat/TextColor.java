// Stand-in for Minecraft's TextColor.
package net.minecraft.network.chat;

public class TextColor {
    private final int value;

    /**
     * Keeps all 32 bits, while Minecraft's TextColor masks the value to 24-bit RGB.
     */
    private TextColor(int value) {
        this.value = value;
    }

    public static TextColor fromRgb(int color) {
        return new TextColor(color);
    }

    public int getValue() {
        return value;
    }
}
