package com.telranix.android.parameters;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class RandomIdParameter implements NativeParameter {

    @Override
    public int index() {
        return 110;
    }

    @Override
    public String get() {
        // Only the upper 32 bits are replaced, so the UUID's version and variant bits are kept.
        final UUID uuid = UUID.randomUUID();
        // Upper 32 bits: current Unix time in seconds; all other bits come from a random UUID
        final UUID id = new UUID(
            ((new Date()).getTime() / 1_000 << 32) | (uuid.getMostSignificantBits() & 0xFFFFFFFFL),
            uuid.getLeastSignificantBits());

        return id.toString().toLowerCase(Locale.US);
    }

    @Override
    public Integer error() {
        return null;
    }

}
