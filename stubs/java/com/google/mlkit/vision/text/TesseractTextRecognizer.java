/*
 * The work behind the ML Kit TextRecognizer replacement: Tesseract through tess4j
 * (net.sourceforge.tess4j, Debian tesseract-ocr + tesseract-ocr-eng).
 *
 * System property tesseract.datapath: Tesseract's tessdata folder, default
 * /usr/share/tesseract-ocr/5/tessdata.
 *
 * The Bitmap's pixels are copied on the calling thread into a BufferedImage; Tesseract reads it on
 * this recognizer's own background thread and finds the blocks (RIL_BLOCK) with their rectangles.
 * The Task completes there, and the listeners added without an executor run on the main thread.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TesseractTextRecognizer implements TextRecognizer {

    private static final String DATAPATH_PROPERTY = "tesseract.datapath";
    private static final String DEFAULT_DATAPATH = "/usr/share/tesseract-ocr/5/tessdata";

    private final String language;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TextRecognizer");
        thread.setDaemon(true);
        return thread;
    });
    private Tesseract tesseract;
    private volatile boolean closed;

    TesseractTextRecognizer(TextRecognizerOptionsInterface options) {
        language = options.getTesseractLanguage();
    }

    @Override
    public Task<Text> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("This recognizer is already closed"));
        BufferedImage picture = toBufferedImage(image.getBitmapInternal());
        TaskCompletionSource<Text> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                result.setResult(recognize(picture));
            } catch (RuntimeException | Error e) {
                result.setException(e instanceof Exception ? (Exception) e : new RuntimeException(e));
            }
        });
        return result.getTask();
    }

    @Override
    public void close() {
        closed = true;
        executor.shutdown();
    }

    private static BufferedImage toBufferedImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, width, height, pixels, 0, width);
        return picture;
    }

    private Text recognize(BufferedImage picture) {
        if (tesseract == null) {
            tesseract = new Tesseract();
            tesseract.setDatapath(System.getProperty(DATAPATH_PROPERTY, DEFAULT_DATAPATH));
            tesseract.setLanguage(language);
        }
        List<Text.TextBlock> blocks = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (Word word : tesseract.getWords(picture, TessPageIteratorLevel.RIL_BLOCK)) {
            String text = word.getText().trim();
            if (text.isEmpty()) continue;
            Rectangle box = word.getBoundingBox();
            // Each block carries only its trimmed text and a rectangle from Tesseract's block
            // level, whereas ML Kit's TextBlock also gives its lines, elements, corner points and
            // recognized language.
            blocks.add(new Text.TextBlock(text, new Rect(box.x, box.y, box.x + box.width, box.y + box.height)));
            if (all.length() > 0) all.append('\n');
            all.append(text);
        }
        return new Text(all.toString(), blocks);
    }
}
