// Replacement for Brigadier's ArgumentBuilder: a node of the command tree, its children and its command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    @SuppressWarnings("unchecked")
    private T getThis() {
        return (T) this;
    }

    // Reads this node's word at the cursor; false when it is not this node
    protected abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;

    // Matches the rest of the line against the children and runs the command of the node it ends on
    public int executeArguments(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> argument : arguments) {
            reader.setCursor(start);
            if (!argument.parse(reader, context) || reader.getCursor() == start || reader.canRead() && reader.peek() != ' ') {
                continue;
            }
            if (reader.canRead()) {
                reader.skip();
                return argument.executeArguments(reader, context);
            }
            if (argument.command != null) {
                return argument.command.run(context);
            }
        }
        reader.setCursor(reader.getString().length());
        throw new CommandSyntaxException("Unknown or incomplete command", reader);
    }
}
