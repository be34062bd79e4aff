package input;

/**
 * Marks an image that can be given to a detector.
 */
public interface ImageInput {
}
