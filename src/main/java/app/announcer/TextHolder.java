package app.announcer;

public final class TextHolder extends ValueHolder {
    public TextHolder(String str) {
        // Passes str up as the held value.
        super(str);
    }
}
