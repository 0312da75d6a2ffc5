/*
 * Builder that passes the given LiteMessage instance to MessageBuilder's constructor.
 */
package unnamed;

public final class LiteBuilder extends MessageBuilder {
    public LiteBuilder(LiteMessage instance) {
        super(instance);
    }
}
