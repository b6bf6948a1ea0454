// Stand-in for NeoForge's IExtensionPoint (the host).
package net.neoforged.fml;

public interface IExtensionPoint {
}
