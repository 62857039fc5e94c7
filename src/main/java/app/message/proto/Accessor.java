package app.message.proto;

/** Tag type that selects the internal constructors. */
public final class Accessor {}
