package receivers;

/** Hilt entry point of a receiver, served by ApplicationComponentImpl. */
public interface AnnouncementReceiverEntryPoint {
}
