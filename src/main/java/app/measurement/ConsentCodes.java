package app.measurement;

/** Decodes stored consent codes. */
public final class ConsentCodes {
    private ConsentCodes() {
    }

    /** The status stored under code; UNINITIALIZED for an unknown code. */
    public static ConsentStatus fromCode(char code) {
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ConsentStatus.UNINITIALIZED;
    }
}
