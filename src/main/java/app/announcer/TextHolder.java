package app.announcer;

public final class TextHolder extends ValueHolder {
    public TextHolder(String str) {
        // Passes null up, so value is null for every TextHolder.
        super(null);
    }
}
