/*
 * Builds a message of one type from a default instance. The constructor takes a fresh mutable
 * instance from it, and clone makes a sibling builder that shares the same message object. build
 * returns that message after an initialization check, and ensureMutable swaps in a new instance
 * merged from the current one through the type's schema.
 */
package unnamed;

public class MessageBuilder<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> extends AbstractMessageBuilder<MessageType, BuilderType> {
    public final AbstractMessage defaultInstance;
    public AbstractMessage message;

     public MessageBuilder(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        if(defaultInstance.isImmutable()) {
            Preconditions.fail("Default instance must be immutable.");
            throw null;
        }
        this.message = defaultInstance.newMutableInstance();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        BuilderType clone = (BuilderType) defaultInstance.dynamicMethod(5);
        if(message.isImmutable()) {
            message.makeImmutableAndGet();
        }
        clone.message = message;
        return clone;
    }

    public final MessageType build() {
        if(message.isImmutable()) {
            message.makeImmutableAndGet();
        }
        AbstractMessage newMessage = message;
        // Throws UninitializedMessageException when the message fails the initialization check,
        // instead of returning a partial message.
        if(!AbstractMessage.isInitialized(newMessage, true)) {
            throw new UninitializedMessageException();
        }
        return (MessageType) newMessage;
    }

    public final void ensureMutable() {
        if(!message.isImmutable()) {
            AbstractMessage newMessage = defaultInstance.newMutableInstance();
            Schemas.INSTANCE.schemaFor((Class<MessageType>) newMessage.getClass()).mergeFrom(newMessage, message);
            message = newMessage;
        }
    }
}
