package net.minecraft.commands;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's SharedSuggestionProvider: offers the ids whose full name or path starts the typed word. */
public interface SharedSuggestionProvider {
    static CompletableFuture<List<String>> suggestResource(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        for (ResourceLocation id : ids) {
            if (id.toString().startsWith(builder.getRemaining()) || id.getPath().startsWith(builder.getRemaining())) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
