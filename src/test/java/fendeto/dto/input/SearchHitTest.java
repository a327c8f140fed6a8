/*
 * Checks that Gson turns a search-hit JSON into a SearchHit and its ClarifaiInput: the score, id,
 * creation time, metadata and concepts, and which media class is chosen from the image or video
 * key and the url or base64 field. Each variant is made by string replacement on the one HIT
 * literal, and a replace whose target no longer matches leaves HIT unchanged.
 */
package fendeto.dto.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import fendeto.dto.prediction.Concept;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class SearchHitTest {
  private static final String HIT = "{\"score\":0.93,\"input\":{\"id\":\"a1\",\"created_at\":\"2017-03-01T10:00:00.000Z\","
      + "\"data\":{\"image\":{\"url\":\"https://example.com/a.jpg\"},"
      + "\"concepts\":[{\"id\":\"c1\",\"name\":\"dog\",\"value\":1}],\"metadata\":{\"k\":\"v\"}}}}";

  private final Gson gson = new Gson();

  @Test
  public void decodesAHitWithAnImageUrl() {
    SearchHit hit = gson.fromJson(HIT, SearchHit.class);

    // A delta of 0 means the decoded float must equal the literal 0.93f exactly.
    assertEquals(0.93f, hit.score(), 0);
    ClarifaiInput input = hit.input();
    assertEquals("a1", input.id());
    assertEquals(1488362400000L, input.createdAt().getTime());
    assertEquals("https://example.com/a.jpg", ((ClarifaiURLImage) input.inputValue()).url().toString());
    assertEquals("v", input._metadata().get("k").getAsString());
    Concept concept = input.concepts().get(0);
    // A JSON value of 1 prints as 1.0, because the concept's value is read as a floating-point
    // number.
    assertEquals("c1 dog 1.0", concept.id() + " " + concept.name() + " " + concept.value());

    List<Concept> cat = Collections.singletonList(gson.fromJson("{\"id\":\"c2\",\"name\":\"cat\",\"value\":0}", Concept.class));
    // withConcepts gives a new input: the original keeps its c1 concept, and both share the same
    // inputValue object.
    ClarifaiInput changed = input.withConcepts(cat);
    assertEquals(cat, changed.concepts());
    assertEquals("c1", input.concepts().get(0).id());
    assertSame(input.inputValue(), changed.inputValue());
  }

  @Test
  public void decodesBase64AndWritesAFileVideoBack() {
    // With a base64 field instead of a url, the image decodes as a ClarifaiFileImage holding the
    // raw bytes.
    SearchHit image = gson.fromJson(HIT.replace("\"url\":\"https://example.com/a.jpg\"", "\"base64\":\"AQID\""), SearchHit.class);
    assertArrayEquals(new byte[]{1, 2, 3}, ((ClarifaiFileImage) image.input().inputValue()).bytes());

    SearchHit video = gson.fromJson(HIT.replace("\"image\":{\"url\":\"https://example.com/a.jpg\"}",
        "\"video\":{\"base64\":\"AQID\"}"), SearchHit.class);
    ClarifaiFileVideo file = (ClarifaiFileVideo) video.input().inputValue();
    assertArrayEquals(new byte[]{1, 2, 3}, file.videoBytes());
    // Writing the file video back gives only its base64 field.
    assertEquals("{\"base64\":\"AQID\"}", gson.toJson(file, ClarifaiFileVideo.class));

    // Renaming only the image key to video turns the url into a ClarifaiURLVideo.
    SearchHit url = gson.fromJson(HIT.replace("\"image\"", "\"video\""), SearchHit.class);
    assertEquals("https://example.com/a.jpg", ((ClarifaiURLVideo) url.input().inputValue()).url().toString());
  }

  @Test
  public void aHitWithoutScoreThrows() {
    // A hit with no score fails inside fromJson with a NullPointerException, not on a later
    // score() call.
    assertThrows(NullPointerException.class, () -> gson.fromJson(HIT.replace("\"score\":0.93,", ""), SearchHit.class));
  }
}
