// Stand-in for Minecraft's SectionRenderDispatcher (the host): a chunk section waits, dirty, until it is compiled.
package net.minecraft.client.renderer.chunk;

public class SectionRenderDispatcher {
    public static class RenderSection {
        private boolean dirty = true;

        public boolean isDirty() { return dirty; }

        public void compile() { dirty = false; }
    }
}
