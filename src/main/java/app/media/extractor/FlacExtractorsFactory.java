package app.media.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

/**
 * Extractors factory that returns the extractors of the
 * {@code com.google.android.exoplayer2.extractor.flac} package.
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {

    /**
     * Single shared instance with no state; the private constructor prevents others.
     */
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    private FlacExtractorsFactory() {
    }

    @Override
    public Extractor[] createExtractors() {
        return FlacExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The interface's default, with uri and map unchanged.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
