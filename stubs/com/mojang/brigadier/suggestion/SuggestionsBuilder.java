package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/** Stand-in for Brigadier's SuggestionsBuilder: the word being typed, and what is offered for it. */
public class SuggestionsBuilder {
    private final String remaining;
    private final TreeSet<String> suggestions = new TreeSet<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    /**
     * Unlike Brigadier, which skips a suggestion equal to the remaining text, this stub adds it.
     */
    public SuggestionsBuilder suggest(String text) {
        suggestions.add(text);
        return this;
    }

    public List<String> build() {
        return List.copyOf(suggestions);
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
