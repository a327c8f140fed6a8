package club.zenberen.mygallery.host;

import com.google.android.gms.vision.text.TextBlock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a text block of Play Services' text recognizer: holds the text that
 * ShadowTesseractTextRecognizer read.
 */
@Implements(TextBlock.class)
public class ShadowTextBlock {
    String value;

    @Implementation
    protected String getValue() {
        return value;
    }
}
