package app.crypto;

/** What a decoder needs to decrypt protected media. */
public interface CryptoConfig {
}
