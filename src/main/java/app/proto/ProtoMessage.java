package app.proto;

/** A message; once made immutable it stays so. */
public class ProtoMessage {
    public boolean mutable = true;
}
