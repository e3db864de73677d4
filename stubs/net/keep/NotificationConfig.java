package net.keep;

/**
 * Plain stand-in for the keep-alive library's notification config: the type only.
 */
public class NotificationConfig {
}
