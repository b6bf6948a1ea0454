// Stand-in for Minecraft's KeyMapping (the host): a named key binding that counts its presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clickCount;

    /**
     * Name and category are dropped, unlike Minecraft's.
     */
    public KeyMapping(String name, int key, String category) { this.key = key; }

    /** The game calls this for each key pressed. */
    public void click(int pressedKey) {
        if (pressedKey == key) clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
