// Stand-in for Minecraft's InputConstants (the host).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_O = 79;
}
