package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's literal and argument builders and the nodes they build: a literal when
 * it has no type. {@link #then} takes a copy of the child as it stands, as Brigadier builds it then.
 */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        ArgumentBuilder<S> node = new ArgumentBuilder<>(child.name, child.type);
        node.children.addAll(child.children);
        node.command = child.command;
        node.suggestions = child.suggestions;
        children.add(node);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The child that a typed word leads to (literals first), its argument read into {@code arguments}. */
    public ArgumentBuilder<S> child(String word, Map<String, Object> arguments) {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word)) return child;
        }
        for (ArgumentBuilder<S> child : children) {
            if (child.type != null) {
                arguments.put(child.name, child.type.parse(word));
                return child;
            }
        }
        return null;
    }

    /** Offers the children's literals and argument values that start the word being typed. */
    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.startsWith(builder.getRemaining())) builder.suggest(child.name);
            if (child.type != null && child.suggestions != null) child.suggestions.getSuggestions(context, builder);
        }
    }
}
