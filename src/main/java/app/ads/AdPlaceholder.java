package app.ads;

/**
 * Type of AdLayout's placeholder field, which no code sets.
 */
final class AdPlaceholder {
}
