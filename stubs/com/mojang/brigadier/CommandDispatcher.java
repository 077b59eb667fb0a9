package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher (not served by any registry): holds the registered
 * command trees, runs a typed line through them, and completes a partly typed one.
 */
public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line (without its leading slash); an unknown, incomplete or wrongly typed one throws. */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input.trim(), arguments);
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What may follow a partly typed line (without its leading slash), sorted. */
    public List<String> getCompletionSuggestions(String input, S source) {
        int split = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input.substring(0, split).trim(), arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(split));
        if (node != null) node.suggest(new CommandContext<>(source, arguments), builder);
        return builder.build();
    }

    private ArgumentBuilder<S> walk(String line, Map<String, Object> arguments) {
        ArgumentBuilder<S> node = root;
        for (String token : line.split(" +")) {
            if (token.isEmpty() || node == null) continue;
            node = node.child(token, arguments);
        }
        return node;
    }
}
