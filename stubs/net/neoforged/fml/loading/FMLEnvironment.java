package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for FML's FMLEnvironment: the stand-in game is a client. */
public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
