package di;

/** Hilt entry point WeatherReceiver asks for (EntryPointAccessors.fromApplication); ApplicationComponentImpl serves it. */
public interface WeatherReceiverEntryPoint {
}
