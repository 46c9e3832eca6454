// Stand-in for FML's IExtensionPoint: what a mod hands to its container for others to find.
package net.neoforged.fml;

public interface IExtensionPoint {
}
