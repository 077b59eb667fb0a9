package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Stand-in for Brigadier's SuggestionProvider: offers values for an argument. */
public interface SuggestionProvider<S> {
    CompletableFuture<List<String>> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
