package com.ixrira.worldgen;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.repository.Pack;

/**
 * Supplies the IxriRa dynamic pack. Both the primary and the full
 * resources are a new {@link IxriRaPackResources}.
 */
public class IxriRaResourcesSupplier implements Pack.ResourcesSupplier {

    /**
     * Each call builds a fresh pack instance, so primary and full resources are separate objects
     * and nothing is cached between opens.
     */
    @Override
    public PackResources openPrimary(PackLocationInfo location) {
        return new IxriRaPackResources();
    }

    @Override
    public PackResources openFull(PackLocationInfo location, Pack.Metadata metadata) {
        return new IxriRaPackResources();
    }
}
