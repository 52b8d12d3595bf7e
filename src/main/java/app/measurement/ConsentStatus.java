package app.measurement;

/** A consent state, with the one-character code it is stored under. */
public enum ConsentStatus {
    UNINITIALIZED('-'), DENIED('0'), GRANTED('1');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
