package club.zenberen.mygallery.host;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Play Services' on-device text recognizer, a device service absent here: hands the
 * frame's bitmap, as a PNG, to Debian's tesseract and returns what it reads as one text block.
 */
@Implements(TextRecognizer.class)
public class ShadowTesseractTextRecognizer {

    @Implementation
    protected SparseArray<TextBlock> detect(Frame frame) throws Exception {
        File png = File.createTempFile("ocr", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        png.delete();
        SparseArray<TextBlock> blocks = new SparseArray<>();
        if (!text.isEmpty()) {
            TextBlock block = Shadow.newInstanceOf(TextBlock.class);
            ((ShadowTextBlock) Shadow.extract(block)).value = text;
            blocks.put(0, block);
        }
        return blocks;
    }
}
