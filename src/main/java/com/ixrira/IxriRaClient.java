package com.ixrira;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = IxriRa.MOD_ID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = IxriRa.MOD_ID, value = Dist.CLIENT)
public class IxriRaClient {
    /**
     * Lets the mod list open NeoForge's generic config screen, built from the specs registered in
     * the common constructor.
     */
    public IxriRaClient(ModContainer container) {
        // Expose the config screen registration
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        IxriRa.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Minecraft.getInstance() is client-only; this line relies on the class being limited to
        // Dist.CLIENT above.
        IxriRa.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
