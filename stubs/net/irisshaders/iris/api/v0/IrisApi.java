// Stand-in for Iris's API (outside code): whether a shader pack is in use; none unless the host sets one.
package net.irisshaders.iris.api.v0;

public class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private boolean shaderPackInUse;

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return shaderPackInUse; }

    /** Shadow passes are drawn by the shader pack, which this stand-in does not draw. */
    public boolean isRenderingShadowPass() { return false; }

    /** The host loads or unloads a shader pack. */
    public void setShaderPackInUse(boolean inUse) { shaderPackInUse = inUse; }
}
