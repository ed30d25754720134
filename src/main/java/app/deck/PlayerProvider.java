package app.deck;

import c.g.b.a.i1.a0;
import c.g.b.a.i1.j;

/**
 * Always returns the player given at construction.
 */
public final class PlayerProvider implements j.a_2 {
    public final a0 player;

    public PlayerProvider(a0 player) {
        this.player = player;
    }

    @Override
    public final j a() {
        // c.g.b.a.i1.a0 implements the c.g.b.a.i1.j interface
        return player;
    }
}
