package com.example.opticore.compat;

import com.example.opticore.config.FastAccessConfig;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.renderer.culling.Frustum;

//optional Iris support: without Iris no shader pack is ever in use

public class OpticoreCompat {
    public static Frustum currentFrustum = null;
    /**
     * The class is only looked up, not initialised, so a missing Iris costs nothing and the
     * IrisApi calls below are never reached.
     */
    private static final boolean IRIS_LOADED = isClassPresent("net.irisshaders.iris.api.v0.IrisApi");

    private static boolean isClassPresent(String name) {
        try {
            Class.forName(name, false, OpticoreCompat.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isShaderPackInUse() {
        // The && stops before IrisApi is touched when Iris is absent.
        return IRIS_LOADED && IrisApi.getInstance().isShaderPackInUse();
    }

    public static boolean isRenderingShadowPass() {
        return IRIS_LOADED && IrisApi.getInstance().isRenderingShadowPass();
    }

    //with a shader pack and no Shader-Force Culling, distance culling stands by
    public static boolean isStandbyMode() {
        // In standby a shader pack is active and Shader-Force Culling is off.
        return isShaderPackInUse() && !FastAccessConfig.AGGRESSIVE_SHADER_CULLING;
    }
}
