package app.compat.annotations;

/** Marks APIs that are compatible with desugared libraries. */
@EmulationMarker
public @interface CompatibleMarker {}
