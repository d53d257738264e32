/*
 * Exercises the app routes for lessons and documents and the back-office lesson listing through
 * MockMvc. Lessons belong to the user in the userId header. Documents are uploaded as multipart
 * files into a lesson and stored on disk at the path the reply gives. They are then renamed,
 * looked up, tied to a url or deleted. The lesson and upload helpers build the data each test
 * needs.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * /app/lesson, /app/document and /cms/lesson.
 */
class LessonDocumentTest extends ApiTest {

    /**
     * JUnit makes a new instance per test by default, so each test gets its own user, and its
     * lesson counts see only its own lessons.
     */
    String userId = "" + System.nanoTime();

    long lesson(String name) throws Exception {
        return ok(json(post("/app/lesson").header("userId", userId), "{\"name\":\"" + name + "\"}")).path("id").asLong();
    }

    JsonNode upload(long lessonId, String name) throws Exception {
        // The file part is named "file" and its content is the file name itself, which lets a test
        // compare stored bytes with the name. The reply is left whole, so a refused upload's code
        // can be read as well as the data.
        return call(multipart("/app/document").file(new MockMultipartFile("file", name, "text/plain", name.getBytes()))
                .param("lessonId", "" + lessonId));
    }

    @Test
    void lessonsOfAUser() throws Exception {
        long first = lesson("L1");
        long second = lesson("L2");
        ok(json(put("/app/lesson").header("userId", userId), "{\"id\":" + first + ",\"name\":\"L1b\"}"));
        JsonNode page = ok(get("/app/lesson").header("userId", userId));
        assertEquals(2, page.path("totalSize").asInt());
        assertEquals("L1b", ok(get("/app/lesson/" + first)).path("name").asText());
        // Another user, here 0, sees none of these lessons and can neither update nor delete them.
        // Both give code 404, and the owner is unchanged afterwards.
        assertEquals(0, ok(get("/app/lesson").header("userId", "0")).path("totalSize").asInt());
        assertEquals(404, call(json(put("/app/lesson").header("userId", "0"), "{\"id\":" + first + ",\"name\":\"x\"}")).path("code").asInt());
        assertEquals(404, call(json(delete("/app/lesson").header("userId", "0"), "{\"id\":" + first + "}")).path("code").asInt());
        assertEquals(userId, ok(get("/app/lesson/" + first)).path("userId").asText());
        ok(json(delete("/app/lesson").header("userId", userId), "{\"id\":" + second + "}"));
        // A deleted lesson gives 404 to both a second delete and an update.
        assertEquals(404, call(json(delete("/app/lesson").header("userId", userId), "{\"id\":" + second + "}")).path("code").asInt());
        assertEquals(404, call(json(put("/app/lesson").header("userId", userId), "{\"id\":" + second + ",\"name\":\"x\"}")).path("code").asInt());
        assertEquals(1, ok(get("/app/lesson").header("userId", userId)).path("totalSize").asInt());
    }

    @Test
    void documentsOfALesson() throws Exception {
        long lessonId = lesson("docs");
        JsonNode first = upload(lessonId, "a.txt").path("data");
        JsonNode second = upload(lessonId, "b.txt").path("data");
        // The stored file is read back from the path in the reply, which must be on this machine;
        // its bytes are the uploaded name.
        assertEquals("a.txt", new String(Files.readAllBytes(Paths.get(first.path("path").asText()))));
        assertEquals(404, upload(0, "c.txt").path("code").asInt());
        assertEquals(2, ok(get("/app/document").header("userId", userId).param("lessonId", "" + lessonId)).path("totalSize").asInt());
        // The back office, given a token, lists the same two documents as the owner's app route.
        assertEquals(2, ok(get("/cms/lesson/document").header("token", token()).param("lessonId", "" + lessonId)).path("totalSize").asInt());
        ok(json(put("/app/document"), "{\"id\":" + first.path("id") + ",\"name\":\"renamed.txt\"}"));
        assertEquals("renamed.txt", ok(get("/app/document/" + first.path("id"))).path("name").asText());
        ok(json(delete("/app/document"), "{\"id\":" + second.path("id") + "}"));
        // Deleting a document removes its file from disk as well as its record.
        assertFalse(Files.exists(Paths.get(second.path("path").asText())));
        assertEquals(404, call(get("/app/document/" + second.path("id"))).path("code").asInt());
    }

    @Test
    void notifySavesTheUrlOfThatDocumentOnly() throws Exception {
        JsonNode document = upload(lesson("live"), "v.mp4").path("data");
        ok(get("/app/document/live/notify").param("id", document.path("id").asText()).param("url", "http://live/1"));
        assertEquals("http://live/1", ok(get("/app/document/" + document.path("id"))).path("url").asText());
        // An id of 0, or one that is not a number, still answers as success but stores nothing;
        // the count below shows that no row took the second url.
        ok(get("/app/document/live/notify").param("id", "0").param("url", "http://live/2"));
        ok(get("/app/document/live/notify").param("id", "abc"));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from document where url = 'http://live/2'", Integer.class));
    }

    @Test
    void cmsListsLessonsWithTheirDocumentCount() throws Exception {
        long lessonId = lesson("counted");
        upload(lessonId, "a.txt");
        // Filtered by owner and name, the one lesson comes back with a documentCount that includes
        // its uploaded file.
        JsonNode page = ok(get("/cms/lesson").header("token", token()).param("userId", userId).param("name", "counted"));
        assertEquals(1, page.path("totalSize").asInt());
        assertEquals(1, page.path("list").get(0).path("documentCount").asInt());
        // Unfiltered with pageSize 1, hasNext must report that more lessons follow.
        assertTrue(ok(get("/cms/lesson").header("token", token()).param("pageSize", "1")).path("hasNext").asBoolean());
    }
}
